package org.ixvoro.slideshow.homeflow.resource;

import android.app.Activity;
import android.view.View;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.theme.ThemeInfo;

/**
 * Makes a theme ready to apply: a theme on the device is applied at once. No theme server is
 * known to this app, so a theme that is not on the device can't be fetched.
 */
public class ThemeResLoader {

    public static void download(DownloadDialog dialog, ThemeInfo info, ThemeDownloader downloader, Activity activity,
            ThemeApplyCallback callback, View anchor) {
        callback.onResult(downloader.isDownloaded(info));
    }

    public interface ThemeApplyCallback {
        void onResult(boolean success);
    }
}
