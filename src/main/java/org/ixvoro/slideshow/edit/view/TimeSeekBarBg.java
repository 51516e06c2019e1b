/*
 * Draws the tick scale under a time seek bar, spaced evenly across the width less the padding on
 * each side; setTimeRange and setPadding store their values and invalidate, so the next onDraw
 * uses them.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scale behind TimeSeekBar: a mark for each half second from offset to max seconds, and the
 * number of each whole second.
 */
public class TimeSeekBarBg extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue = 10;
    private int offsetValue = 0;
    private int padding = 0;

    public TimeSeekBarBg(Context context) {
        this(context, null);
    }

    public TimeSeekBarBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimeRange(int max, int offset) {
        this.maxValue = max;
        this.offsetValue = offset;
        invalidate();
    }

    /** The seek bar's side padding, so that the marks line up with its thumb. */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two steps per second: for max 10 and offset 0 that is 20 steps, 21 marks, and labels
        // reading 0 to 10.
        int steps = (maxValue - offsetValue) * 2;
        // An empty or inverted range draws nothing, which also keeps the division by steps below
        // from being by zero.
        if (steps <= 0) {
            return;
        }
        float width = getWidth() - 2 * padding;
        float y = getHeight() / 2f;
        paint.setTextSize(getHeight() / 4f);
        for (int i = 0; i <= steps; i++) {
            float x = padding + width * i / steps;
            // Even steps are whole seconds, with marks reaching a sixth of the height each way;
            // half-second marks reach a twelfth.
            float mark = i % 2 == 0 ? getHeight() / 6f : getHeight() / 12f;
            canvas.drawLine(x, y - mark, x, y + mark, paint);
            if (i % 2 == 0) {
                // The baseline is lifted by the descent so the label's lowest parts stay inside
                // the view.
                canvas.drawText(String.valueOf(offsetValue + i / 2), x, getHeight() - paint.descent(), paint);
            }
        }
    }
}
