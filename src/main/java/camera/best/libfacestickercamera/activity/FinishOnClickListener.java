/*
 * Closes the setting activity it was built with on any click. onCreate attaches it to the
 * camera_setting_back view.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final TemplateStickerCameraSettingActivity activity;

    @Override
    public void onClick(View paramView)
    {
        this.activity.finish();
    }

    FinishOnClickListener(TemplateStickerCameraSettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }
}
