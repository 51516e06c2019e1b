package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Checked means WAV and unchecked means MP3. A saved result in the other format no longer counts,
 * so the next share exports again.
 */
class WavCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final VideoToAudioActivity activity;
    final RadioButton wavButton;
    final RadioButton mp3Button;

    WavCheckedChangeListener(VideoToAudioActivity activity, RadioButton wavButton, RadioButton mp3Button) {
        this.activity = activity;
        this.wavButton = wavButton;
        this.mp3Button = mp3Button;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.saveAsMp3 = !isChecked;
        if (activity.alreadySaved && activity.convertParam != null && activity.convertParam.isSaveAsMp3 != activity.saveAsMp3) {
            activity.alreadySaved = false;
        }
    }
}
