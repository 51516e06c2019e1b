package camera.best.libfacestickercamera.activity;

import android.view.View;

import camera.best.libfacestickercamera.view.circleProgress.CircleTimer;

//定时器完成回调
class TimerFinishListener implements CircleTimer.TimerFinishCallback {
    final TemplateStickerRecordActivity activity;

    TimerFinishListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the countdown ends: the timer is hidden, then the capture starts.
     */
    @Override
    public void onTimerFinished() {
        activity.timerLayout.setVisibility(View.INVISIBLE);

        // With torch flash, the torch is switched on before the capture thread starts. Otherwise
        // the shutter animation runs and the static shutterStarted records it.
        if (activity.useTorchFlash) {
            activity.flashMode = "torch";
            activity.cameraController.setFlashMode(activity.flashMode);
            Thread showThread = new Thread(activity.torchCaptureRunnable);
            showThread.start();
        } else {
            activity.shutterView.setVisibility(View.VISIBLE);
            activity.shutterView.start();
            TemplateStickerRecordActivity.shutterStarted = true;
        }
    }
}
