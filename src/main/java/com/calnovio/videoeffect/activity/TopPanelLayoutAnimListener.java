/*
 * Does the same top-margin update as the plain top panel listener when the animation ends. A
 * constructor flag decides whether the top layout is also asked to lay out again.
 */
package com.calnovio.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class TopPanelLayoutAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;
    final boolean layout;

    TopPanelLayoutAnimListener(VideoEffectActivity host, boolean l) { activity = host; layout = l; }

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
            // A negative margin shifts the top layout up by the toolbar offset; an offset of 96
            // gives -96.
            params.topMargin = -activity.toolbarOffset;
        }
        // Setting the field on the params object does not trigger a layout pass by itself. With
        // the flag false, the new margin waits for whatever layout happens next.
        if (layout) {
            activity.topLayout.requestLayout();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
