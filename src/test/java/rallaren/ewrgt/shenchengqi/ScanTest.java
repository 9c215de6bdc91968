/*
 * Drives SaoTMActivity (type 0) and SaoErweimaActivity (type 1) through both inputs: a camera
 * result fed to onScanResultCallback and a picture picked from the album. Either way the screen
 * must start SmTiaomaResultActivity once with "result" and "type" and then finish. A picture
 * without a code gives only the no-code toast. SmTiaomaResultActivity is then checked to draw the
 * matching symbology, copy the text and open the right maker screen.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;

import rallaren.ewrgt.shenchengqi.activty.*;

public class ScanTest extends AppTest {

    /** A camera result opens the result screen once with the text and type; the screen closes. */
    private static void cameraResult(Activity scan, Result result, int type) {
        ((com.king.zxing.CameraScan.OnScanResultCallback) scan).onScanResultCallback(result);
        // The -1 defaults make a missing extra fail instead of passing as type 0.
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(SmTiaomaResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(result.getText(), opened.getStringExtra("result"));
        assertEquals(type, opened.getIntExtra("type", -1));
        assertTrue(scan.isFinishing());
        ((com.king.zxing.CameraScan.OnScanResultCallback) scan).onScanResultCallback(result);
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /** 相册 hands the picked file to the screen: a code opens the result screen, none says so. */
    private static Intent album(Activity scan, Bitmap picture) throws Exception {
        click(scan.findViewById(R.id.top_bar_right_text));
        pick(scan, image(picture));
        // Either outcome ends the wait: a started activity for a code, or a toast for none. peek
        // leaves the intent for the get below, which gives null when only the toast came.
        await(() -> shadowOf(scan).peekNextStartedActivity() != null || toast() != null);
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void barcodeScanTakesCameraAndAlbumCodes() throws Exception {
        // Throughout, the false flag to code goes with the barcode screen and the true flag with
        // the QR screen.
        cameraResult(start(SaoTMActivity.class, new Intent()), decode(code("ABC123", false)), 0);
        Intent opened = album(start(SaoTMActivity.class, new Intent()), code("987654", false));
        assertEquals("987654", opened.getStringExtra("result"));
        assertEquals(0, opened.getIntExtra("type", -1));
    }

    @Test
    public void qrScanTakesCameraAndAlbumCodes() throws Exception {
        cameraResult(start(SaoErweimaActivity.class, new Intent()), decode(code("二维码内容", true)), 1);
        Intent opened = album(start(SaoErweimaActivity.class, new Intent()), code("https://example.org/q", true));
        assertEquals("https://example.org/q", opened.getStringExtra("result"));
        assertEquals(1, opened.getIntExtra("type", -1));
    }

    @Test
    public void pictureWithoutCodeIsReported() throws Exception {
        // A fresh ARGB_8888 bitmap has every pixel zero, so it holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SaoTMActivity.class, SaoErweimaActivity.class)) {
            // Reset so the toast left by the first screen is not read as the second's.
            org.robolectric.shadows.ShadowToast.reset();
            assertNull(album(start(screen, new Intent()), blank));
            assertEquals("扫描有误，或图片无条码", toast());
        }
    }

    @Test
    public void flashlightButtonMirrorsTheTorchRequest() {
        SaoTMActivity scan = start(SaoTMActivity.class, new Intent());
        click(scan.findViewById(R.id.ivFlashlight));
        // No camera here, so the torch never reports on and each tap asks for it on.
        assertTrue(scan.findViewById(R.id.ivFlashlight).isSelected());
    }

    @Test
    public void resultScreenDrawsCopiesAndOpensTheMaker() throws Exception {
        // Type 0 must be drawn as CODE_128 and type 1 as QR_CODE. Decoding the shown bitmap checks
        // both the symbology and the text.
        SmTiaomaResultActivity bar = start(SmTiaomaResultActivity.class,
                new Intent().putExtra("result", "BAR42").putExtra("type", 0));
        assertEquals("BAR42", ((TextView) bar.findViewById(R.id.tv_result)).getText().toString());
        // The image may appear after the text, so the test waits until shown gives something.
        await(() -> shown(bar.findViewById(R.id.iv_tmResult)) != null);
        Result drawn = decode(shown(bar.findViewById(R.id.iv_tmResult)));
        assertEquals(BarcodeFormat.CODE_128, drawn.getBarcodeFormat());
        assertEquals("BAR42", drawn.getText());
        click(bar.findViewById(R.id.ib_copy));
        ClipboardManager clipboard = (ClipboardManager) bar.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BAR42", clipboard.getText().toString());
        assertEquals("复制成功", toast());
        // The barcode maker gets the text under "code" with "tiaoma" set to 1. The QR maker below
        // gets "erweima" with "erweimaKey" set to 1. The result screen finishes after handing off.
        click(bar.findViewById(R.id.start));
        Intent maker = shadowOf(bar).getNextStartedActivity();
        assertEquals(TiaomaCodeActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals("BAR42", maker.getStringExtra("code"));
        assertEquals(1, maker.getIntExtra("tiaoma", -1));
        assertTrue(bar.isFinishing());

        SmTiaomaResultActivity qr = start(SmTiaomaResultActivity.class,
                new Intent().putExtra("result", "QR text").putExtra("type", 1));
        await(() -> shown(qr.findViewById(R.id.iv_tmResult)) != null);
        assertEquals(BarcodeFormat.QR_CODE, decode(shown(qr.findViewById(R.id.iv_tmResult))).getBarcodeFormat());
        click(qr.findViewById(R.id.start));
        maker = shadowOf(qr).getNextStartedActivity();
        assertEquals(ErweimaCodeActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals("QR text", maker.getStringExtra("erweima"));
        assertEquals(1, maker.getIntExtra("erweimaKey", -1));
    }
}
