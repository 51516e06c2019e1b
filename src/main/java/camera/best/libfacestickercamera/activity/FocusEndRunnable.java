/*
 * Puts the controller's camera back into continuous-picture focus mode by reading and rewriting
 * the whole parameter set. It does nothing when there is no controller or no camera yet.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;

/**
 * After a tap focus, the camera goes back to focusing continuously where it can.
 */
class FocusEndRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    FocusEndRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Camera camera = activity.cameraController == null ? null : activity.cameraController.camera;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A null list of focus modes, or a camera without this mode, leaves the parameters
        // untouched, and setParameters is not called.
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
            camera.setParameters(parameters);
        }
    }
}
