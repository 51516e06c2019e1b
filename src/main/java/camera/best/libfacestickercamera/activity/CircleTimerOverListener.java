/*
 * Connects the circle timer's finish callback to the shared takePicture path in the shutter
 * listener.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.view.circleProgress.CircleTimer;

class CircleTimerOverListener implements CircleTimer.TimerFinishCallback {
    final TemplateStickerRecordActivity activity;

    CircleTimerOverListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the timed ring ends: the photo is taken.
     */
    @Override
    public void onTimerFinished() {
        // Unlike the other countdown finishers, this one leaves countingDown unchanged.
        ShutterClickListener.takePicture(activity);
    }
}
