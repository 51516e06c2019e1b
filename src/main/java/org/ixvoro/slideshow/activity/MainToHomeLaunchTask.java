/*
 * Opens HomeActivity from the splash MainActivity reached through its owner task, then finishes
 * MainActivity so that back does not return to it.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

class MainToHomeLaunchTask implements Runnable {
    final MainSplashDelayTask owner;

    MainToHomeLaunchTask(MainSplashDelayTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.startActivity(new Intent(this.owner.activity, HomeActivity.class));
        this.owner.activity.finish();
    }
}
