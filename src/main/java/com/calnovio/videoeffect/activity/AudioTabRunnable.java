/*
 * Queued by the audio button listener; it switches the activity's bottom panel to the Audio type.
 */
package com.calnovio.videoeffect.activity;

class AudioTabRunnable implements Runnable {
    final AudioButtonClickListener owner;

    AudioTabRunnable(AudioButtonClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Audio);
    }
}
