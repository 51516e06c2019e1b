/*
 * On click, clears the activity's rendering flag, then posts an EditDelayOneRunnable to the
 * activity handler to run 200 ms later.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EditFirstClickListener implements View.OnClickListener {

    final EditActivity activity;
    EditFirstClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rendering = false;
        activity.handler.postDelayed(new EditDelayOneRunnable(this), 200);
    }
}
