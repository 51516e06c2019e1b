/*
 * On a tap, marks the auto view as the selected white-balance option through selectWbViewOf, then
 * passes the mode string to setWhiteBalance. The highlight changes before the camera is touched.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the automatic option, then applies "auto", the Camera.Parameters white balance value
 * of that name.
 */
class WbAutoClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    WbAutoClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateStickerRecordActivity.selectWbViewOf(this.activity, this.activity.wbAutoView);
        this.activity.setWhiteBalance("auto");
    }
}
