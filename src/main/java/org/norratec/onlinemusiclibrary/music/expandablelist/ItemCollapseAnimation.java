/*
 * Shrinks an ExpandableLayoutItem's content from its start height to zero, then hides it.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ItemCollapseAnimation extends Animation {
    final ExpandableLayoutItem item;
    final View view;
    final int height;

    ItemCollapseAnimation(ExpandableLayoutItem me, View view, int height) {
        this.item = me;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The final frame sets GONE and opened false instead of a zero height; for example, height
        // 120 at time 0.5 gives 60 px.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            item.opened = false;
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
