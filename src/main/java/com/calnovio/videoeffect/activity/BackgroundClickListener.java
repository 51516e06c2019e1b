/*
 * Handles a tap on the background button. It records the tapped view, then switches the bottom
 * panel to Background through a posted ShowBackgroundRunnable.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener
{
    final VideoEffectActivity activity;
    
    public void onClick(final View lastClickedView) {
        this.activity.lastClickedView = lastClickedView;
        // Posting delays the panel switch until the current click handling has returned.
        this.activity.mHandler.post(new ShowBackgroundRunnable(this));
        final VideoEffectActivity activity = this.activity;
    }
    
    BackgroundClickListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
