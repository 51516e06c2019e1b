/*
 * On each animation frame, moves the activity's edit view by setting its left margin to the
 * animated int value and requesting layout. Unlike the remove listener, it never detaches the
 * view.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideShowSlideAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideShowActivity activity;

    SlideShowSlideAnimListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(activity.randomEditView != null) {
            int margin = ((Integer)animation.getAnimatedValue()).intValue();
            ((FrameLayout.LayoutParams)activity.randomEditView.getLayoutParams()).leftMargin = margin;
            activity.randomEditView.requestLayout();
        }

    }
}
