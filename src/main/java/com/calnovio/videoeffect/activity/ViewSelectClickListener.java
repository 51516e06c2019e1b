/*
 * A click on the view already recorded as last clicked queues a ShowEffectRunnable. A click on any
 * other view is recorded and queues an ApplyEffectOrEditRunnable instead.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class ViewSelectClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    ViewSelectClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {
        if (activity.lastClickedView == v) {
            activity.mHandler.post(new ShowEffectRunnable(this));
        } else {
            activity.lastClickedView = v;
            activity.mHandler.post(new ApplyEffectOrEditRunnable(this));
        }
    }
}
