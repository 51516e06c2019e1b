/*
 * Opens the activity's adjust popup on a tap, but only when both the camera controller and its
 * camera exist; otherwise the tap does nothing.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Opens the white balance and exposure panel.
 */
class AdjustClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    AdjustClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cameraController != null && activity.cameraController.camera != null) {
            activity.showAdjustPopup();
        }
    }
}
