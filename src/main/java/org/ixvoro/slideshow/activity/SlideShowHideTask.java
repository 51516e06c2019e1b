/*
 * Runnable that hides SlideShowActivity's play button and calls play on the slide view if one
 * exists. The button is hidden even when there is no slide view.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class SlideShowHideTask implements Runnable {
    final SlideShowActivity activity;

    SlideShowHideTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.playButton.setVisibility(View.INVISIBLE);
        if (this.activity.slideView != null) {
            this.activity.slideView.play();
        }
    }
}
