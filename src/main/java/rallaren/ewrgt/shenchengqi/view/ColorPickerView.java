/*
 * Paints a full-saturation, full-brightness hue gradient across its width and reports a colour on
 * every touch event. The gradient is rebuilt whenever the size changes. The touch x maps linearly
 * to a hue from 0 to 360 degrees, which matches the gradient's stops.
 */
package rallaren.ewrgt.shenchengqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of every hue from left to right; touching it picks the hue under the finger and hands
 * that colour to the listener.
 */
public class ColorPickerView extends View {

    private final Paint paint = new Paint();
    private OnColorChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at 0, 60, …, 360 degrees. The last equals the first, so both ends are red.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        // The shader needs the width, so it is built here rather than in the constructor. Null
        // positions spread the stops evenly, one every sixth of the width.
        paint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dividing by at least 1 avoids a zero width, and the clamp gives the end colours when a
        // drag goes past the edges. On a 600-pixel strip, x = 150 gives 0.25, which is hue 90.
        float fraction = Math.max(0f, Math.min(1f, event.getX() / Math.max(getWidth(), 1)));
        int color = Color.HSVToColor(new float[]{fraction * 360f, 1f, 1f});
        if (listener != null) {
            listener.onColorChanged(color);
        }
        // Returning true for every action, including down, keeps the gesture's later moves coming
        // to this view, so dragging reports colours continuously.
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }
}
