/*
 * Stores the timestamp switch as the string "open" or "close" under key "time_stamp" in the
 * "setting" preferences each time its check state changes.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.util.PreferenceUtil;

//时间戳功能
class TimeStampCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TemplateStickerCameraSettingActivity activity;

    TimeStampCheckListener(TemplateStickerCameraSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Both branches write the same key through the application context, so the last toggle wins
     * and nothing is read or compared first.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "time_stamp", "open");
        }else{
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "time_stamp", "close");
        }
    }
}
