package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the daylight option, then applies "daylight", the Camera.Parameters white balance
 * value of that name.
 */
class DaylightClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        this.activity.selectWhiteBalanceView(this.activity.daylightView);
        this.activity.setWhiteBalance("daylight");
    }

    DaylightClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
