/*
 * Passes download events from the music list adapter to the owner's existing download dialog. A
 * start retitles and shows the dialog. Progress and finish events update it only when the event's
 * title equals the dialog's title, so events for any other track are dropped.
 */
package org.ixvoro.slideshow.music;

import com.weldelix.musiclibrary.resource.MusicListAdapter;

class MusicDownloadListener implements MusicListAdapter.DownloadListener {

    final MusicLibraryAcitivityAdImpl owner;

    MusicDownloadListener(MusicLibraryAcitivityAdImpl activityAdImpl) {
        owner=activityAdImpl;
    }

    @Override
    public void onDownloadStarted(String title) {
        // The dialog is reused rather than created here, so the owner must have built
        // downloadDialog before the first download starts.
        owner.downloadDialog.setTitle(title);
        owner.downloadDialog.show();
        owner.downloadDialog.setIcon(null, null);
    }
    @Override
    public void onDownloadFinished(final String title) {
        if (owner.downloadDialog!=null&&title.equals(owner.downloadDialog.getTitle())) {
            // A finish event sets the bar to 100 even if the last progress event reported less.
            owner.downloadDialog.updateProgress(100);
        }
    }

    @Override
    public void onDownloadProgress(final String name, final int progress) {
        if (owner.downloadDialog!=null&&name.equals(owner.downloadDialog.getTitle())) {
            owner.downloadDialog.updateProgress(progress);
        }
    }
}
