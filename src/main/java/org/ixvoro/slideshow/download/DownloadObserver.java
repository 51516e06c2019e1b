/*
 * Keeps a reference to a DownloadDialog and exposes start, error and success callbacks, all of
 * which have empty bodies.
 */
package org.ixvoro.slideshow.download;

class DownloadObserver {
    final DownloadDialog dialog;

    DownloadObserver(DownloadDialog downloadDialog) {
        this.dialog = downloadDialog;
    }

    public void onStart() {
    }

    public void onError(String errorMessage) {
    }

    public void onSuccess() {
    }
}
