/*
 * Toggles slideshow playback from a click. If the pause overlay is showing, the click only hides
 * it and playback stays as it is. Otherwise, if the view is playing, it pauses, shows the play
 * button and shows the overlay. If the view is paused, it resumes and hides the play button.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ToggleProcessRunnable implements Runnable {
    final SlideShowActivity.SlideClickListener processToggleHolder;

    ToggleProcessRunnable(SlideShowActivity.SlideClickListener slideClickListener) {
        this.processToggleHolder = slideClickListener;
    }

    @Override
    public void run() {
        // So after a pause, the first click only clears the overlay and the next click resumes
        // playback.
        if (processToggleHolder.slideShowActivity.pauseOverlay != null && processToggleHolder.slideShowActivity.pauseOverlay.isShowing()) {
            processToggleHolder.slideShowActivity.pauseOverlay.hide();
            return;
        }
        if (processToggleHolder.slideShowActivity.slideView != null) {
            if (processToggleHolder.slideShowActivity.slideView.isPlaying()) {
                processToggleHolder.slideShowActivity.slideView.pause();
                processToggleHolder.slideShowActivity.playButton.setVisibility(View.VISIBLE);
                if (processToggleHolder.slideShowActivity.pauseOverlay != null) processToggleHolder.slideShowActivity.pauseOverlay.show();
            } else {
                processToggleHolder.slideShowActivity.slideView.play();
                processToggleHolder.slideShowActivity.playButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
