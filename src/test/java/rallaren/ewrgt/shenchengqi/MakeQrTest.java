/*
 * Tests the QR path, from the text entry screen to ErweimaCodeActivity. The entry screen refuses
 * empty text and passes the text as the "erweima" extra. The code screen then draws a code that
 * decodes back to that text. The tests also cover recolouring, adding and removing a logo, saving
 * as made or scanned through "erweimaKey", and refusing save and share when the image folder is
 * blocked. The helpers from MakeCodeTest are reused through its static import.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static rallaren.ewrgt.shenchengqi.MakeCodeTest.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import rallaren.ewrgt.shenchengqi.activty.ErweimaCodeActivity;
import rallaren.ewrgt.shenchengqi.activty.ErweimaShengchengActivity;
import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;

public class MakeQrTest extends AppTest {

    /**
     * Starts the code screen and waits until ivCode shows a bitmap, so no assertion runs against
     * an empty image.
     */
    private static ErweimaCodeActivity qr(Intent intent) throws Exception {
        ErweimaCodeActivity qr = start(ErweimaCodeActivity.class, intent);
        await(() -> shown(qr.findViewById(R.id.ivCode)) != null);
        return qr;
    }

    /**
     * Reads the pixel at the bitmap's centre by integer division; for example, a 401×401 code is
     * read at (200, 200).
     */
    private static int centre(ErweimaCodeActivity qr) {
        Bitmap code = shown(qr.findViewById(R.id.ivCode));
        return code.getPixel(code.getWidth() / 2, code.getHeight() / 2);
    }

    /** Taps an item of the logo menu. */
    private static void logoMenu(ErweimaCodeActivity qr, String item) {
        click(qr.findViewById(R.id.iv_logo));
        // The item is chosen by its text in the dialog the logo button opens.
        clickInDialog(item);
    }

    @Test
    public void textEntryOpensTheQrScreenWhichDrawsIt() throws Exception {
        ErweimaShengchengActivity entry = start(ErweimaShengchengActivity.class, new Intent());
        click(entry.findViewById(R.id.start));
        assertEquals("请输入信息", toast());
        ((EditText) entry.findViewById(R.id.et_content)).setText("二维码 text");
        click(entry.findViewById(R.id.start));
        Intent opened = org.robolectric.Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals("二维码 text", opened.getStringExtra("erweima"));
        // The drawn code must decode to the exact text, including the non-ASCII characters and the
        // space.
        assertEquals("二维码 text", decode(shown(qr(opened).findViewById(R.id.ivCode))).getText());
    }

    @Test
    public void coloursAndLogoRedrawTheCode() throws Exception {
        ErweimaCodeActivity qr = qr(new Intent().putExtra("erweima", "colours"));
        ViewPager pages = qr.findViewById(R.id.pagers);
        // Swatch 6 on page 0 gives the modules #2E20F2, and the code must still decode after
        // recolouring.
        swatch(pages.getChildAt(0), 6);
        Bitmap code = shown(qr.findViewById(R.id.ivCode));
        assertEquals(Color.parseColor("#2E20F2"), darkest(code));
        assertEquals("colours", decode(code).getText());
        pages.setCurrentItem(1);
        idle();
        touch(qr.findViewById(R.id.icColor), 0);
        // Touching the page 1 colour bar at x = 0 makes the corner pixel Color.RED.
        assertEquals(Color.RED, shown(qr.findViewById(R.id.ivCode)).getPixel(0, 0));

        // A solid 40×40 green logo makes the centre pixel pure green, and choosing "不要logo"
        // redraws the code without it.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GREEN);
        logoMenu(qr, "从相册中选择");
        pick(qr, image(logo));
        assertEquals(Color.GREEN, centre(qr));
        logoMenu(qr, "不要logo");
        assertNotEquals(Color.GREEN, centre(qr));
    }

    @Test
    public void qrIsSavedAsMadeOrAsScannedAndShared() throws Exception {
        ErweimaCodeActivity made = qr(new Intent().putExtra("erweima", "made"));
        click(made.findViewById(R.id.iv_save));
        saved(ShengchengModel.class, "二维码", "made");
        click(made.findViewById(R.id.iv_share));
        Intent chooser = org.robolectric.Shadows.shadowOf(made).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // "erweimaKey" marks the text as scanned, so it is saved as SaomiaoModel rather than
        // ShengchengModel.
        ErweimaCodeActivity scanned = qr(new Intent().putExtra("erweima", "scanned").putExtra("erweimaKey", 1));
        click(scanned.findViewById(R.id.iv_save));
        saved(SaomiaoModel.class, "二维码", "scanned");
    }

    @Test
    public void qrThatCannotBeWrittenIsNeitherKeptNorShared() throws Exception {
        // As with barcodes, a blocked folder gives a failure toast, no record and no share intent.
        blockImageFolder();
        ErweimaCodeActivity qr = qr(new Intent().putExtra("erweima", "nope"));
        click(qr.findViewById(R.id.iv_save));
        assertEquals("保存失败", toast());
        assertTrue(org.litepal.LitePal.findAll(ShengchengModel.class).isEmpty());
        click(qr.findViewById(R.id.iv_share));
        assertNull(org.robolectric.Shadows.shadowOf(qr).getNextStartedActivity());
    }
}
