/*
 * Covers three scan screens: SaoTiaomaActivity's gallery route through a storage request,
 * CaptureActivity closing when the camera is refused, and CustomCaptureActivity's title and
 * continuous mode. Permissions are denied on the shadow application first. Each answer is fed in
 * by calling onRequestPermissionsResult directly, because Robolectric records requests without
 * answering them.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rallaren.ewrgt.shenchengqi.activty.*;

public class OtherScanTest extends AppTest {

    @Test
    public void galleryScanAsksForStorageThenReadsThePickedImage() throws Exception {
        // Denied up front so the tap must go through a request before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaoTiaomaActivity scan = start(SaoTiaomaActivity.class, new Intent());
        click(scan.findViewById(R.id.top_bar_right_text));
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        grant(request.requestedPermissions);
        scan.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The picker also uses request code 2, which is allowed because permission codes and
        // activity-result codes are separate.
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(2, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // Cleared so the null check below sees only what the picked image starts.
        shadowOf(scan).clearNextStartedActivities();
        // Robolectric's MediaStore hands back a blank picture for any URI, so no code is found in it.
        shadowOf(scan).receiveResult(gallery.intent, RESULT_OK,
                new Intent().setData(Uri.fromFile(image(code("GALLERY1", false)))));
        // This is the no-code toast, also checked in ScanTest, and no result screen may open.
        await(() -> "扫描有误，或图片无条码".equals(toast()));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void captureScreenClosesWhenTheCameraIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = start(CaptureActivity.class, new Intent());
        // The request comes on start, with no tap, under code 134.
        assertEquals(134, shadowOf(capture).getLastRequestedPermission().requestCode);
        capture.onRequestPermissionsResult(134, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(capture.isFinishing());
    }

    @Test
    public void customCaptureShowsItsTitleAndToastsEachResultWhenContinuous() throws Exception {
        CustomCaptureActivity capture = start(CustomCaptureActivity.class,
                new Intent().putExtra("key_title", "连续扫码").putExtra("key_continuous_scan", true));
        assertEquals("连续扫码", ((TextView) capture.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(capture.findViewById(R.id.tvTitle).isShown());
        // With key_continuous_scan true, the callback returns true and shows the text as a toast.
        // The screen stays open until the back arrow at ivLeft is tapped.
        assertTrue(capture.onScanResultCallback(decode(code("FIRST", false))));
        assertEquals("FIRST", toast());
        click(capture.findViewById(R.id.ivLeft));
        assertTrue(capture.isFinishing());
    }

    /**
     * Short alias for the receiveResult call above.
     */
    private static final int RESULT_OK = android.app.Activity.RESULT_OK;
}
