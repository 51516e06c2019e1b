/*
 * Grows an ExpandableLayoutItem's content from zero to its measured height; unlike ExpandAnimation
 * it leaves opened alone, because animateExpand already set it.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ItemExpandAnimation extends Animation {
    final ExpandableLayoutItem item;
    final View view;
    final int height;

    ItemExpandAnimation(ExpandableLayoutItem me, View view, int height) {
        this.item = me;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
// if interpolatedTime = 1 set to Control.WRAP_CONTENT
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
