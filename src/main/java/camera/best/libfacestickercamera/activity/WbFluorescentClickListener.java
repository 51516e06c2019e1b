/*
 * On a tap, moves the white-balance highlight to wbFluorescentView through selectWbViewOf and then
 * applies the mode. The string reaches setWhiteBalance unchanged, so it must match the camera's
 * value.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the fluorescent option, then applies "fluorescent", the Camera.Parameters white
 * balance value of that name.
 */
class WbFluorescentClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView) {
        TemplateStickerRecordActivity.selectWbViewOf(this.activity, this.activity.wbFluorescentView);
        this.activity.setWhiteBalance("fluorescent");
    }

    WbFluorescentClickListener(TemplateStickerRecordActivity paramChooseActivity) {
        this.activity = paramChooseActivity;
    }
}
