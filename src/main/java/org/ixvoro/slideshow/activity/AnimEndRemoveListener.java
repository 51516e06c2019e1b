/*
 * Drives the filter panel's left margin from each frame of a ValueAnimator, then detaches and
 * releases the panel once the target is reached. When done, it removes the panel from the edit
 * container and clears the activity's filterView field. Because all state sits in that shared
 * field, any frames that arrive after the clear are ignored.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class AnimEndRemoveListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity slideShowActivity;
    final int targetMargin;

    AnimEndRemoveListener(SlideShowActivity activity, int targetMargin) {
        this.slideShowActivity = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (slideShowActivity.filterView != null) {
            int lm = (int) animation.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideShowActivity.filterView.getLayoutParams();
            params.leftMargin = lm;
            slideShowActivity.filterView.requestLayout();
            // The match must be exact, so the panel is only removed on a frame whose value equals
            // targetMargin; if no frame hits it, the panel stays attached.
            if (lm == targetMargin) {
                if (slideShowActivity.filterView != null) {
                    if (slideShowActivity.editContainer.indexOfChild(slideShowActivity.filterView) >= 0) {
                        slideShowActivity.editContainer.removeView(slideShowActivity.filterView);
                    }
                    slideShowActivity.filterView.release();
                    slideShowActivity.filterView = null;
                }
            }
        }
    }
}
