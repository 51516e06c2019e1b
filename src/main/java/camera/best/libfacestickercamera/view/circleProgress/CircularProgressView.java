/*
 * setTotal and setProcess store the range and the position and redraw. onDraw sweeps a clockwise
 * arc from the top, covering process over total of a full turn.
 */
package camera.best.libfacestickercamera.view.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shutter's ring: the part of the total (ms of a recording) that has passed.
 */
public class CircularProgressView extends View {
    private int total = 100;
    private int process;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4081);
    }

    public void setTotal(int total) {
        // A total of 0 or less becomes 1, so onDraw never divides by zero.
        this.total = total > 0 ? total : 1;
        invalidate();
    }

    public void setProcess(int process) {
        // Clamped to 0..total, so the arc never passes a full circle; total 15000 and process 5000
        // give 120 degrees.
        this.process = Math.max(0, Math.min(total, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the view's width, and the bounds are inset by it.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, -90, 360f * process / total, false, paint);
    }
}
