/*
 * Runnable that asks the home activity to clear its temporary files.
 */
package org.ixvoro.slideshow.activity;

class HomeRefreshTask implements Runnable {

    final HomeActivity activity;
    HomeRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearTempFiles();
    }
}
