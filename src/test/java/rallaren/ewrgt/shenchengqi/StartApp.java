/*
 * Walks the app once and prints instead of asserting, so a failure shows only as an exception.
 * After the notice it visits each LauncherActivity tab, then taps every item of the list on the
 * first page and builds the started screen from its intent. Each screen's shown texts go to
 * standard output, one line per screen, gathered depth-first.
 */
package rallaren.ewrgt.shenchengqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rallaren.ewrgt.shenchengqi.activty.LauncherActivity;
import rallaren.ewrgt.shenchengqi.activty.StartActivity;

/**
 * The start command (README): starts the app from StartActivity as a user does, with the stand-in
 * servers up, agrees to the privacy notice, and prints each screen it opens with its visible texts.
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        startServers();
        StartActivity start = start(StartActivity.class, new Intent());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        print("StartActivity + privacy dialog", notice.getWindow().getDecorView());
        click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        LauncherActivity main = next(start, LauncherActivity.class);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            ((QMUIViewPager) main.findViewById(R.id.pagers)).setCurrentItem(tab);
            idle();
            print("LauncherActivity, tab " + tabs.getTab(tab).getText(),
                    main.getSupportFragmentManager().getFragments().get(tab).getView());
        }
        ((QMUIViewPager) main.findViewById(R.id.pagers)).setCurrentItem(0);
        idle();
        RecyclerView icons = main.findViewById(R.id.list);
        for (int position = 0; position < icons.getAdapter().getItemCount(); position++) {
            // Every item must be laid out, since findViewHolderForAdapterPosition gives null for
            // one that is not. Every tap must also start an activity. getNextStartedActivity
            // consumes that intent, so each pass reads its own.
            click(icons.findViewHolderForAdapterPosition(position).itemView);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The screen is built fresh from the intent's class name and extras with setup(), so
            // it runs from create to resume on its own.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen: " + screen + "\n  texts: " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            // Newlines become spaces so each screen stays on one output line.
            texts.add(text.toString().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
