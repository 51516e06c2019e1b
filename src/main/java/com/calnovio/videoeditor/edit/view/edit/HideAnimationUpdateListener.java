/*
 * Animates the slide layout out of view. Each frame moves the layout's left margin and fades the
 * preview, and once the margin reaches the threshold it takes the preview down.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class HideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView editView;
    final int threshold;

    HideAnimationUpdateListener(BaseEditView editView, int threshold) {
        this.editView = editView;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (editView.slideLayout == null || editView.previewImageView == null) {
            return;
        }

        int i = (Integer) animation.getAnimatedValue();
        ((FrameLayout.LayoutParams) editView.slideLayout.getLayoutParams()).leftMargin = i;
        editView.slideLayout.requestLayout();
        // This is the same alpha formula as the slide-in: with a distance of 400, a margin of 300
        // gives 0.25.
        editView.previewImageView.setAlpha((editView.slideDistance - i) * 1.0f / (editView.slideDistance * 1.0f));
        // At or past the threshold, the slide is marked hidden and the preview loses its tap
        // listener and bitmap and leaves the layout. This repeats on any later frame whose value
        // is still at or above the threshold.
        if (i >= threshold) {
            editView.slideShown = false;
            editView.slideLayout.setVisibility(View.INVISIBLE);
            editView.previewImageView.setSingleTapListener(null);
            editView.previewImageView.setImageBitmap(null);
            editView.previewImageView.setVisibility(View.GONE);
        }
    }
}
