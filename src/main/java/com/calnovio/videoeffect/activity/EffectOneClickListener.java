/*
 * Sets bottom mode 1, then queues one of two actions. A repeat click on the same view reapplies
 * the bottom mode; a new view is recorded and switches the sticker bar to mode 1.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class EffectOneClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    EffectOneClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {
        activity.bottomMode = 1;
        // This compares by reference. The mode is already set, so both branches see 1.
        if (activity.lastClickedView == v) {
            activity.mHandler.post(new FirstRefreshRunnable(this));
        } else {
            activity.lastClickedView = v;
            activity.mHandler.post(new ApplyStateRunnable(this));
        }
    }
}
