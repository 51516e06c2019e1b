/*
 * Runnable that builds a StartupHelper with true and starts it on HomeActivity when run.
 */
package org.ixvoro.slideshow.activity;

import com.calnovio.startup.StartupHelper;

class HomeStartupTask implements Runnable {
    final HomeActivity activity;

    HomeStartupTask(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new StartupHelper(true).start(activity);
    }
}
