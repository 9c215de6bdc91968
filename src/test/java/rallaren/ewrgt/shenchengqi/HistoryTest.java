/*
 * Runs one scenario against both history screens: scan history over SaomiaoModel and made-code
 * history over ShengchengModel. This works because both models extend CodeRecord. Records are
 * seeded straight into LitePal before the screen starts, so the screen lists what is already
 * stored. An empty store is checked separately for the placeholder image.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import rallaren.ewrgt.shenchengqi.activty.SaomiaojiluActivity;
import rallaren.ewrgt.shenchengqi.activty.ShengchengJiluActivity;
import rallaren.ewrgt.shenchengqi.entity.CodeRecord;
import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;

public class HistoryTest extends AppTest {

    /**
     * Creates the erweima folder if needed and a zero-byte jpg named after the text, then saves
     * the record with that path and type 条形码.
     */
    private static void record(CodeRecord record, String text) throws IOException {
        File image = new File(Environment.getExternalStorageDirectory(), "erweima/" + text + ".jpg");
        image.getParentFile().mkdirs();
        new FileOutputStream(image).close();
        record.setImg(image.getPath());
        record.setType("条形码");
        record.setCodeMsg(text);
        record.save();
    }

    /**
     * The row at the given position must already be laid out; otherwise
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static View rowButton(Activity history, int position, int id) {
        RecyclerView list = history.findViewById(R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Lists the two records newest first, shares one and deletes the other after asking. */
    private static <T extends CodeRecord> void listsSharesAndDeletes(Class<? extends Activity> screen, Class<T> type)
            throws Exception {
        // "older" is saved before "newer", so "newer" at row 0 shows the list runs newest first.
        record(type.newInstance(), "older");
        record(type.newInstance(), "newer");
        Activity history = start(screen, new Intent());
        assertEquals(View.GONE, history.findViewById(R.id.iv_empty).getVisibility());
        assertEquals("newer", ((TextView) rowButton(history, 0, R.id.codeMsg)).getText().toString());

        // Sharing row 1 (older) opens a chooser around an ACTION_SEND.
        click(rowButton(history, 1, R.id.share));
        Intent send = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // Deleting row 0 (newer) asks first, then removes it from both the database and the
        // adapter, leaving only "older".
        click(rowButton(history, 0, R.id.delete));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除吗？"));
        clickInDialog("删除");
        assertEquals(1, LitePal.findAll(type).size());
        assertEquals("older", LitePal.findAll(type).get(0).getCodeMsg());
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void scanHistoryListsSharesAndDeletes() throws Exception {
        listsSharesAndDeletes(SaomiaojiluActivity.class, SaomiaoModel.class);
    }

    @Test
    public void makeHistoryListsSharesAndDeletes() throws Exception {
        listsSharesAndDeletes(ShengchengJiluActivity.class, ShengchengModel.class);
    }

    @Test
    public void emptyHistoryShowsTheEmptyImage() {
        // With nothing stored, the empty image is visible and the list has no items.
        Activity history = start(SaomiaojiluActivity.class, new Intent());
        assertEquals(View.VISIBLE, history.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
