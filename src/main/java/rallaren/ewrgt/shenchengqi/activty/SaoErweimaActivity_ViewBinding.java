/*
 * Binds SaoErweimaActivity's preview, viewfinder, flashlight icon, top bar and banner container by
 * id; each lookup throws if the id is missing or the view has another type.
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

public class SaoErweimaActivity_ViewBinding implements Unbinder {
  public SaoErweimaActivity_ViewBinding(SaoErweimaActivity target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    // initCapture later looks up the same id again and reassigns this field.
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  /**
   * Empty, so all five fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
