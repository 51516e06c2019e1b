/*
 * A duration editor that pairs a TimeSeekBar with a switch. It registers itself as the bar's time
 * listener and forwards each reported time to its own listener along with the current switchOn
 * value. The switch gets a TimeEditSwitchListener bound to this view. setCurTimeMs pushes a time
 * in milliseconds into the bar.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.useless.edit.IEditView;

public class TimeEditView extends FrameLayout implements TimeSeekBar.OnTimeChangeListener, IEditView {

    TimeSeekBar seekBar;
    TimeEditView.TimeEditViewListener listener;
    /**
     * Sent with every time change; starts false.
     */
    boolean switchOn = false;

    public TimeEditView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Milliseconds go to TimeSeekBar.setCurSelectTime, which snaps them down to half seconds. No
     * callback follows, because the bar only reports while the user is dragging.
     */
    public void setCurTimeMs(int timeMs) {
        if(this.seekBar != null) {
            this.seekBar.setCurSelectTime(timeMs);
        }

    }

    public void setTimeEditViewChangedListener(TimeEditView.TimeEditViewListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.view_time_edit, this, true);
        this.seekBar = (TimeSeekBar)this.findViewById(R.id.timeSeekBar);
        this.seekBar.setOnTimeSeekBarChangeListener(this);
        Switch switchButton = (Switch)this.findViewById(R.id.switch_btn);
        // The switch listener receives this view, which is how switchOn can be reached.
        switchButton.setOnCheckedChangeListener(new TimeEditSwitchListener(this));
    }

    public TimeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TimeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }



    @Override
    public void onTimeChanged(TimeSeekBar bar, float time) {
        // Without a listener the reported time is dropped.
        if(this.listener != null) {
            this.listener.onTimeChanged(this.switchOn, time);
        }

    }

    public void reset() {
        if(this.seekBar != null) {
            this.seekBar.reset();
        }

    }

    public interface TimeEditViewListener {
        void onTimeChanged(boolean switchOn, float time);
    }
}
