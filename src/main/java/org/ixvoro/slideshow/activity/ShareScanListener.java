/*
 * Called when a media scan completes; it opens the scanned file in the share activity.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ShareActivity activity;
    ShareScanListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // MediaScannerConnection passes a null URI when the scan fails, so nothing is opened in
        // that case.
        if (uri != null) {
            activity.openVideo(uri);
        }
    }
}
