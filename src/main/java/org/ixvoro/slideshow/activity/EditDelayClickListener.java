/*
 * Restarts the render with the current mode in two steps: the rendering flag is cleared at once,
 * and toggleThread runs later through the activity's handler.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

/** Stops the render, then starts the screen's transition mode again 200 ms later. */
class EditDelayClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditDelayClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared at once, while the toggle waits 200 ms on the handler, so the two
        // never happen in one step.
        activity.rendering = false;
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The mode is read when the runnable runs, not when the button was clicked.
                activity.toggleThread(activity.mode);
            }
        }, 200);
    }
}
