/*
 * Queued by the exit dialog after the ad loading dialog is shown; it removes the loading fragment,
 * then finishes the activity.
 */
package com.calnovio.videoeffect.activity;

class ActivityExitRunnable implements Runnable {
    final ExitDialogClickListener owner;

    ActivityExitRunnable(ExitDialogClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.dismissLoadingFragment();
        owner.activity.finish();
    }
}
