/*
 * Records the clicked view as the last selection, then queues the switch to the audio bottom panel
 * on the activity handler instead of running it inside the click.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class AudioButtonClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    AudioButtonClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {
        activity.lastClickedView = v;
        activity.mHandler.post(new AudioTabRunnable(this));
    }
}
