/*
 * Counts down on the record screen and shows the remaining whole seconds at a large text size on
 * every tick. When it finishes, it clears countingDown and then takes the picture.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.config.CaptureCountDownTimer;

/**
 * The self-timer: shows the seconds left, then takes the photo.
 */
class CaptureCountDown extends CaptureCountDownTimer {
    final TemplateStickerRecordActivity activity;

    CaptureCountDown(TemplateStickerRecordActivity activity, long totalMs, long intervalMs) {
        super(totalMs, intervalMs);
        this.activity = activity;
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        activity.showMessage.setTextSize(72.0F);
        // Rounds up, so 2500 ms left shows "3" and 1 ms left shows "1".
        activity.showMessage.setMessage(String.valueOf((millisUntilFinished + 999) / 1000), 300, 700);
        activity.showMessage.show();
    }

    @Override
    protected void onFinish() {
        activity.countingDown = false;
        ShutterClickListener.takePicture(activity);
    }
}
