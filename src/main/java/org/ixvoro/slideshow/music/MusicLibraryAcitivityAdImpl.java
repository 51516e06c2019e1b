/*
 * Each call to createItemListener makes a new DownloadDialog whose listener is a MusicLoadCallback
 * for this activity. It keeps the dialog in the package-visible downloadDialog field and returns a
 * MusicDownloadListener bound to this activity.
 */
package org.ixvoro.slideshow.music;

import com.weldelix.musiclibrary.resource.MusicListAdapter;
import com.weldelix.musiclibrary.ui.MusicLibraryActivity;

import org.ixvoro.slideshow.download.DownloadDialog;

/**
 * 本地音乐列表 ad 的实现：下载时显示下载进度对话框
 */
public class MusicLibraryAcitivityAdImpl extends MusicLibraryActivity {

    DownloadDialog downloadDialog;

    @Override
    public MusicListAdapter.DownloadListener createItemListener() {
        downloadDialog = new DownloadDialog(this);
        downloadDialog.setListener(new MusicLoadCallback(this));
        return new MusicDownloadListener(this);
    }
}
