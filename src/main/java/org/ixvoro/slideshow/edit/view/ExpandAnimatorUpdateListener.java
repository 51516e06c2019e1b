/*
 * Drives the height animation of the image list in TransEditView2. Each frame sets the list's
 * height to the animated value and lifts the trans toolbar by the same amount, so the toolbar
 * stays just above the list.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TransEditView2 editView;

    ExpandAnimatorUpdateListener(final TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (editView.imgListView != null) {
            int currentHeight = (Integer) animator.getAnimatedValue();
            editView.imgListView.getLayoutParams().height = currentHeight;
            editView.imgListView.requestLayout();
            // The cast expects the toolbar to sit in a FrameLayout. Its bottom margin mirrors the
            // list height, so a 300 px list gives a 300 px margin.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) editView.findViewById(R.id.trans_toolBar).getLayoutParams();
            lp.bottomMargin = currentHeight;
        }
    }
}
