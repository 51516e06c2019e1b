/*
 * Base data holder for a downloadable store item. Subclasses fill the protected fields, and
 * download remembers the context, then passes url and localPath to ResDownloader.
 */
package org.ixvoro.sys.onlinestore.res;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;

import org.ixvoro.sys.onlinestore.download.ResDownloader;

/**
 * A resource of the online store (a PIP frame, for one): its name, icon and the file it is
 * downloaded from (url) into (localPath). The subclass fills the fields from its store entry.
 */
public class OnlineRes {
    protected String name;
    protected String uniqueName;
    protected String iconUrl;
    protected String iconFileName;
    protected String url;
    protected String localPath;
    /**
     * Private and set only through setContext, which download also calls; getResources reads
     * through it.
     */
    private Context context;

    public String getName() {
        return name;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The icon's file on the device, or null before it is there. */
    public String getIconFileName() {
        return iconFileName;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        // Null until a context has been set.
        return context == null ? null : context.getResources();
    }

    public boolean isDownloaded() {
        // Only checks that the file exists. DownloadTask writes to a .tmp file and renames it, so
        // an unfinished download does not count.
        return localPath != null && new File(localPath).exists();
    }

    public void download(Context context, ResDownloader.Listener listener) {
        // The context is kept on the item; the download itself uses only url and localPath.
        setContext(context);
        ResDownloader.download(url, localPath, listener);
    }
}
