/*
 * Once an animation ends, sets the add-button container in the bound item's header back to full
 * opacity; the start and repeat callbacks do nothing.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.animation.Animation;

import org.norratec.onlinemusiclibrary.R;

class ExpandableAnimListener implements Animation.AnimationListener {
    final ExpandableLayoutItem item;

    ExpandableAnimListener(ExpandableLayoutItem expandableLayoutItem) {
        this.item = expandableLayoutItem;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Needs a view with this id inside the header; if findViewById returns null, this call
        // throws.
        item.headerLayout.findViewById(R.id.add_btn_container).setAlpha(1.0f);
    }
}
