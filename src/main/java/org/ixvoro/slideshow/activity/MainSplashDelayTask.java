/*
 * Runnable that, when run, waits MainActivity's splashDelay milliseconds and then runs
 * MainToHomeLaunchTask to open the home screen.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;

class MainSplashDelayTask implements Runnable {
    final MainActivity activity;

    MainSplashDelayTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new Handler().postDelayed(new MainToHomeLaunchTask(this), (long) this.activity.splashDelay);
    }
}
