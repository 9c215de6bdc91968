/*
 * Tests the barcode maker, TiaomaCodeActivity. It checks that saving before generating is refused
 * and that generating gives a CODE_128 image, saved as a made record or, when opened with
 * "tiaoma", as a scan record. It checks that a blocked image folder stops both save and share, and
 * how the two colour pages affect the caption and the bars. The static helpers here are also
 * imported by MakeQrTest, so their assertions serve both makers.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.activty.*;
import rallaren.ewrgt.shenchengqi.entity.CodeRecord;
import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;

public class MakeCodeTest extends AppTest {

    /** The chooser the app opened holds an ACTION_SEND of a file written into the folder. */
    static void sharedFile(android.app.Activity activity, String folder) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(folder, stream.getLastPathSegment()).length() > 0);
    }

    /** The one record saved, with an image on disk under erweima/. */
    static <T extends CodeRecord> T saved(Class<T> type, String kind, String text) {
        List<T> records = LitePal.findAll(type);
        assertEquals(1, records.size());
        T record = records.get(0);
        assertEquals(kind, record.getType());
        assertEquals(text, record.getCodeMsg());
        File image = new File(record.getImg());
        assertEquals("erweima", image.getParentFile().getName());
        assertTrue(image.length() > 0);
        return record;
    }

    /**
     * Sends a single ACTION_DOWN at (x, 1) with no ACTION_UP; the tests touch at x = 0 and then
     * expect Color.RED.
     */
    static void touch(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, 1, 0));
    }

    /**
     * Clicks the colour at the given index in the list on a colour page.
     */
    static void swatch(View page, int index) {
        RecyclerView colors = page.findViewById(R.id.list);
        click(colors.findViewHolderForAdapterPosition(index).itemView);
    }

    @Test
    public void barcodeIsMadeSavedAndShared() throws Exception {
        TiaomaCodeActivity maker = start(TiaomaCodeActivity.class, new Intent());
        // Saving before anything is generated shows a toast and stores no record.
        click(maker.findViewById(R.id.iv_save));
        assertEquals("请先生成条码", toast());
        assertTrue(LitePal.findAll(ShengchengModel.class).isEmpty());

        ((EditText) maker.findViewById(R.id.et_input)).setText("HELLO128");
        click(maker.findViewById(R.id.iv_shengcheng));
        assertEquals("HELLO128", ((TextView) maker.findViewById(R.id.tv_output)).getText().toString());
        // The shown bitmap must decode back as CODE_128.
        assertEquals(BarcodeFormat.CODE_128, decode(shown(maker.findViewById(R.id.ivCode))).getBarcodeFormat());
        click(maker.findViewById(R.id.iv_save));
        assertEquals("保存成功", toast());
        ShengchengModel record = saved(ShengchengModel.class, "条形码", "HELLO128");
        click(maker.findViewById(R.id.iv_share));
        sharedFile(maker, new File(record.getImg()).getParent());
    }

    @Test
    public void barcodeFromAScanIsKeptAsAScanRecord() {
        // Opened with a code and "tiaoma", the screen hides the generate button and saves to
        // SaomiaoModel instead of ShengchengModel.
        TiaomaCodeActivity maker = start(TiaomaCodeActivity.class, new Intent().putExtra("code", "SCAN9").putExtra("tiaoma", 1));
        assertEquals(View.GONE, maker.findViewById(R.id.iv_shengcheng).getVisibility());
        click(maker.findViewById(R.id.iv_save));
        saved(SaomiaoModel.class, "条形码", "SCAN9");
    }

    @Test
    public void barcodeThatCannotBeWrittenIsNeitherKeptNorShared() throws Exception {
        // The folder is blocked before the screen starts, so saving fails with a toast, stores no
        // record, and sharing starts no activity.
        blockImageFolder();
        TiaomaCodeActivity maker = start(TiaomaCodeActivity.class, new Intent().putExtra("code", "NOPE1").putExtra("tiaoma", 1));
        click(maker.findViewById(R.id.iv_save));
        assertEquals("保存失败", toast());
        assertTrue(LitePal.findAll(SaomiaoModel.class).isEmpty());
        click(maker.findViewById(R.id.iv_share));
        assertNull(shadowOf(maker).getNextStartedActivity());
    }

    @Test
    public void barcodeCaptionAndBarsTakeTheirColours() throws Exception {
        TiaomaCodeActivity maker = start(TiaomaCodeActivity.class, new Intent().putExtra("code", "COLOR1"));
        TextView caption = maker.findViewById(R.id.tv_output);
        ViewPager pages = maker.findViewById(R.id.pagers);
        // Swatch 2 on page 0 colours the caption #FA2323, and the hide and show buttons toggle the
        // caption's visibility.
        swatch(pages.getChildAt(0), 2);
        assertEquals(Color.parseColor("#FA2323"), caption.getCurrentTextColor());
        click(pages.getChildAt(0).findViewById(R.id.iv_hidecodes));
        assertEquals(View.GONE, caption.getVisibility());
        click(pages.getChildAt(0).findViewById(R.id.iv_showcodes));
        assertEquals(View.VISIBLE, caption.getVisibility());

        // The page 1 colour bar turns the bars red while the caption keeps the colour set on page
        // 0.
        pages.setCurrentItem(1);
        idle();
        touch(maker.findViewById(R.id.icColor), 0);
        assertEquals(Color.RED, darkest(shown(maker.findViewById(R.id.ivCode))));
        assertEquals(Color.parseColor("#FA2323"), caption.getCurrentTextColor());
    }

    /** The colour of the code's bars: the first pixel that is not white. */
    static int darkest(android.graphics.Bitmap bitmap) {
        // Scans the middle row left to right; a bitmap with no non-white pixel in that row returns
        // Color.WHITE.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            if (pixel != Color.WHITE) {
                return pixel;
            }
        }
        return Color.WHITE;
    }
}
