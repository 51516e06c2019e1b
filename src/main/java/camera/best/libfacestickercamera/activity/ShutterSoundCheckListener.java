/*
 * Stores the shutter-sound switch as the string "open" or "close" under key "shutter_sound" in the
 * "setting" preferences each time its check state changes.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.util.PreferenceUtil;

//快门声音
class ShutterSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TemplateStickerCameraSettingActivity activity;

    ShutterSoundCheckListener(TemplateStickerCameraSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Both branches write the same key through the application context, so the last toggle wins
     * and nothing is read or compared first.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "shutter_sound", "open");
        }else{
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "shutter_sound", "close");
        }
    }
}
