/*
 * Connects the preview seek bar to the share activity. isLoadingShown is true only between touch
 * start and touch stop.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class ShareSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ShareActivity activity;
    ShareSeekBarListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made while the user is dragging seek the preview. Programmatic setProgress
        // calls outside a drag do not seek.
        if (activity.isLoadingShown) {
            activity.seekPreview(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isLoadingShown = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.isLoadingShown = false;
    }
}
