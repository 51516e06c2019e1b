package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {
    final TemplateStickerRecordActivity.FocusHandler owner;

    AutoFocusCallback(TemplateStickerRecordActivity.FocusHandler owner) {
        this.owner = owner;
    }

    /**
     * The focus result is ignored, so success and failure lead to nothing further.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
