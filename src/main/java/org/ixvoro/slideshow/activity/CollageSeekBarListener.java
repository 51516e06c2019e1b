/*
 * Maps the outer seek bar of CollageActivityNew to the collage gap as progress divided by 100, so
 * progress 35 gives rate 0.35. The activity's own bar is read rather than the SeekBar argument.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CollageActivityNew activity;

    CollageSeekBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar arg0) {
    }

    public void onStopTrackingTouch(SeekBar arg0) {
        // The progress is saved and the gap applied only when the drag ends.
        this.activity.outerSeekValue = this.activity.outerSeekBar.getProgress();
        float rate = ((float) this.activity.outerSeekBar.getProgress()) / 100.0f;
        this.activity.setCollageGap(rate);
    }

    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        float rate = ((float) this.activity.outerSeekBar.getProgress()) / 100.0f;
        // While dragging, only a rate of exactly zero is applied at once.
        if (rate == 0.0f) {
            this.activity.setCollageGap(rate);
        }
    }
}
