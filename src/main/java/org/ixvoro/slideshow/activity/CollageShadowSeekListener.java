/*
 * Copies each progress value of the shadow seek bar into CollageActivityNew's shadowValue and
 * pushes it to the template view straight away. Touch start and stop do nothing.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class CollageShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CollageActivityNew activity;

    CollageShadowSeekListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        this.activity.shadowValue = arg1;
        this.activity.templateView.setShadowValue(this.activity.shadowValue);
    }
}
