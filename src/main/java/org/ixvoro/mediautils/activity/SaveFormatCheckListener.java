/*
 * Keeps the audio editor's saveAsMp3 choice and saved-result flag in step with the format radio:
 * checked means WAV, unchecked means MP3, and each case then posts its matching format runnable to
 * the activity's handler.
 */
package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class SaveFormatCheckListener implements CompoundButton.OnCheckedChangeListener {
  final RadioButton wavButton;
  final RadioButton mp3Button;
  final AudioEditorActivity activity;

  SaveFormatCheckListener(AudioEditorActivity audioEditorActivity, RadioButton radioButton, RadioButton radioButton2) {
    activity = audioEditorActivity;
    wavButton = radioButton;
    mp3Button = radioButton2;
  }

  @Override
  public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
    if (isChecked) {
      // A saved result stays valid only while its format matches the new choice, so a saved MP3
      // result is invalidated when switching to WAV.
      if (activity.isSavedResult && activity.convertParam != null && activity.convertParam.isSaveAsMp3) {
        activity.isSavedResult = false;
      }
      activity.saveAsMp3 = false;
      activity.mHandler.post(new FormatWavRunnable(this));
      return;
    }
    activity.saveAsMp3 = true;

    // Mirror case: a saved WAV result is invalidated when switching to MP3; with a null
    // convertParam the flag is left as it is.
    if (activity.isSavedResult && activity.convertParam != null && !activity.convertParam.isSaveAsMp3) {
      activity.isSavedResult = false;
    }
    activity.mHandler.post(new FormatMp3Runnable(this));

  }
}
