/*
 * Starts the recording UI: disables the controls, resets the chronometer to now and starts it,
 * then launches the activity's recordRunnable on a new thread.
 */
package camera.best.libfacestickercamera.activity;

import android.os.SystemClock;
import android.view.View;

/**
 * A recording started: the controls that must not change are disabled, the clock runs and the
 * shutter's ring follows the time.
 */
class RecordStartRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordStartRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.disableRecordControls();
        activity.chronometer.setVisibility(View.VISIBLE);
        // The base is set to the current elapsed time, so the clock starts at zero.
        activity.chronometer.setBase(SystemClock.elapsedRealtime());
        activity.chronometer.start();
        // The ring's toggle queues on the executor, so the ring's loop runs on a thread of its own.
        new Thread(activity.recordRunnable).start();
    }
}
