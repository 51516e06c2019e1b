/*
 * Moves SlideShowActivity's edit panel during an animation by setting its left margin to each
 * animated integer and requesting layout. Unlike SlideShowPanelAnimListener, it never removes the
 * panel, and it does nothing once the panel is null.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideShowSlideAnimListener2 implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;

    SlideShowSlideAnimListener2(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.baseEditView != null) {
            int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.activity.baseEditView.getLayoutParams();
            lp.leftMargin = value;
            this.activity.baseEditView.requestLayout();
        }
    }
}
