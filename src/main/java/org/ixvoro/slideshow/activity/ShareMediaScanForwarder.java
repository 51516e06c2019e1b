/*
 * Media scan callback that passes the scanned file's content URI to ShareActivity.shareGeneric; a
 * null URI, which a failed scan reports, shares nothing.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareMediaScanForwarder implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity.ShareDefaultListener owner;

    ShareMediaScanForwarder(ShareActivity.ShareDefaultListener owner) {
        this.owner = owner;
    }

    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            this.owner.shareActivity.shareGeneric(uri);
        }
    }
}
