/*
 * Each animation frame sets the panel's left margin. When the value reaches the target, the panel
 * is taken off the edit container, released, and the activity's reference is cleared.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * Slides the special effect panel out, then removes and releases it.
 */
class EffectViewOutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;
    final int targetMargin;

    EffectViewOutAnimListener(SlideShowActivity activity, int targetMargin) {
        this.activity = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The reference is null once the target frame has been handled, so later frames, or a
        // panel already cleared elsewhere, are ignored.
        if (activity.specialEffectView != null) {
            int margin = (Integer) animation.getAnimatedValue();
            ((FrameLayout.LayoutParams) activity.specialEffectView.getLayoutParams()).leftMargin = margin;
            activity.specialEffectView.requestLayout();
            // Exact equality is needed: if no frame yields exactly targetMargin, the panel is
            // never removed or released.
            if (margin == targetMargin) {
                // The container is checked first because the panel may already be off it.
                // removeView runs only when indexOfChild finds it.
                if (activity.editContainer.indexOfChild(activity.specialEffectView) >= 0) {
                    activity.editContainer.removeView(activity.specialEffectView);
                }
                activity.specialEffectView.release();
                activity.specialEffectView = null;
            }
        }
    }
}
