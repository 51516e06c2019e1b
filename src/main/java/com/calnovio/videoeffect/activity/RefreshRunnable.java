/*
 * Toggles the activity's bottom layout when run; RefreshClickListener posts it on each tap.
 */
package com.calnovio.videoeffect.activity;

class RefreshRunnable implements Runnable
{
    final RefreshClickListener listener;
    
    @Override
    public void run() {
        this.listener.activity.toggleBottomLayout();
    }
    
    RefreshRunnable(final RefreshClickListener listener) {
        this.listener = listener;
    }
}
