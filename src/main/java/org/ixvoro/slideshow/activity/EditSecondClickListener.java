/*
 * On click, clears the activity's rendering flag, then schedules EditFirstDelayedTask 200 ms later
 * so that toggleThread(2) runs after the flag change.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EditSecondClickListener implements View.OnClickListener {

    final EditActivity activity;
    EditSecondClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rendering = false;
        activity.handler.postDelayed(new EditFirstDelayedTask(this), 200);
    }
}
