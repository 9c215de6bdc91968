/*
 * Assigns SaoTMActivity's five view fields from the inflated view, using ButterKnife's
 * Utils.findRequiredViewAsType to look up each id and cast it to the field's type. The quoted
 * string names the field in the error that helper raises when a required view is missing or has
 * the wrong type.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class SaoTMActivity_ViewBinding implements Unbinder {
    public SaoTMActivity_ViewBinding(SaoTMActivity activity, View view) {
        activity.previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", PreviewView.class);
        activity.viewfinderView = Utils.findRequiredViewAsType(view, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        activity.ivFlashlight = Utils.findRequiredViewAsType(view, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Nothing is cleared here, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
