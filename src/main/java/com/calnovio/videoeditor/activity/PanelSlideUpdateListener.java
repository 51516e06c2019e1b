/*
 * Animator listener that moves the editor's edit panel by writing each animated value into its
 * left margin and requesting layout. Frames are skipped once the panel field is null.
 */
package com.calnovio.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PanelSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity editor;

    PanelSlideUpdateListener(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (this.editor.editView != null) {
            // The animator must produce integers, because the animated value is cast to Integer.
            int margin = (Integer) animator.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.editor.editView.getLayoutParams();
            params.leftMargin = margin;
            this.editor.editView.requestLayout();
        }

    }
}
