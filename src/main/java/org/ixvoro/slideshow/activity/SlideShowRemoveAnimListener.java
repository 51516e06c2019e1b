/*
 * On each frame, sets the edit view's left margin to the animated int value. When the value equals
 * targetMargin, it detaches the view from the edit container, releases it and clears the
 * activity's field.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideShowRemoveAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideShowActivity activity;
    final int targetMargin;

    SlideShowRemoveAnimListener(SlideShowActivity activity, int targetMargin) {
        this.activity = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(activity.randomEditView != null) {
            int margin = ((Integer)animation.getAnimatedValue()).intValue();
            ((FrameLayout.LayoutParams)activity.randomEditView.getLayoutParams()).leftMargin = margin;
            activity.randomEditView.requestLayout();
            // Removal needs an animated value exactly equal to targetMargin, so the animator must
            // end on that value.
            if(margin == this.targetMargin) {
                if(activity.randomEditView != null) {
                    if(activity.editContainer.indexOfChild(activity.randomEditView) >= 0) {
                        activity.editContainer.removeView(activity.randomEditView);
                    }

                    // After release the field is null, so later frames and the slide listener skip
                    // their work.
                    activity.randomEditView.release();
                    activity.randomEditView = null;
                }

            }
        }
    }
}
