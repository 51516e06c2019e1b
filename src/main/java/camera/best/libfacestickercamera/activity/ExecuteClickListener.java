/*
 * On click, queues a ToggleRunnable on the record activity's executor, so
 * toggleRecordingOf(activity, false) runs there rather than inside the click callback.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class ExecuteClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    ExecuteClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.executor.execute(new ToggleRunnable(this));
    }
}
