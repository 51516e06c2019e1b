/*
 * Hides the owner's download dialog when it reports a failed completion or a cancel. A successful
 * completion leaves the dialog showing.
 */
package org.ixvoro.slideshow.music;

import org.ixvoro.slideshow.download.DownloadDialog;

class MusicLoadCallback implements DownloadDialog.DownloadListener {
    final MusicLibraryAcitivityAdImpl owner;

    MusicLoadCallback(final MusicLibraryAcitivityAdImpl musicLibraryAcitivityAdImpl2) {
        owner = musicLibraryAcitivityAdImpl2;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            owner.downloadDialog.hide();
        }
    }

    @Override
    public void cancel(boolean cancel) {
        // The cancel flag is not consulted, so every cancel hides the dialog.
        owner.downloadDialog.hide();
    }
}
