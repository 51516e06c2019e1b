/*
 * Sets the clip strip of one BaseCutView on every animation frame. The animator's value, which
 * must be an Integer, becomes the strip's layout height in pixels, and requestLayout applies the
 * new height.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;

/**
 * The clip strip takes the animated height as it grows or shrinks.
 */
class BaseCutExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseCutView cutView;

    BaseCutExpandUpdateListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        cutView.imageListView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        cutView.imageListView.requestLayout();
    }
}
