/*
 * Tests batch code generation from end to end. Lines typed into the input screen become a result
 * screen with one code per line and one LitePal record each. The result screen's more menu
 * recolours the codes, adds and removes a logo, hides the text, saves, shares, exports a PDF, and
 * deletes the batch when the screen goes away. Checks decode the bitmaps shown in list rows, read
 * pixels, toasts and started intents, and look in the erweima folder. As the first test shows,
 * type 3 gives CODE_128 barcodes and type 4 gives QR codes.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rallaren.ewrgt.shenchengqi.MakeCodeTest.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rallaren.ewrgt.shenchengqi.activty.*;
import rallaren.ewrgt.shenchengqi.entity.PiliangShengchengModel;

public class BatchMakeTest extends AppTest {

    /** Types the lines into the batch screen for the type and generates; returns the result screen. */
    private static PiliangResultActivity generate(int type, String lines) {
        // The result screen starts from the intent the input screen built, so its extras are
        // exactly what the app passes.
        return start(PiliangResultActivity.class, input(type, lines));
    }

    private static Intent input(int type, String lines) {
        TmPiliangShengchengActivity input = start(TmPiliangShengchengActivity.class, new Intent().putExtra("type", type));
        ((EditText) input.findViewById(R.id.et_codes)).setText(lines);
        click(input.findViewById(R.id.start));
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(PiliangResultActivity.class.getName(), result.getComponent().getClassName());
        // The type chosen on the input screen must reach the result screen unchanged.
        assertEquals(type, result.getIntExtra("type", -1));
        return result;
    }

    private static RecyclerView.ViewHolder row(PiliangResultActivity result, int position) {
        // Null for a position that has no laid-out row.
        return ((RecyclerView) result.findViewById(R.id.list)).findViewHolderForAdapterPosition(position);
    }

    private static Bitmap rowCode(PiliangResultActivity result, int position) {
        return shown((ImageView) row(result, position).itemView.findViewById(R.id.code));
    }

    /** Opens the more menu, taps the choice and hands its answer back to the result screen. */
    private static PiliangMoreActivity more(PiliangResultActivity result, int choice) {
        click(result.findViewById(R.id.top_bar_right_image));
        // The result screen must open the menu for a result with request code 100.
        ShadowActivity.IntentForResult request = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        PiliangMoreActivity menu = start(PiliangMoreActivity.class, request.intent);
        click(menu.findViewById(choice));
        // Code 0 is RESULT_CANCELED, meaning the choice set no result, so nothing is delivered.
        // Otherwise the code is handed back with no data, as if the menu had finished.
        if (shadowOf(menu).getResultCode() != 0) {
            shadowOf(result).receiveResult(request.intent, shadowOf(menu).getResultCode(), null);
            idle();
        }
        // The menu is returned so a test can inspect it or answer its own picture request, as the
        // logo test does.
        return menu;
    }

    @Test
    public void linesBecomeBarcodeOrQrRows() throws Exception {
        PiliangResultActivity bars = generate(3, "AB12\nCD34");
        // Two typed lines must give two stored records of code type 3, and the same number of list
        // rows.
        List<PiliangShengchengModel> records = LitePal.where("codetype=?", "3").find(PiliangShengchengModel.class);
        assertEquals(2, records.size());
        assertEquals(2, ((RecyclerView) bars.findViewById(R.id.list)).getAdapter().getItemCount());
        // The decoder picks the format itself, so CODE_128 shows that type 3 draws barcodes.
        assertEquals(BarcodeFormat.CODE_128, decode(rowCode(bars, 0)).getBarcodeFormat());
        bars.finish();

        PiliangResultActivity qrs = generate(4, "第一\nsecond");
        assertEquals(BarcodeFormat.QR_CODE, decode(rowCode(qrs, 1)).getBarcodeFormat());
        // The first line typed is expected at position 1, and non-ASCII text must survive
        // encoding.
        assertEquals("第一", decode(rowCode(qrs, 1)).getText());
    }

    @Test
    public void blankInputIsRefused() {
        TmPiliangShengchengActivity input = start(TmPiliangShengchengActivity.class, new Intent().putExtra("type", 3));
        ((EditText) input.findViewById(R.id.et_codes)).setText(" \n ");
        click(input.findViewById(R.id.start));
        assertEquals("请输入信息", toast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void moreMenuHidesAndShowsTheText() {
        PiliangResultActivity result = generate(4, "one\ntwo");
        // The first choice hides the text in the rows. Choosing it again shows the option as
        // selected in the menu, and afterwards the text is visible again.
        more(result, R.id.clear_codes);
        assertEquals(View.GONE, row(result, 0).itemView.findViewById(R.id.text).getVisibility());
        assertTrue(more(result, R.id.clear_codes).findViewById(R.id.clear_codes).isSelected());
        assertEquals(View.VISIBLE, row(result, 1).itemView.findViewById(R.id.text).getVisibility());
    }

    @Test
    public void colourScreenRecoloursEveryRow() throws Exception {
        PiliangResultActivity result = generate(4, "c1\nc2");
        more(result, R.id.replace_qianjin);
        // The colour choice makes the result screen open ColorSetActivity with settype 7.
        Intent colourIntent = shadowOf(result).getNextStartedActivity();
        ColorSetActivity colours = start(ColorSetActivity.class, colourIntent);
        assertEquals(7, colourIntent.getIntExtra("settype", -1));
        // swatch, touch and darkest are statically imported from MakeCodeTest. After picking
        // swatch 2 and confirming, the code's darkest pixel must be #FA2323 in every row, checked
        // here on row 1.
        swatch(colours.getWindow().getDecorView(), 2);
        click(colours.findViewById(R.id.top_bar_right_image));
        assertEquals(Color.parseColor("#FA2323"), darkest(rowCode(result, 1)));

        more(result, R.id.replace_bg);
        colours = start(ColorSetActivity.class, shadowOf(result).getNextStartedActivity());
        touch(colours.findViewById(R.id.icColor), 0);
        click(colours.findViewById(R.id.top_bar_right_image));
        // After the background choice, the top-left pixel of the code must be the new background
        // colour, red.
        assertEquals(Color.RED, rowCode(result, 0).getPixel(0, 0));
    }

    @Test
    public void logoIsPutInAndTakenOut() throws Exception {
        PiliangResultActivity result = generate(4, "logo");
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A solid green logo: whatever size the centred logo square has, it covers the code's
        // centre pixel.
        logo.eraseColor(Color.GREEN);
        // more() returns the menu, and pick answers the menu's own request for a picture with the
        // PNG file.
        pick(more(result, R.id.replace_logo), image(logo));
        Bitmap code = rowCode(result, 0);
        assertEquals(Color.GREEN, code.getPixel(code.getWidth() / 2, code.getHeight() / 2));
        more(result, R.id.clear_logo);
        code = rowCode(result, 0);
        // Clearing the logo must redraw the code, so its centre pixel is no longer green.
        assertNotEquals(Color.GREEN, code.getPixel(code.getWidth() / 2, code.getHeight() / 2));
    }

    @Test
    public void listIsSavedSharedAndExportedAsPdf() {
        PiliangResultActivity result = generate(3, "OUT1");
        // The folder that BitmapUtils writes into.
        File folder = new File(Environment.getExternalStorageDirectory(), "erweima");
        more(result, R.id.save);
        assertEquals("保存成功", toast());
        more(result, R.id.share);
        // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, as
        // ShareUtils builds it.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        more(result, R.id.to_pdf);
        File[] pdfs = folder.listFiles((dir, name) -> name.endsWith(".pdf"));
        // The test starts with empty storage, so the single export gives exactly one non-empty
        // PDF.
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].length() > 0);
    }

    @Test
    public void listThatCannotBeWrittenIsNotShared() throws Exception {
        // Turns the erweima path into a plain file, so the list image cannot be saved before
        // sharing.
        blockImageFolder();
        PiliangResultActivity result = generate(3, "NOPE2");
        more(result, R.id.share);
        assertEquals("保存失败", toast());
        // The failed save must show the save-failed toast, and the next started activity must not
        // be a share chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingTheResultDeletesTheBatch() {
        // The controller is kept so the test can drive the lifecycle to destroy.
        ActivityController<PiliangResultActivity> result =
                Robolectric.buildActivity(PiliangResultActivity.class, input(3, "GONE1")).setup();
        // One typed line gives exactly one stored record.
        assertEquals(1, LitePal.findAll(PiliangShengchengModel.class).size());
        result.pause().stop().destroy();
        // Pausing, stopping and destroying the result screen, as leaving it does, must remove the
        // batch's records from the store.
        assertTrue(LitePal.findAll(PiliangShengchengModel.class).isEmpty());
    }
}
