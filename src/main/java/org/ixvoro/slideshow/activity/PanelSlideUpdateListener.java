/*
 * Slides the special effect panel horizontally by copying each animated value into its left margin
 * and laying it out again.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PanelSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final SlideShowActivity activity;

    PanelSlideUpdateListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        if (this.activity.specialEffectView != null) {
            // The animator must yield Integer values and the panel's layout params must be
            // FrameLayout.LayoutParams, or the casts throw; nothing moves while the panel is null.
            int curValue = ((Integer) value.getAnimatedValue()).intValue();
            ((FrameLayout.LayoutParams) this.activity.specialEffectView.getLayoutParams()).leftMargin = curValue;
            this.activity.specialEffectView.requestLayout();
        }
    }

}
