/*
 * On click, clears the activity's rendering flag, then schedules EditSecondDelayedTask 200 ms
 * later so that toggleThread(3) runs after the flag change.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EditThirdClickListener implements View.OnClickListener {

    final EditActivity activity;
    EditThirdClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rendering = false;
        activity.handler.postDelayed(new EditSecondDelayedTask(this), 200);
    }
}
