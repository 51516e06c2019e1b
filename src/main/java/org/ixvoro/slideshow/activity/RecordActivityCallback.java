/*
 * Record activity callbacks: finishRecord closes the activity, and the ad loaded and closed
 * callbacks do nothing.
 */
package org.ixvoro.slideshow.activity;

class RecordActivityCallback {

    final RecordActivity activity;

    RecordActivityCallback(RecordActivity activity) {
        this.activity = activity;
    }

    public void finishRecord() {
        activity.finish();
    }

    public void onAdLoaded() {}

    public void onAdClosed() {}
}
