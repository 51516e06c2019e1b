/*
 * Switches the bottom panel to Background when run; BackgroundClickListener posts it.
 */
package com.calnovio.videoeffect.activity;

class ShowBackgroundRunnable implements Runnable
{
    final BackgroundClickListener listener;
    
    @Override
    public void run() {
        this.listener.activity.switchBottomPanel(VideoEffectActivity.BottomType.Background);
    }
    
    ShowBackgroundRunnable(final BackgroundClickListener listener) {
        this.listener = listener;
    }
}
