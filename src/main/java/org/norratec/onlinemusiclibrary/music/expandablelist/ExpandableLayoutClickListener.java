/*
 * Toggles an ExpandableLayout when its header is clicked: ignored while animating, otherwise
 * collapses visible content or expands hidden content, then locks further clicks until
 * UnlockClickRunnable runs after the duration.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.os.Handler;
import android.view.View;

class ExpandableLayoutClickListener implements View.OnClickListener {
    final ExpandableLayout layout;

    ExpandableLayoutClickListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.animating) return;

        if (layout.contentLayout.getVisibility() == View.VISIBLE)
            layout.collapse(layout.contentLayout);
        else
            layout.expand(layout.contentLayout);

        layout.animating = true;

        new Handler().postDelayed(new UnlockClickRunnable(this), layout.duration);
    }
}
