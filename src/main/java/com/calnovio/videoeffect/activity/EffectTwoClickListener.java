/*
 * Works like the first effect listener but with bottom mode 2. A repeat click on the same view
 * reapplies the bottom mode, while a different view is recorded and queues the text editor
 * opening.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class EffectTwoClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    EffectTwoClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {
        activity.bottomMode = 2;
        if (activity.lastClickedView == v) {
            activity.mHandler.post(new SecondRefreshRunnable(this));
        } else {
            activity.lastClickedView = v;
            activity.mHandler.post(new EffectRebuildRunnable(this));
        }
    }
}
