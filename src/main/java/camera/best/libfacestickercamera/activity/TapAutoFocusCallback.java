/*
 * Holds the tap-focus listener given to its constructor and implements Camera.AutoFocusCallback
 * with an empty body.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;

class TapAutoFocusCallback implements Camera.AutoFocusCallback {
    final TemplateStickerRecordActivity.TapFocusClickListener owner;

    TapAutoFocusCallback(TemplateStickerRecordActivity.TapFocusClickListener owner) {
        this.owner = owner;
    }

    /**
     * The focus result is ignored, so success and failure lead to nothing further.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
