package org.ixvoro.mediautils.activity;

/**
 * Shows MP3 as the chosen format.
 */
class FormatMp3Runnable implements Runnable {
    final SaveFormatCheckListener owner;

    FormatMp3Runnable(SaveFormatCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.wavButton.setChecked(false);
        owner.mp3Button.setChecked(true);
    }
}
