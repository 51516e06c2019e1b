/*
 * Queued when the second effect button is clicked again; it reapplies the activity's current
 * bottom mode.
 */
package com.calnovio.videoeffect.activity;

class SecondRefreshRunnable implements Runnable {
    final EffectTwoClickListener owner;

    SecondRefreshRunnable(EffectTwoClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.applyBottomMode();
    }
}
