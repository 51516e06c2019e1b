/*
 * Maps a video's start and end times in ms to two thumb positions and back. A touch-down picks the
 * nearer thumb, each move clamps it against the other, and report turns both times into fractions
 * of videoDuration for the listener. All touches are ignored while the bar is inactive or before a
 * positive duration is set, which also keeps report from dividing by zero. The left thumb sits to
 * the left of its time and the right thumb to the right of its time, so the selected span lies
 * between them.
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
 * A bar with a left and a right thumb over a video's length, set in ms. The listener gets the
 * range as fractions of the length, 0 to 1: while a thumb is dragged with duringScrolling true,
 * and once more with false when the finger lifts.
 */
public class DoubleSeekBar2 extends View {

    public interface OnValueChangedListener {
        void onValueChanged(DoubleSeekBar2 seekBar, float start, float end, boolean duringScrolling);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener listener;
    private Bitmap leftThumb;
    private Bitmap rightThumb;
    /**
     * Length in ms; the touch mapping and the fractions sent to the listener both divide by it.
     */
    private int videoDuration;
    private int startMs;
    private int endMs;
    /**
     * Starts false, so a new bar takes no drags until setActive(true).
     */
    private boolean active;
    /**
     * Only stored and returned here, for callers to tell bars apart.
     */
    private int indexId;
    /**
     * 0 while no thumb is held, 1 for the left thumb, 2 for the right one.
     */
    private int dragging;

    public DoubleSeekBar2(Context context) {
        this(context, null);
    }

    public DoubleSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setVideoDuration(int durationMs) {
        videoDuration = durationMs;
        invalidate();
    }

    /**
     * Puts the thumbs at these times, in ms.
     */
    public void setRange(int startMs, int endMs) {
        // Not clamped to 0..videoDuration or to start <= end; a later drag clamps only the moved
        // thumb against the other one.
        this.startMs = startMs;
        this.endMs = endMs;
        invalidate();
    }

    public void setSeekBarMax(int startMs, int endMs) {
        setRange(startMs, endMs);
    }

    public void setThumbBitmaps(Bitmap left, Bitmap right) {
        leftThumb = left;
        rightThumb = right;
        invalidate();
    }

    /**
     * An inactive bar is drawn grey and takes no drags.
     */
    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getIndexId() {
        return indexId;
    }

    /**
     * Drops the thumb images, which their owner recycles.
     */
    public void release() {
        // Does not redraw; the next onDraw falls back to drawn rectangles.
        leftThumb = null;
        rightThumb = null;
        dragging = 0;
    }

    /**
     * Both thumbs are sized by the left bitmap, or by a third of the height when there is none.
     */
    private float thumbWidth() {
        return leftThumb != null && !leftThumb.isRecycled() ? leftThumb.getWidth() : getHeight() / 3f;
    }

    /**
     * The track is inset by one thumb width on each side because each thumb is drawn outside its
     * time; max(1, …) keeps a zero duration from dividing by zero.
     */
    private float xOf(int ms) {
        float w = thumbWidth();
        return w + (getWidth() - 2 * w) * ms / Math.max(1, videoDuration);
    }

    /**
     * With width 1000, thumb width 50 and a 90000 ms video, x = 500 gives 450 * 90000 / 900 =
     * 45000 ms; results are clamped to 0..videoDuration.
     */
    private int msAt(float x) {
        float w = thumbWidth();
        long ms = Math.round((x - w) * videoDuration / Math.max(1f, getWidth() - 2 * w));
        return (int) Math.max(0, Math.min(videoDuration, ms));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent.
        if (!active || videoDuration <= 0) {
            return false;
        }
        int ms = msAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Same choice as the percent bar, with videoDuration in place of 100, so a range
                // closed at the end can open leftwards.
                dragging = Math.abs(ms - startMs) < Math.abs(ms - endMs)
                        || (startMs == endMs && (ms < startMs || endMs >= videoDuration)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    startMs = Math.min(ms, endMs);
                } else if (dragging == 2) {
                    endMs = Math.max(ms, startMs);
                }
                invalidate();
                // Reports after every move, even when the clamp left both values unchanged.
                report(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel reports the same as a lift, so the listener gets one closing call for
                // each drag that grabbed a thumb.
                report(false);
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void report(boolean duringScrolling) {
        if (dragging != 0 && listener != null) {
            // Float division: 45000 over 90000 gives 0.5.
            listener.onValueChanged(this, (float) startMs / videoDuration, (float) endMs / videoDuration, duringScrolling);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float w = thumbWidth();
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(w, y, getWidth() - w, y, paint);
        // Amber when active and grey when not; the fallback thumb rectangles below use this same
        // color.
        paint.setColor(active ? Color.rgb(255, 193, 7) : Color.GRAY);
        canvas.drawLine(xOf(startMs), y, xOf(endMs), y, paint);
        if (leftThumb != null && !leftThumb.isRecycled()) {
            canvas.drawBitmap(leftThumb, xOf(startMs) - w, y - leftThumb.getHeight() / 2f, null);
        } else {
            // Fallback thumbs fill the full height, one thumb width wide, on the outer side of
            // each time.
            canvas.drawRect(xOf(startMs) - w, 0, xOf(startMs), getHeight(), paint);
        }
        if (rightThumb != null && !rightThumb.isRecycled()) {
            canvas.drawBitmap(rightThumb, xOf(endMs), y - rightThumb.getHeight() / 2f, null);
        } else {
            canvas.drawRect(xOf(endMs), 0, xOf(endMs) + w, getHeight(), paint);
        }
    }
}
