package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.prefs.PreferencesUtil;

//快门声音
class ShutterSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TemplateStickerCameraSettingActivity activity;

    ShutterSoundCheckListener(TemplateStickerCameraSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores "open" or "close" under "shutter_sound" in the "setting" preferences. Readers must
     * compare against these exact strings.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            PreferencesUtil.putString(this.activity.getApplicationContext(), "setting", "shutter_sound", "open");
        }else{
            PreferencesUtil.putString(this.activity.getApplicationContext(), "setting", "shutter_sound", "close");
        }
    }
}
