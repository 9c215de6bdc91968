/*
 * Every screen extends this class. onCreate sets the layout from getLayoutId, binds the
 * ButterKnife fields and then calls init, so bound views and context are ready inside init. It
 * also offers toast and loading-dialog helpers and forwards permission results to EasyPermissions
 * and PermissionHelper.
 */
package rallaren.ewrgt.shenchengqi.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import pub.devrel.easypermissions.EasyPermissions;

import rallaren.ewrgt.shenchengqi.util.PermissionHelper;

/**
 * Sets the layout, binds its views and then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in that layout. init
        // comes last so the fields are already set.
        ButterKnife.bind(this);
        init();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(View view, String message) {
        showToast(message);
    }

    public void showLoading(String message) {
        // Each call replaces the stored dialog, so pair each showLoading with one hideLoading
        // before calling showLoading again.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Every result goes to both helpers, in this order, after the framework has handled it.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
