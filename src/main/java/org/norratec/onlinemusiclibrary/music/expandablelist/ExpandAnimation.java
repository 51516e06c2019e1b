/*
 * Grows a view of ExpandableLayout from zero to a measured height, marking the layout opened on
 * the last frame.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final ExpandableLayout layout;
    final View view;
    final int height;

    ExpandAnimation(ExpandableLayout layout, View view, int height) {
        this.layout = layout;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
// if interpolatedTime = 1 set to Control.WRAP_CONTENT
        if (interpolatedTime == 1)
            layout.opened = true;

        // Intermediate frames use a fraction of the target, e.g. 300 at time 0.5 gives 150; the
        // final frame switches to WRAP_CONTENT so the final size follows the content rather than
        // the measured number.
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
