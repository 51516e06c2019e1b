/*
 * When run, calls the share activity's refreshView, so a refresh can be posted to a handler.
 */
package org.ixvoro.slideshow.activity;

class ShareRefreshRunnable implements Runnable {

    final ShareActivity activity;

    ShareRefreshRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
