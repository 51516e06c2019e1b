/*
 * Shrinks a view of ExpandableLayout from a start height to zero, then hides it and marks the
 * layout closed.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final ExpandableLayout layout;
    final View view;
    final int height;

    CollapseAnimation(ExpandableLayout layout, View view, int height) {
        this.layout = layout;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame sets GONE instead of height 0 and flips opened; for example, height 200
        // at time 0.25 gives 200 - 50 = 150 px.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            layout.opened = false;
        } else {
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
