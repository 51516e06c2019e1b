package org.ixvoro.mediautils.activity;

/**
 * Shows WAV as the chosen format.
 */
class FormatWavRunnable implements Runnable {
    final SaveFormatCheckListener owner;

    FormatWavRunnable(SaveFormatCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.wavButton.setChecked(true);
        owner.mp3Button.setChecked(false);
    }
}
