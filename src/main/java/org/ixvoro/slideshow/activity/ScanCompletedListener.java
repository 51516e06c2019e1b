/*
 * Receives the media scanner's completion callback and posts ScanResultRunnable to the share
 * screen's delayHandler, so the follow-up runs on that handler's thread.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;

    ScanCompletedListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.activity.delayHandler.post(new ScanResultRunnable(this));
    }

}
