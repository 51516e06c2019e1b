/*
 * Stores the front-mirror switch as the string "open" or "close" under key "frontmirror" in the
 * "setting" preferences each time its check state changes.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.CompoundButton;

import org.ixvoro.sys.util.PreferenceUtil;

//前摄镜像
class FrontMirrorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TemplateStickerCameraSettingActivity activity;

    FrontMirrorCheckListener(TemplateStickerCameraSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Both branches write the same key through the application context, so the last toggle wins
     * and nothing is read or compared first.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "frontmirror", "open");
        }else{
            PreferenceUtil.putString(this.activity.getApplicationContext(), "setting", "frontmirror", "close");
        }
    }
}
