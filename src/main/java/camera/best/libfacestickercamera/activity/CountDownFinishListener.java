/*
 * Bridges the countdown view's finish event to the capture. countingDown is cleared first, so the
 * shutter stops ignoring taps, and then the shared takePicture runs.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.view.countdowntimer.CountDownTimerView;

/**
 * The on-screen countdown reached zero: the photo is taken.
 */
class CountDownFinishListener implements CountDownTimerView.OnFinishListener {
    final TemplateStickerRecordActivity activity;

    CountDownFinishListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countingDown = false;
        ShutterClickListener.takePicture(activity);
    }
}
