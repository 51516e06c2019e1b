/*
 * Applies each duration from the time seek bar to the activity's whole slide list through
 * setSlideDuration; the seek bar argument is not used.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.TimeSeekBar;

class SlideShowTimeSeekListener implements TimeSeekBar.OnTimeChangeListener {
    final SlideShowActivity activity;

    SlideShowTimeSeekListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimeSeekBar seekBar, float duration) {
        this.activity.setSlideDuration(this.activity.slideList, duration);
    }
}
