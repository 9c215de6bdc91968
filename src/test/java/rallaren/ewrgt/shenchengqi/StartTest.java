/*
 * Checks the privacy notice on StartActivity. Agreeing opens LauncherActivity with three tabs and
 * finishes the start screen, and a second start then skips the notice. Refusing finishes with
 * nothing started.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rallaren.ewrgt.shenchengqi.activty.LauncherActivity;
import rallaren.ewrgt.shenchengqi.activty.StartActivity;

public class StartTest extends AppTest {

    /**
     * The notice is the latest dialog Robolectric saw, so nothing else may show a dialog before it
     * is read.
     */
    private static AlertDialog privacyDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksAgreementThenOpensTheMainScreen() {
        StartActivity first = start(StartActivity.class, new Intent());
        click(privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        LauncherActivity main = next(first, LauncherActivity.class);
        assertTrue(first.isFinishing());
        assertEquals(3, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());

        // Reset so the first start's dialog cannot be mistaken for a new one. The null check that
        // follows proves the agreement outlived the first activity.
        ShadowDialog.reset();
        StartActivity second = start(StartActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        next(second, LauncherActivity.class);
    }

    @Test
    public void disagreeingClosesWithoutTheMainScreen() {
        StartActivity start = start(StartActivity.class, new Intent());
        click(privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
