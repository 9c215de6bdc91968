/*
 * Places a toolbar under a tinted status bar. The content is laid out behind the bar, and the
 * toolbar is pushed down by the bar's height so its contents stay clear of it.
 */
package rallaren.ewrgt.shenchengqi.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {

    /**
     * Shows the toolbar, lays the screen out behind the status bar, tints the bar black at the
     * given alpha (0 to 1) and pads the toolbar down by the bar's height.
     */
    public static void setImmersiveToolbar(Activity activity, View toolbar, float alpha) {
        toolbar.setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0.5 gives (int) 127.5 = 127 of 255 on black.
        activity.getWindow().setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        // Reads the platform's status_bar_height dimension by name. If it is not found, the height
        // is 0 and the padding stays the same.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the current top padding, so each call pushes the toolbar down
        // again.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
