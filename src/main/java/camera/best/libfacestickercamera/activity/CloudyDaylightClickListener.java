package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the cloudy option, then applies "cloudy-daylight", the hyphenated Camera.Parameters
 * white balance value.
 */
class CloudyDaylightClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        this.activity.selectWhiteBalanceView(this.activity.cloudyDaylightView);
        this.activity.setWhiteBalance("cloudy-daylight");
    }

    CloudyDaylightClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
