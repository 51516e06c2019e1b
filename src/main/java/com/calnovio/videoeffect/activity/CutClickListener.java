/*
 * Handles a tap on the cut button. It records the tapped view, then switches the bottom panel to
 * Cut through a posted ShowCutPanelRunnable.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class CutClickListener implements View.OnClickListener
{
    final VideoEffectActivity activity;
    
    public void onClick(final View lastClickedView) {
        this.activity.lastClickedView = lastClickedView;
        // The switch runs later on the handler, not within onClick.
        this.activity.mHandler.post(new ShowCutPanelRunnable(this));
        final VideoEffectActivity activity = this.activity;
    }
    
    CutClickListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
