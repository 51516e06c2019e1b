/*
 * On a tap, marks wbDaylightView as the chosen white-balance option, then hands the matching mode
 * string to the activity's setWhiteBalance. The view selection always happens first.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the daylight option, then applies "daylight", the Camera.Parameters white balance
 * value of that name.
 */
class WbDaylightClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        TemplateStickerRecordActivity.selectWbViewOf(this.activity, this.activity.wbDaylightView);
        this.activity.setWhiteBalance("daylight");
    }

    WbDaylightClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
