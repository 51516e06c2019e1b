/*
 * Media scan callback that loads the scanned media's URI into ShareActivity's thumbnail view with
 * Glide. Nothing is loaded when the scan gives no URI.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bumptech.glide.Glide;

class ShareScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;

    ShareScanCompletedListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            Glide.with(this.activity).load(uri).into(this.activity.thumbView);
        }
    }
}
