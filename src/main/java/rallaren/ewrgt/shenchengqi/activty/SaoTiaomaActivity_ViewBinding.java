/*
 * Assigns SaoTiaomaActivity's four view fields by looking up each id in the inflated view and
 * casting it through ButterKnife's Utils.findRequiredViewAsType. The quoted string names the field
 * in the error raised when a required view is missing or has the wrong type.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class SaoTiaomaActivity_ViewBinding implements Unbinder {
    public SaoTiaomaActivity_ViewBinding(SaoTiaomaActivity activity, View view) {
        activity.previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", PreviewView.class);
        activity.viewfinderView = Utils.findRequiredViewAsType(view, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        activity.ivFlashlight = Utils.findRequiredViewAsType(view, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
