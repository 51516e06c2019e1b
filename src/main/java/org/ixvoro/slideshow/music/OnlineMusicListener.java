/*
 * Drives the activity's download dialog from adapter events. Each start replaces the dialog with a
 * new one titled with the track, wired to an OnlineLoadCallback that hides it. Progress and finish
 * events reach the dialog only while its title equals the event's name, so late events for an
 * earlier track cannot move a newer dialog's bar.
 */
package org.ixvoro.slideshow.music;

import com.weldelix.musiclibrary.resource.MusicListAdapter;

import org.ixvoro.slideshow.download.DownloadDialog;

class OnlineMusicListener implements MusicListAdapter.DownloadListener {

    final OnlineMusicLibraryAcitivityAdImpl owner;

    OnlineMusicListener(OnlineMusicLibraryAcitivityAdImpl activityAdImpl) {
        owner=activityAdImpl;
    }

    @Override
    public void onDownloadStarted(String title) {
        // 每次开始下载都新建一个对话框
        owner.downloader = new DownloadDialog(owner);
        owner.downloader.setTitle(title);
        // The callback hides this dialog on failure or cancel.
        owner.downloader.setListener(new OnlineLoadCallback(this));
        owner.downloader.show();
        owner.downloader.setIcon(null, null);
    }

    @Override
    public void onDownloadFinished(final String title) {
        if (owner.downloader!=null&&title.equals(owner.downloader.getTitle())) {
            // A finish event sets the bar to 100 regardless of the last reported progress.
            owner.downloader.updateProgress(100);
        }
    }

    @Override
    public void onDownloadProgress(final String name, final int progress) {
        if (owner.downloader!=null&&name.equals(owner.downloader.getTitle())) {
            owner.downloader.updateProgress(progress);
        }
    }

}
