/*
 * Sets the capture ring to the milliseconds elapsed since recordStartTime, with one update per
 * run, and does nothing unless a recording is in progress.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Shows on the shutter's ring how long the current recording has run.
 */
class ProgressRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    ProgressRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isRecording) {
            activity.captureProgress.setProcess((int) (System.currentTimeMillis() - activity.recordStartTime));
        }
    }
}
