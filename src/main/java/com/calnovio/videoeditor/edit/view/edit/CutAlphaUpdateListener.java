/*
 * Drives the slide-in of the edit view's slide layout. Each animation frame sets the layout's left
 * margin and fades the preview image in step with it.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class CutAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView editView;

    CutAlphaUpdateListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (editView.slideLayout == null || editView.previewImageView == null) {
            return;
        }

        int leftMargin = (Integer) animation.getAnimatedValue();
        ((FrameLayout.LayoutParams) editView.slideLayout.getLayoutParams()).leftMargin = leftMargin;
        editView.slideLayout.requestLayout();

        // Once the margin is within 5 px of the left edge, the slide counts as shown.
        if (leftMargin <= 5) {
            editView.slideShown = true;
        }

        // Alpha is (slideDistance - margin) / slideDistance: with a distance of 400, a margin of
        // 100 gives 0.75 and a margin of 0 gives 1.
        editView.previewImageView.setAlpha((editView.slideDistance - leftMargin) * 1.0f / (editView.slideDistance * 1.0f));
    }
}
