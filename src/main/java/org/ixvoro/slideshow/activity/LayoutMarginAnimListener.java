/*
 * Moves the filter panel by writing each animated integer into its left margin and requesting
 * layout. Unlike AnimEndRemoveListener, it never removes the panel, and it skips frames once
 * filterView is null.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LayoutMarginAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity slideShowActivity;

    LayoutMarginAnimListener(SlideShowActivity activity) {
        this.slideShowActivity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (slideShowActivity.filterView != null) {
            int lm = (int) animation.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideShowActivity.filterView.getLayoutParams();
            params.leftMargin = lm;
            slideShowActivity.filterView.requestLayout();
        }
    }
}
