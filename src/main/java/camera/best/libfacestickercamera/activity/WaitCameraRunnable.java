/*
 * Does nothing but call the activity's waitForCamera, on whichever thread runs it.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Polls again for the camera.
 */
class WaitCameraRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    WaitCameraRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitForCamera();
    }
}
