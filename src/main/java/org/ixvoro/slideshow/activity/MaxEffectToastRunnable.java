/*
 * Posted by SlideShowPlayerListener to show the short maximum-effects toast, with the owner's
 * activity as the context. Like any Toast, it must run on a thread with a Looper.
 */
package org.ixvoro.slideshow.activity;

import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * Tells that the show holds as many effects as it can.
 */
class MaxEffectToastRunnable implements Runnable {
    final SlideShowPlayerListener owner;

    MaxEffectToastRunnable(SlideShowPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, R.string.max_effect_num, Toast.LENGTH_SHORT).show();
    }
}
