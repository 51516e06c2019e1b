/*
 * Keeps ProgressBar's progress and max but paints its own grey ring with a colored arc over it,
 * sweeping from the top.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import org.norratec.onlinemusiclibrary.R;

/**
 * A determinate progress bar, 0 to 100, drawn as a ring that fills clockwise from the top.
 */
public class RoundProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setIndeterminate(false);
        setMax(100);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side, at least 2 px, and the oval is inset by it
        // so the stroke stays inside the view; an 80 px square gets a 10 px stroke on an oval from
        // 10 to 70.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 8f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(getResources().getColor(R.color.color_divider));
        canvas.drawOval(oval, paint);
        paint.setColor(getResources().getColor(R.color.theme_assistant_color));
        // -90 degrees is twelve o'clock; progress 25 of 100 sweeps 90 degrees, to three o'clock.
        canvas.drawArc(oval, -90f, 360f * getProgress() / getMax(), false, paint);
    }
}
