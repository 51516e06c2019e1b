/*
 * Queued when the first effect button is clicked again; it reapplies the activity's current bottom
 * mode.
 */
package com.calnovio.videoeffect.activity;

class FirstRefreshRunnable implements Runnable {
    final EffectOneClickListener owner;

    FirstRefreshRunnable(EffectOneClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.applyBottomMode();
    }
}
