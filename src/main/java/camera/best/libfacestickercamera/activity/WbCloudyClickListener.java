/*
 * On a tap, highlights wbCloudyView through selectWbViewOf and then sets the white-balance mode.
 * The string must match the camera's value exactly, because setWhiteBalance receives it unchanged.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the cloudy option, then applies "cloudy-daylight", the hyphenated Camera.Parameters
 * white balance value.
 */
class WbCloudyClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        TemplateStickerRecordActivity.selectWbViewOf(this.activity, this.activity.wbCloudyView);
        this.activity.setWhiteBalance("cloudy-daylight");
    }

    WbCloudyClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
