/*
 * A click passes the screen's current mode to the activity's toggleThread, and the listener keeps
 * no state of its own.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

/** Starts the render of the screen's transition mode, or stops it while it runs. */
class EditClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mode is read at click time, so a mode changed after this listener was built still
        // applies.
        activity.toggleThread(activity.mode);
    }
}
