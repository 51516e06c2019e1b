/*
 * Handles a tap on the refresh button by recording the view and posting RefreshRunnable, which
 * toggles the bottom layout.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final VideoEffectActivity activity;
    
    public void onClick(final View lastClickedView) {
        this.activity.lastClickedView = lastClickedView;
        this.activity.mHandler.post(new RefreshRunnable(this));
    }
    
    RefreshClickListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
