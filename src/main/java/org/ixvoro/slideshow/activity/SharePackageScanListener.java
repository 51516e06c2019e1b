/*
 * Waits for the media scanner to report the saved path, then hands the content uri and the package
 * name to shareUriToPackage.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shares the saved file to the chosen app once the media scan knows it.
 */
class SharePackageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShareActivity activity;
    final String pkgName;

    SharePackageScanListener(ShareActivity activity, String pkgName) {
        this.activity = activity;
        this.pkgName = pkgName;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner passes a null uri when the scan fails, and then nothing is shared.
        if (uri != null) {
            activity.shareUriToPackage(pkgName, uri);
        }
    }
}
