/*
 * Drives the batch-scan feature through its screens under Robolectric. It covers creating,
 * renaming, opening and deleting scan files on the launcher's second tab, and adding codes to a
 * file from a camera result, typed entry and a picked image. It also covers exporting a file's
 * codes to a text file and sharing it, and wiring the camera only after permission is granted. A
 * code belongs to a file through the name column of its PiLiangModel row, and a file is the
 * Tab2FileModel row with that filename, so the database checks go through those columns. The
 * dialog helpers always act on the latest dialog, so each dialog must already be open when they
 * run.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import rallaren.ewrgt.shenchengqi.activty.LauncherActivity;
import rallaren.ewrgt.shenchengqi.activty.Tab2PLActivity;
import rallaren.ewrgt.shenchengqi.entity.PiLiangModel;
import rallaren.ewrgt.shenchengqi.entity.Tab2FileModel;

public class BatchScanTest extends AppTest {

    /**
     * Fills the first EditText of the most recently shown dialog and presses the button with the
     * given text. If the dialog has no EditText, findEditText returns null and this throws a
     * NullPointerException.
     */
    private static void typeInDialog(String text, String button) {
        EditText input = (EditText) findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        input.setText(text);
        clickInDialog(button);
    }

    /**
     * Depth-first, pre-order search that returns the view itself if it is an EditText, otherwise
     * the first match among its children in child order. The instanceof test sits in the loop
     * condition, so a leaf that is not a ViewGroup ends the loop at once; null means nothing was
     * found.
     */
    private static android.view.View findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the code text of every PiLiangModel whose name equals the file, in the order
     * LitePal returns them. An unknown file gives an empty list, never null.
     */
    private static List<String> codes(String file) {
        List<String> codes = new java.util.ArrayList<>();
        for (PiLiangModel model : LitePal.where("name=?", file).find(PiLiangModel.class)) {
            codes.add(model.getCodeMsg());
        }
        return codes;
    }

    @Test
    public void filesAreCreatedRenamedDeletedAndOpened() {
        LauncherActivity main = start(LauncherActivity.class, new Intent());
        ((QMUIViewPager) main.findViewById(R.id.pagers)).setCurrentItem(1);
        idle();
        android.view.View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = tab.findViewById(R.id.list);
        click(tab.findViewById(R.id.start));
        // An empty name is refused with a toast and starts nothing.
        typeInDialog("", "确定");
        assertEquals("请输入文件名", toast());
        // A new file opens Tab2PLActivity straight away, passing the name as "name" and a count of
        // 1.
        typeInDialog("第一批", "确定");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Tab2PLActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("第一批", opened.getStringExtra("name"));
        assertEquals(1, opened.getIntExtra("count", 0));

        // Reusing an existing name is refused; the next name typed into the latest dialog is
        // accepted, and it shows at row 0, so the newest file is listed first.
        click(tab.findViewById(R.id.start));
        typeInDialog("第一批", "确定");
        assertEquals("名字重复，请重新输入!", toast());
        typeInDialog("第二批", "确定");
        assertEquals("第二批", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filename)).getText().toString());

        // A code saved under the file's old name checks that renaming carries the file's codes
        // over to the new name.
        PiLiangModel code = new PiLiangModel();
        code.setName("第二批");
        code.setCodeMsg("X1");
        code.save();
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rename));
        typeInDialog("改名", "确定");
        assertEquals(1, LitePal.where("filename=?", "改名").find(Tab2FileModel.class).size());
        assertEquals(java.util.Collections.singletonList("X1"), codes("改名"));

        // Tapping a row opens the scan screen with the existing name under "oldname" rather than
        // "name", and here a count of 2.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals("改名", opened.getStringExtra("oldname"));
        assertEquals(2, opened.getIntExtra("count", 0));

        // After confirmation, delete removes the file row and all of its codes, leaving only the
        // first file in the list.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        clickInDialog("删除");
        assertTrue(LitePal.where("filename=?", "改名").find(Tab2FileModel.class).isEmpty());
        assertTrue(codes("改名").isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void codesAreScannedTypedAndPickedIntoTheFile() throws Exception {
        // Opens the scan screen for a new file f1; scan results are delivered straight to the
        // activity's callback rather than through the camera.
        Tab2PLActivity scan = start(Tab2PLActivity.class, new Intent().putExtra("name", "f1").putExtra("count", 1));
        scan.onScanResultCallback(decode(code("A1", false)));
        scan.onScanResultCallback(decode(code("A2", false)));
        // The screen reads the wall clock: a second result within the second is dropped.
        Thread.sleep(1001);
        scan.onScanResultCallback(decode(code("A3", false)));
        assertEquals(java.util.Arrays.asList("A1", "A3"), codes("f1"));

        // Typed entry refuses empty text with a toast and appends TYPED as the third code.
        click(scan.findViewById(R.id.iput_code));
        typeInDialog("", "确定");
        assertEquals("请输入条码", toast());
        typeInDialog("TYPED", "确定");
        // The file button leads to an image pick; the picked image holds the code PICKED.
        click(scan.findViewById(R.id.file));
        pick(scan, image(code("PICKED", true)));
        // The picked code is waited for rather than asserted at once, and it must land fourth,
        // after A1, A3 and TYPED.
        await(() -> codes("f1").size() == 4);
        assertEquals("PICKED", codes("f1").get(3));
        // After these four additions the counters read 4 codes and 1 piece.
        assertEquals("4", ((TextView) scan.findViewById(R.id.codesCount)).getText().toString());
        assertEquals("1", ((TextView) scan.findViewById(R.id.pieceCount)).getText().toString());
    }

    @Test
    public void codesAreExportedAsTxtAndShared() throws Exception {
        // A file with no codes only shows a toast on export.
        Tab2PLActivity empty = start(Tab2PLActivity.class, new Intent().putExtra("name", "none"));
        click(empty.findViewById(R.id.toExcle));
        assertEquals("没有可以导出的条码!", toast());

        // Two codes are stored directly for f2, E1 before E2, so the export order can be checked.
        for (String text : new String[]{"E1", "E2"}) {
            PiLiangModel code = new PiLiangModel();
            code.setName("f2");
            code.setCodeMsg(text);
            code.save();
        }
        Tab2PLActivity scan = start(Tab2PLActivity.class, new Intent().putExtra("oldname", "f2"));
        click(scan.findViewById(R.id.toExcle));
        // Export writes a .txt into erweima on external storage, with one code per line and a
        // trailing newline; txts[0] needs at least one such file to exist.
        File[] txts = new File(Environment.getExternalStorageDirectory(), "erweima").listFiles((d, n) -> n.endsWith(".txt"));
        assertEquals("E1\nE2\n", new String(Files.readAllBytes(txts[0].toPath()), StandardCharsets.UTF_8));
        // The save dialog offers sharing, and "是" opens a chooser whose inner intent is
        // ACTION_SEND.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功，是否分享TXT？"));
        clickInDialog("是");
        Intent send = shadowOf(scan).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A second export holds the codes once, not once more after the first export's text.
        click(scan.findViewById(R.id.toExcle));
        // Every .txt in the folder, whether overwritten or newly written, must hold only E1 and
        // E2.
        for (File txt : new File(Environment.getExternalStorageDirectory(), "erweima").listFiles((d, n) -> n.endsWith(".txt"))) {
            assertEquals("E1\nE2\n", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void cameraStartsOnceTheUserGrantsIt() {
        // With the camera permission denied at start, the flashlight button has no click listener,
        // so the camera controls are not wired yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Tab2PLActivity scan = start(Tab2PLActivity.class, new Intent().putExtra("name", "f3"));
        assertFalse(scan.findViewById(R.id.ivFlashlight).hasOnClickListeners());
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        // Grants the permission, then delivers the result by hand; the zero-filled int array reads
        // as all granted, since PERMISSION_GRANTED is 0.
        grant(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(scan.findViewById(R.id.ivFlashlight).hasOnClickListeners());
    }
}
