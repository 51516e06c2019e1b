/*
 * Draws a two-thumb range selector and turns touches into a start and an end percent, with min
 * never above max. A touch-down picks which thumb moves, each move clamps that thumb against the
 * other, and every move and the final lift are pushed to the one listener. The thumb size comes
 * from the bitmap when one is set and not recycled, and from the view height otherwise. The same
 * radius drives both drawing and touch mapping, so the two stay aligned.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that picks a range of a track in percent, 0 to 100. While a thumb is
 * dragged the range is reported with fromUser false; when the finger lifts it is reported once
 * more with fromUser true, the settled range.
 */
public class DoubleSeekBar extends View {

    /**
     * Called from onTouchEvent on the UI thread, with min and max as percents and min never above
     * max.
     */
    public interface OnRangeChangeListener {
        void onRangeChanged(DoubleSeekBar bar, int min, int max, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangeListener listener;
    private int rangeColor = Color.YELLOW;
    private int restColor = Color.GRAY;
    private Bitmap thumb;
    /**
     * Zero or less hides the time labels in onDraw.
     */
    private int musicDuration;
    private int min = 0;
    private int max = 100;
    /**
     * 0 while no thumb is held, 1 for the start thumb, 2 for the end thumb.
     */
    private int dragging = 0;

    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public void setRangeColors(int rangeColor, int restColor) {
        this.rangeColor = rangeColor;
        this.restColor = restColor;
        invalidate();
    }

    public void setCutViewBitmap(Bitmap bitmap) {
        thumb = bitmap;
        invalidate();
    }

    /**
     * The track length in ms, used for the times shown above the thumbs.
     */
    public void setMusicDuration(int duration) {
        musicDuration = duration;
        invalidate();
    }

    /**
     * Selects the whole track again without reporting it.
     */
    public void reset() {
        min = 0;
        max = 100;
        invalidate();
    }

    /**
     * Lets go of a held thumb and selects the whole track again.
     */
    public void release() {
        dragging = 0;
        reset();
    }

    /**
     * A recycled bitmap counts as absent, so it is never drawn and the radius falls back to a
     * sixth of the height.
     */
    private float thumbRadius() {
        return thumb != null && !thumb.isRecycled() ? thumb.getWidth() / 2f : getHeight() / 6f;
    }

    /**
     * Maps a percent to x inside a track inset by the radius at both ends, so a thumb at 0 or 100
     * stays fully inside the view; with width 220 and radius 10, 50 percent gives 10 + 200 * 0.5 =
     * 110.
     */
    private float xOf(int percent) {
        float r = thumbRadius();
        return r + (getWidth() - 2 * r) * percent / 100f;
    }

    /**
     * Inverse of xOf, rounded and clamped to 0..100; the max(1, …) keeps a view narrower than two
     * radii from dividing by zero or by a negative span. With width 220 and radius 10, x = 110
     * gives 50, and x = 0 gives -5, clamped to 0.
     */
    private int percentAt(float x) {
        float r = thumbRadius();
        int percent = Math.round((x - r) * 100f / Math.max(1f, getWidth() - 2 * r));
        return Math.max(0, Math.min(100, percent));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is mapped to a percent first, even the ones the switch hands to super.
        int percent = percentAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the thumb on the touched side, and on the thumbs
                // themselves the end thumb, or the start thumb at 100, so a closed range can open.
                dragging = Math.abs(percent - min) < Math.abs(percent - max)
                        || (min == max && (percent < min || max == 100)) ? 1 : 2;
                // Stops a scrolling parent from taking over the gesture once a thumb is grabbed.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each thumb is clamped against the other, so dragging the start past the end pins
                // it at max instead of swapping the thumbs.
                if (dragging == 1) {
                    min = Math.min(percent, max);
                } else if (dragging == 2) {
                    max = Math.max(percent, min);
                }
                invalidate();
                // A move with no thumb held still redraws but reports nothing.
                if (dragging != 0 && listener != null) {
                    listener.onRangeChanged(this, min, max, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0 && listener != null) {
                    listener.onRangeChanged(this, min, max, true);
                }
                // Cleared after the final report, so the next touch must choose a thumb again.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 12f);
        paint.setColor(restColor);
        canvas.drawLine(xOf(0), y, xOf(100), y, paint);
        paint.setColor(rangeColor);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        float r = thumbRadius();
        // Both thumbs are drawn after the lines so they sit on top; the fallback circle uses the
        // range color still set on the paint.
        for (int percent : new int[]{min, max}) {
            if (thumb != null && !thumb.isRecycled()) {
                canvas.drawBitmap(thumb, xOf(percent) - r, y - r, null);
            } else {
                canvas.drawCircle(xOf(percent), y, r, paint);
            }
        }
        if (musicDuration > 0) {
            paint.setTextSize(getHeight() / 5f);
            // The label time is musicDuration / 100 in whole ms, times the percent; for 61234 ms
            // at 50 percent that is 612 * 50 = 30600 ms, shown as 00:30.
            canvas.drawText(formatTime(musicDuration / 100 * min), xOf(min), y - r - 2, paint);
            canvas.drawText(formatTime(musicDuration / 100 * max), xOf(max), y - r - 2, paint);
        }
    }

    /**
     * Minutes are not capped at 59, so 3725000 ms shows as 62:05.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
