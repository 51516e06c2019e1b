/*
 * Animation listener that starts owner.loopAnimation on owner.animView each time an animation it
 * listens to ends, so a loop animation that carries it replays again and again.
 */
package org.ixvoro.slideshow.ad;

import android.view.animation.Animation;

class LoopAnimationListener implements Animation.AnimationListener {
    final view_adx_native_view owner;

    LoopAnimationListener(view_adx_native_view owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animView.startAnimation(owner.loopAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
