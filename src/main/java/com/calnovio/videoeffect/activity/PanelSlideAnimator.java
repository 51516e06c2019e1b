/*
 * Slides two panels horizontally on every frame of a ValueAnimator by changing their left margins.
 * The current panel moves out while the next one moves in from the opposite side. Both views must
 * have FrameLayout.LayoutParams, because the margins are set through that cast.
 */
package com.calnovio.videoeffect.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class PanelSlideAnimator implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * 1 moves the panels to the left; any other value moves them to the right.
     */
    final int direction;
    final View currentView;
    final View nextView;
    final VideoEffectActivity activity;
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int intValue = (int)valueAnimator.getAnimatedValue();
        if (this.direction == 1) {
            // With screenWidth 1080 and value 300, the current panel's margin is -300 and the next
            // panel's is 780; at value 1080 the next panel's margin is 0.
            if (this.currentView != null) {
                ((FrameLayout.LayoutParams)this.currentView.getLayoutParams()).leftMargin = -intValue;
                // requestLayout is needed because changing the margin alone does not move the
                // view.
                this.currentView.requestLayout();
            }
            if (this.nextView != null) {
                ((FrameLayout.LayoutParams)this.nextView.getLayoutParams()).leftMargin = this.activity.screenWidth - intValue;
                this.nextView.requestLayout();
            }
        }
        else {
            // Mirror case: at value 300 the current panel's margin is 300 and the next panel's is
            // 300 - 1080 = -780.
            if (this.currentView != null) {
                ((FrameLayout.LayoutParams)this.currentView.getLayoutParams()).leftMargin = intValue;
                this.currentView.requestLayout();
            }
            if (this.nextView != null) {
                ((FrameLayout.LayoutParams)this.nextView.getLayoutParams()).leftMargin = intValue - this.activity.screenWidth;
                this.nextView.requestLayout();
            }
        }
    }
    
    PanelSlideAnimator(final VideoEffectActivity activity, final int direction, final View currentView, final View nextView) {
        this.activity = activity;
        this.direction = direction;
        this.currentView = currentView;
        this.nextView = nextView;
    }
}
