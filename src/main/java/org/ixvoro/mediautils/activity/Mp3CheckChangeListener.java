package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;

/**
 * Checking MP3 selects the MP3 export; the WAV button's listener handles the other way round.
 */
class Mp3CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AudioEditorActivity activity;

    Mp3CheckChangeListener(AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.saveAsMp3 = true;
        }
    }
}
