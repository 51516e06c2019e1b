/*
 * Each change of the bar sets the filter's progress and asks the GPU view to draw again, while
 * touch start and touch stop do nothing.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

/** The bar's position is the transition's progress, from the first picture (0) to the second. */
class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    EditSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast to float keeps the division from being integer division: progress 50 of max 100
        // gives 0.5, not 0. User drags and code changes are handled alike.
        activity.filter.setProgress(progress / (float) seekBar.getMax());
        activity.gpuView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
