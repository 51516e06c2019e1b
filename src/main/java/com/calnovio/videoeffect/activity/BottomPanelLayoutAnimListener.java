/*
 * Does the same bottom-margin update as the plain bottom panel listener on animation end. A
 * constructor flag decides whether the center layout is then asked to lay out again.
 */
package com.calnovio.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class BottomPanelLayoutAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;
    final boolean layout;

    BottomPanelLayoutAnimListener(VideoEffectActivity host, boolean l) { activity = host; layout = l; }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.bottomHidden) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.centerLayout.getLayoutParams();
            params.bottomMargin = 0;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.centerLayout.getLayoutParams();
            // The sum is halved with integer division, so an offset of 120 and a space of 200 give
            // a margin of 160.
            params.bottomMargin = (activity.toolbarOffset + activity.bottomSpace) / 2;
        }
        // Changing the params object alone does not re-measure the view, and requestLayout
        // schedules that pass. With the flag false, the margin is stored but no layout is
        // requested here.
        if (layout) {
            activity.centerLayout.requestLayout();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
