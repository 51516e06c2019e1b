/*
 * Draws a two-thumb range bar and turns touches into a start and an end on an integer scale;
 * totalMs only converts those values to milliseconds for the labels and the listener. xOf and
 * valueAt convert between scale values and pixels over a track inset by the thumb radius at both
 * ends, so a thumb never hangs past an edge. A press picks a thumb, moves drag it, and lifting the
 * finger reports once, so nothing reaches the listener during the drag.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trim bar of the audio tools: a track over the whole length with two thumbs. Positions are
 * kept on a 0..totalMax scale (the screens pass 100, so percents) and shown as mm:ss of totalMs.
 * Dragging moves the nearer thumb; when the finger lifts, the listener gets the range in
 * milliseconds and on the scale.
 */
public class RangeCutView extends View {

    public interface RangeCutListener {
        void onRangeChanged(int startMs, int endMs, int totalMs, int startValue, int endValue);
    }

    private int startValue;
    private int endValue;
    private int totalMs;
    private int totalMax;
    private boolean timeViewVisible = false;
    private boolean draggingStart = true;
    private RangeCutListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeCutView(Context context, int startMs, int startValue, int endMs, int endValue, int totalMs, int totalMax) {
        super(context);
        this.startValue = startValue;
        this.endValue = endValue;
        this.totalMs = totalMs;
        // A zero or negative maximum falls back to 100, which keeps totalMax nonzero for the
        // divisions in xOf, valueAt and msOf.
        this.totalMax = totalMax > 0 ? totalMax : 100;
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setTextSize(12 * density);
        setMinimumHeight((int) (60 * density));
    }

    public void setTimeViewVisible(boolean visible) {
        timeViewVisible = visible;
        invalidate();
    }

    public void setOnCutClickListener(RangeCutListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    private float xOf(int value) {
        // Example: width 220 px, radius 10, totalMax 100 and value 50 give 10 + 200 * 50 / 100 =
        // 110, the middle of the view.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / totalMax;
    }

    private int valueAt(float x) {
        float track = getWidth() - 2 * thumbRadius;
        // Before layout the track can be zero or negative, and every touch then reads as 0; the
        // clamp turns a finger past either end into 0 or totalMax.
        int value = track <= 0 ? 0 : Math.round((x - thumbRadius) / track * totalMax);
        return Math.max(0, Math.min(totalMax, value));
    }

    private int msOf(int value) {
        // The product is taken as a long because value times totalMs can pass the int range for
        // long files. Example: value 25, totalMs 200000 and scale 100 give 50000 ms.
        return (int) ((long) value * totalMs / totalMax);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start thumb, so when both thumbs sit on one value, a press always
                // picks the start.
                draggingStart = Math.abs(value - startValue) <= Math.abs(value - endValue);
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    // Each thumb stops at the other one, so during a drag the thumbs may meet but
                    // never pass each other.
                    startValue = Math.min(value, endValue);
                } else {
                    endValue = Math.max(value, startValue);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onRangeChanged(msOf(startValue), msOf(endValue), totalMs, startValue, endValue);
                }
                break;
        }
        // Returning true for every action, including ones not handled above, keeps the rest of the
        // gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(0xFF555555);
        paint.setStrokeWidth(thumbRadius / 2);
        canvas.drawLine(xOf(0), y, xOf(totalMax), y, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawLine(xOf(startValue), y, xOf(endValue), y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(xOf(startValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(endValue), y, thumbRadius, paint);
        if (timeViewVisible) {
            // The start label sits above the bar and the end label below it, so the two labels do
            // not overlap when the thumbs meet.
            canvas.drawText(format(msOf(startValue)), xOf(startValue) - thumbRadius, y - 2 * thumbRadius, paint);
            canvas.drawText(format(msOf(endValue)), xOf(endValue) - thumbRadius, y + 3 * thumbRadius, paint);
        }
    }

    private static String format(int ms) {
        // Minutes are not wrapped into hours: 3,725,000 ms prints as 62:05.
        return String.format("%02d:%02d", ms / 1000 / 60, ms / 1000 % 60);
    }
}
