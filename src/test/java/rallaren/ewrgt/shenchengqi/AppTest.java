/*
 * Base class for the Robolectric tests. Before each test it clears a static FileProvider cache and
 * grants the app's permissions. Its helpers start activities fully, follow the intents they start,
 * drain the main looper, tap views by their text in dialogs, and make and decode codes. Tests
 * drive screens as a user would and check the results through shadows, toasts and files on the
 * test's storage.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.util.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.OssServer;

/**
 * Shared helpers: the stand-in servers, starting screens as the app starts them, and codes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by all tests in the JVM and created once by startServers.
     */
    protected static BackendServer backend;
    protected static OssServer oss;

    /**
     * synchronized together with the null check means concurrent callers create the servers only
     * once.
     */
    protected static synchronized void startServers() throws IOException {
        if (backend == null) {
            backend = new BackendServer();
            oss = new OssServer();
        }
    }

    /** The user has granted the app its permissions, unless a test takes them back. */
    @Before
    public void grantPermissions() throws ReflectiveOperationException {
        // FileProvider keeps the first test's storage folder in a static cache; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection must make it accessible before the map can be cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Granted on the test application, so checkSelfPermission reports these as held and
        // permission-gated actions run at once.
        grant(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the activity visible, so its
        // init code has run and its views are attached.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the activity opened last, checking which screen it is. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    protected static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post back. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 20 ms each give roughly ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Taps the view that shows the text (or its nearest clickable parent) in the latest dialog. */
    protected static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        click(view);
    }

    protected static View find(View view, String text) {
        // contentEquals compares characters, so styled or spanned text still matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search over the children in order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                // Each level of the recursion moves up one parent while the result is not
                // clickable. The match is replaced by its nearest clickable ancestor, or by the
                // root when there is none.
                return found.isClickable() ? found : (View) found.getParent();
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The reader detects the format itself, so tests can assert which format a bitmap holds.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    protected static Bitmap shown(ImageView view) {
        // Null when the view shows nothing or shows a drawable that is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    protected static Bitmap code(String text, boolean qr) {
        // QR codes are 400 pixels square; barcodes are CODE_128 at 600×200.
        return qr ? CodeUtils.createQRCode(text, 400) : CodeUtils.createBarCode(text, com.google.zxing.BarcodeFormat.CODE_128, 600, 200);
    }

    /** Puts a plain file where the erweima folder goes, so that no image can be written there. */
    protected static void blockImageFolder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "erweima");
        folder.getParentFile().mkdirs();
        // createNewFile returns false if something already has that path, which fails here. Once
        // the file exists, newFile's mkdirs cannot create the folder, and opening a file inside it
        // fails.
        assertTrue(folder.createNewFile());
    }

    /** Writes the bitmap as a PNG file, as an album image. */
    protected static File image(Bitmap bitmap) throws IOException {
        // The file lives in the app's cache folder, outside the erweima folder the app writes to.
        File file = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the screen's last request for a picture (the media picker or the gallery) with the file. */
    protected static void pick(Activity activity, File file) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same request also waits in the plain started-activities queue, so clearing it keeps
        // a later next() or getNextStartedActivity from returning the picker.
        shadowOf(activity).clearNextStartedActivities();
        // Delivers the file URI to onActivityResult as the picked item, with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
