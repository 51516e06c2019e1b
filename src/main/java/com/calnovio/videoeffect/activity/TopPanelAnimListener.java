/*
 * When the panel animation ends, sets the top layout's top margin from the bottomHidden flag. The
 * margin is zero when hidden and otherwise the negated toolbar offset, which shifts the layout
 * upward. The other three callbacks are empty.
 */
package com.calnovio.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class TopPanelAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;

    TopPanelAnimListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.bottomHidden) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.topLayout.getLayoutParams();
            params.topMargin = 0;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.topLayout.getLayoutParams();
            // An offset of 120 gives a top margin of -120, so the layout starts 120 pixels above
            // its parent's top edge.
            params.topMargin = -activity.toolbarOffset;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
