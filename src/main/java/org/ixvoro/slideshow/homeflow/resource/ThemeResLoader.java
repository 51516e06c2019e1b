/*
 * Reports through ThemeApplyCallback whether a theme can be applied. A theme already on the
 * device, or one with no zipUrl, is answered at once with isDownloaded. Otherwise the dialog is
 * shown and DownloadManager fetches the zip into the activity's cache folder, with a ".tmp" path
 * passed alongside. Its progress calls feed the dialog. Its finish call resets the dialog, shows a
 * failure toast if needed and passes the result on.
 */
package org.ixvoro.slideshow.homeflow.resource;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

import org.ixvoro.slideshow.cache.download.DownloadManager;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.theme.ThemeInfo;

/**
 * Makes a theme ready to apply: a theme on the device is ready at once; another is fetched from
 * the store's link as a zip, with the download dialog showing the progress, and unpacked into its
 * folder of the theme folder.
 */
public class ThemeResLoader {

    public static void download(final DownloadDialog dialog, ThemeInfo info, ThemeDownloader downloader, final Activity activity,
            final ThemeApplyCallback callback, View anchor) {
        // With no zipUrl and no folder on the device, the result is false and no dialog appears.
        if (downloader.isDownloaded(info) || info.zipUrl == null) {
            callback.onResult(downloader.isDownloaded(info));
            return;
        }
        dialog.show();
        dialog.setIcon(null, null);
        // The zip is named after the theme, e.g. "theme_Summer.zip" in the cache folder, with
        // "theme_Summer.zip.tmp" passed next to it and the theme's own folder as the last path.
        String zip = new File(activity.getCacheDir(), "theme_" + info.name + ".zip").getPath();
        DownloadManager.getInstance().download(true, activity, info.zipUrl, zip + ".tmp", zip, downloader.getThemeDir() + info.name,
                new DownloadManager.DownloadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        dialog.updateProgress(percent);
                    }

                    @Override
                    public void onFinished(boolean success) {
                        // The dialog is reset on success and failure alike, before the toast and
                        // before the callback runs.
                        dialog.resetDialog();
                        if (!success) {
                            Toast.makeText(activity, R.string.warning_failed_download, Toast.LENGTH_SHORT).show();
                        }
                        callback.onResult(success);
                    }
                });
    }

    public interface ThemeApplyCallback {
        void onResult(boolean success);
    }
}
