/*
 * Connects Tab2PLActivity's fields to its layout. Nine fields are filled by looking up their ids
 * in the source view and casting each view to the field's declared type. The back, iput_code, file
 * and toExcle buttons are not stored; each only gets a debouncing listener that forwards to the
 * activity's onClick, which switches on the view id. Every lookup is required and fails at once if
 * the layout lacks the id.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class Tab2PLActivity_ViewBinding implements Unbinder {

    public Tab2PLActivity_ViewBinding(final Tab2PLActivity target, View source) {

        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'mPreviewView'", PreviewView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.codesCount = Utils.findRequiredViewAsType(source, R.id.codesCount, "field 'codesCount'", TextView.class);
        target.pieceCount = Utils.findRequiredViewAsType(source, R.id.pieceCount, "field 'pieceCount'", TextView.class);
        // initCamera later reassigns this field with the same id, so both references point to the
        // same button.
        target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", QMUIAlphaImageButton.class);
        target.empty_view = Utils.findRequiredViewAsType(source,R.id.empty_view,"field 'empty_view'",ImageView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);

        // The debouncing listener guards against a double tap firing onClick twice in a row.
        Utils.findRequiredView(source, R.id.back, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        // Opens the manual-entry dialog through onClick's iput_code branch.
        Utils.findRequiredView(source, R.id.iput_code, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });


        // Launches the image picker registered in init.
        Utils.findRequiredView(source, R.id.file, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        // Runs the text export for the current group.
        Utils.findRequiredView(source, R.id.toExcle, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }


    /**
     * Nothing is cleared, so the fields and listeners keep their references to the activity.
     */
    @Override
    public void unbind() {
    }
}
