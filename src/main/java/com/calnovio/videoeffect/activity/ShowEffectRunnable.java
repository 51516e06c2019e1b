/*
 * Switches the bottom panel to the effect list when run, using the listener's activity.
 */
package com.calnovio.videoeffect.activity;

class ShowEffectRunnable implements Runnable
{
    final ViewSelectClickListener listener;
    
    @Override
    public void run() {
        this.listener.activity.switchBottomPanel(VideoEffectActivity.BottomType.Effect);
    }
    
    ShowEffectRunnable(final ViewSelectClickListener listener) {
        this.listener = listener;
    }
}
