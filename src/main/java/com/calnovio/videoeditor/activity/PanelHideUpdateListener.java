/*
 * Animator listener that slides the editor's edit panel by writing each animated integer into its
 * left margin. It tears the panel down once the animation reaches targetMargin.
 */
package com.calnovio.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PanelHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity editor;
    final int targetMargin;

    PanelHideUpdateListener(VideoEditorActivity activity, int targetMargin) {
        this.editor = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (this.editor.editView != null) {
            int margin = (Integer) animator.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.editor.editView.getLayoutParams();
            params.leftMargin = margin;
            this.editor.editView.requestLayout();
            // The check needs the exact end value, so it fires on the final frame. The panel is
            // removed from the content layout, released and set to null, so any later updates do
            // nothing.
            if (margin == this.targetMargin && this.editor.editView != null) {
                if (this.editor.contentLayout.indexOfChild(this.editor.editView) >= 0) {
                    this.editor.contentLayout.removeView(this.editor.editView);
                }

                this.editor.editView.release();
                this.editor.editView = null;
            }
        }

    }
}
