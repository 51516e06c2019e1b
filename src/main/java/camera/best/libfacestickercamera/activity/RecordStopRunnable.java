/*
 * Reverses the start runnable's UI changes and sets the capture ring back to zero.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * A recording stopped: the controls come back, the clock stops and the ring empties.
 */
class RecordStopRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordStopRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableRecordControls();
        activity.chronometer.stop();
        // INVISIBLE keeps the clock's space in the layout, so the views around it do not shift.
        activity.chronometer.setVisibility(View.INVISIBLE);
        activity.captureProgress.setProcess(0);
    }
}
