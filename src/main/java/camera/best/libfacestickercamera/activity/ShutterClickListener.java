/*
 * Routes shutter taps. While recording, or in any mode other than 1, a tap toggles recording. In
 * photo mode a tap is ignored during a countdown, starts a countdown when countdownSeconds is
 * positive, or captures at once otherwise. takePicture is static, so the timers share the same
 * capture steps.
 */
package camera.best.libfacestickercamera.activity;

import android.media.MediaActionSound;
import android.view.View;

/**
 * The shutter: in photo mode (captureMode 1) it takes a photo, after the countdown when one is
 * set; otherwise it starts or stops a recording.
 */
class ShutterClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    ShutterClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isRecording || activity.captureMode != 1) {
            TemplateStickerRecordActivity.toggleRecordingOf(activity, false);
            return;
        }
        // Stops a second tap from starting another capture while a countdown is running.
        if (activity.countingDown) {
            return;
        }
        if (activity.countdownSeconds > 0) {
            activity.startCountdown();
            return;
        }
        takePicture(activity);
    }

    /**
     * Lights the flash when it is set for the capture, sounds the shutter when the settings turn
     * it on, then takes the photo from the preview.
     */
    static void takePicture(TemplateStickerRecordActivity activity) {
        if ("open".equals(activity.shutterSound)) {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        }
        if (activity.flashOnCapture) {
            activity.cameraController.setFlashMode("torch");
        }
        // On the front camera, lightView flashes on screen whatever flashOnCapture says.
        if (activity.cameraController.isFrontCamera()) {
            activity.lightView.setVisibility(View.VISIBLE);
            activity.lightView.startFlash();
        }
        activity.stickerImage.takePicture();
    }
}
