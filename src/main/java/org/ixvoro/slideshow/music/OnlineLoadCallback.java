/*
 * Hides the online activity's current download dialog on a failed completion or any cancel,
 * reaching the dialog through the listener that created this callback.
 */
package org.ixvoro.slideshow.music;

import org.ixvoro.slideshow.download.DownloadDialog;

class OnlineLoadCallback implements DownloadDialog.DownloadListener {

    final OnlineMusicListener owner;

    OnlineLoadCallback(final OnlineMusicListener musicLibraryAcitivityAdImpl2) {
        owner=musicLibraryAcitivityAdImpl2;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            // owner.owner is the activity, whose downloader field holds the dialog that was
            // current when this callback fires.
            owner.owner.downloader.hide();
        }
    }

    @Override
    public void cancel(boolean cancel) {
        owner.owner.downloader.hide();
    }
}
