/*
 * Starts the edit preview animation: sets the rendering flag that FilterRenderRunnable loops on,
 * resets elapsed time with a 2.0 animation time, schedules FilterAnimRunnable after 50 ms and
 * requests a frame.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final EditActivity activity;

    PlayClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
 
        this.activity.rendering = true;
        this.activity.animTime = 2.0f;
        this.activity.elapsed = 0;
        this.activity.handler.postDelayed(this.activity.new FilterAnimRunnable(), 50);
         this.activity.gpuView.requestRender();
    }
}
