/*
 * Drives the slide-out of SlideShowActivity's edit panel. Each animation frame sets the panel's
 * left margin to the animated value. When that value equals the end position given at
 * construction, the panel is removed from the edit container, released and cleared.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideShowPanelAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;
    final int index;

    SlideShowPanelAnimListener(SlideShowActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.baseEditView != null) {
            int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.activity.baseEditView.getLayoutParams();
            lp.leftMargin = value;
            this.activity.baseEditView.requestLayout();
            if (value == this.index && this.activity.baseEditView != null) {
                // Removal is skipped if the panel is not a child, but release and clearing still
                // happen.
                if (this.activity.editContainer.indexOfChild(this.activity.baseEditView) >= 0) {
                    this.activity.editContainer.removeView(this.activity.baseEditView);
                }
                this.activity.baseEditView.release();
                this.activity.baseEditView = null;
            }
        }
    }
}
