/*
 * A seek bar for choosing a duration in half-second steps, with a TimeSeekBarBg behind it that
 * gets the same range and left padding. Progress maps to seconds as progress / 2 + offsetValue,
 * and 0 is reported as 0.3. setCurSelTime and setCurSelectTime convert in the other direction.
 * Changes reach the listener only between the start and stop of a user drag, so setting a time in
 * code raises no callback.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.useless.edit.IEditView;

public class TimeSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener, IEditView {

    TimeSeekBarBg seekBarBg;
    private TimeSeekBar.OnTimeChangeListener listener;
    private Context context = null;
    /**
     * Top of the range in seconds; with offsetValue 0 the bar covers 0 to 10 s.
     */
    private int minValue = 10;
    /**
     * Added to every reading and subtracted from the range size.
     */
    private int offsetValue = 0;
    private SeekBar seekBar = null;
    int startValue = 0;
    int stepValue = 3;
    int maxValue = 12;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    boolean tracking = false;

    public TimeSeekBar(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.view_time_seek_bar, this, true);
        this.context = context;
        this.seekBar = (SeekBar)this.findViewById(R.id.seekBar);
        this.seekBarBg = (TimeSeekBarBg)this.findViewById(R.id.timeSeekBarBg);
        // The background must get the same min and offset as the max set below, or its marks would
        // cover a different range than the thumb.
        this.seekBarBg.setTimeRange(this.minValue, this.offsetValue);
        this.seekBarBg.setPadding(this.seekBar.getPaddingLeft());
        // Colour 0 is transparent, so the seek bar's own progress track is hidden.
        this.seekBar.setProgressDrawable(new ColorDrawable(0));
        // One progress step is half a second
        this.seekBar.setMax((this.minValue - this.offsetValue) * 2);
        // Progress 4 starts the bar at 2.0 s.
        this.seekBar.setProgress(4);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    public float getCurSelectTime() {
        float time = (float)this.seekBar.getProgress() / 2.0F + (float)this.offsetValue;
        // Progress 7 reads as 3.5 s; progress 0 reads as 0.3 s rather than zero.
        return time == 0.0F?0.3F:time;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if(this.tracking && this.listener != null) {
            // Uses the same mapping as getCurSelectTime, so listeners and getters agree.
            float time = (float)progress / 2.0F + (float)this.offsetValue;
            if(time == 0.0F) {
                time = 0.3F;
            }

            this.listener.onTimeChanged(this, time);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        this.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        this.tracking = false;
    }

    public void setCurSelTime(float time) {
        // Tenths of a second, divided by 5 and rounded down: 2.5 s gives 25.1, then 25, then 5;
        // 2.7 s also gives 5. The added 0.1 keeps a float such as 24.999 from truncating to 24.
        int progress = (int)((double)(time * 10.0F - (float)(this.offsetValue * 10)) + 0.1D) / 5;
        this.seekBar.setProgress(progress);
    }

    public void setCurSelectTime(int timeMs) {
        // Anything under 300 ms maps to progress 0, which reads back as 0.3 s.
        if(timeMs < 300) {
            this.seekBar.setProgress(0);
        } else {
            // timeMs / 100 is integer division: 2750 ms gives 27, and 27 / 5 = 5, which is 2.5 s.
            int progress = (int)((double)(timeMs / 100 - this.offsetValue * 10) + 0.1D) / 5;
            this.seekBar.setProgress(progress);
        }

    }

    public void setOnTimeSeekBarChangeListener(TimeSeekBar.OnTimeChangeListener listener) {
        this.listener = listener;
    }

    public TimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TimeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }


    public void reset() {

    }

    public interface OnTimeChangeListener {

        void onTimeChanged(TimeSeekBar bar, float time);
    }
}
