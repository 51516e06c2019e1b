/*
 * Runnable that makes ShareActivity start its convert service each time it runs.
 */
package org.ixvoro.slideshow.activity;

class ShareRefreshTask implements Runnable {
    final ShareActivity activity;

    ShareRefreshTask(ShareActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startConvertService();
    }
}
