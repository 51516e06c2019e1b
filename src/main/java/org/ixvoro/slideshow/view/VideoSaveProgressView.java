/*
 * setCurrent clamps the value and asks for a redraw; onDraw works out the stroke and oval from the
 * view's size each time and draws a dark gray full circle with an orange arc over it.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saving progress: a ring that fills from the top as the video is saved (0 to 100).
 */
public class VideoSaveProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    private int current;

    public VideoSaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCurrent(int current) {
        // Out-of-range values are clamped, so 130 shows a full ring and -5 an empty one.
        this.current = Math.max(0, Math.min(100, current));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by one stroke so the
        // line stays inside the view; a 240-wide square gives a 20 stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        // 3.6 degrees per percent: 25 sweeps 90 degrees clockwise from -90, the top.
        canvas.drawArc(bounds, -90, current * 3.6f, false, paint);
    }
}
