/*
 * Handles drags on the playback seek bar. hasWatermark is true only between start and stop of a
 * touch. Progress changes are forwarded only during that time, so changes made outside a drag are
 * ignored.
 */
package com.calnovio.videoeffect.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final VideoEffectActivity activity;
    
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Each progress value during a drag is posted as its own PlaybackProgressRunnable.
        if (this.activity.hasWatermark) {
            this.activity.mHandler.post(new PlaybackProgressRunnable(this, n));
        }
    }
    
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // The flag is set before the reset is posted, so progress events that follow in the same
        // drag are handled.
        this.activity.hasWatermark = true;
        this.activity.mHandler.post(new PlaybackResetRunnable(this));
    }
    
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.activity.hasWatermark = false;
    }
    
    ProgressSeekListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
