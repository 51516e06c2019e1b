/*
 * Handles the end of a vertical filter-bar animation by comparing its start and end positions.
 * Only a downward move hides the bar and clears filterBarShowing. The constructor takes toY before
 * fromY.
 */
package camera.best.libfacestickercamera.activity;

import android.animation.Animator;

/**
 * Ends a slide of the filter bar: once slid down out of view, the bar is taken away.
 */
class TranslationAnimListener implements Animator.AnimatorListener {
    final TemplateStickerRecordActivity activity;
    final float toY;
    final float fromY;

    TranslationAnimListener(TemplateStickerRecordActivity activity, float toY, float fromY) {
        this.activity = activity;
        this.toY = toY;
        this.fromY = fromY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Screen y grows downward, so a move from fromY 200 to toY 800 hides the bar, while 800 to
        // 200 leaves it shown.
        if (toY > fromY) {
            activity.hideFilterBar();
            activity.filterBarShowing = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
