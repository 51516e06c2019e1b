/*
 * Wraps one platform CountDownTimer whose callbacks forward to this class's abstract onTick and
 * onFinish, so a subclass supplies what a tick and the shot do.
 */
package camera.best.libfacestickercamera.config;

import android.os.CountDownTimer;

/**
 * The camera's self-timer: ticks every interval until the total has passed, then takes the shot
 * (subclasses say how).
 */
public abstract class CaptureCountDownTimer {
    private final CountDownTimer timer;

    public CaptureCountDownTimer(long totalMs, long intervalMs) {
        // Built once with a fixed total and interval; startTimer after cancelTimer runs the full
        // countdown again from the total.
        timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                CaptureCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CaptureCountDownTimer.this.onFinish();
            }
        };
    }

    public void startTimer() {
        timer.start();
    }

    public void cancelTimer() {
        // After cancel, onFinish is not called.
        timer.cancel();
    }

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();
}
