/*
 * When the bottom panel animation ends, sets the center layout's bottom margin from the
 * bottomHidden flag. The start, cancel and repeat callbacks are empty.
 */
package com.calnovio.videoeffect.activity;

import android.animation.Animator;
import android.widget.RelativeLayout;

class BottomPanelAnimListener implements Animator.AnimatorListener {
    final VideoEffectActivity activity;

    BottomPanelAnimListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.bottomHidden) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.centerLayout.getLayoutParams();
            // A hidden bottom bar lets the center layout reach its parent's bottom edge.
            params.bottomMargin = 0;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.centerLayout.getLayoutParams();
            // This is half the sum, using integer division: a toolbar offset of 120 and a bottom
            // space of 201 give 321 / 2 = 160.
            params.bottomMargin = (activity.toolbarOffset + activity.bottomSpace) / 2;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
