/*
 * Describes one PIP frame of the online store and keeps its icon in step with the download. Both
 * constructors set name, uniqueName and localPath, then call refreshState. refreshState points
 * iconFileName at the local file only once isDownloaded reports it there. download starts a
 * DownloadTask that writes to localPath. loadInfo checks that the file decodes as an image,
 * prepare refreshes the icon, and register appends the frame to the saved order. Only name,
 * uniqueName and localPath go into a Parcel, so url and iconUrl are not carried across.
 */
package com.calnovio.videoeffect.pip;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnovio.common.data.LocalSource;

import java.io.IOException;

import org.ixvoro.sys.onlinestore.res.OnlineRes;
import org.ixvoro.sys.onlinestore.task.DownloadTask;

/**
 * A picture-in-picture frame of the store: its name, its unique name, and the frame picture once
 * it is on the device (the store's local path). It is handed between screens in the "pip" extra.
 */
public class PIPRes extends OnlineRes implements Parcelable {

    public static final Creator<PIPRes> CREATOR = new Creator<PIPRes>() {
        @Override
        public PIPRes createFromParcel(Parcel in) {
            return new PIPRes(in);
        }

        @Override
        public PIPRes[] newArray(int size) {
            return new PIPRes[size];
        }
    };

    public PIPRes(String name, String uniqueName, String imagePath) {
        this.name = name;
        this.uniqueName = uniqueName;
        this.localPath = imagePath;
        // Called here so a frame already on the device shows its picture from the start.
        refreshState();
    }

    /** A frame of the store, downloaded from url into imagePath; its picture is its icon. */
    public PIPRes(String name, String uniqueName, String imagePath, String url) {
        this(name, uniqueName, imagePath);
        this.url = url;
        // The download url also serves as the icon url.
        this.iconUrl = url;
    }

    protected PIPRes(Parcel in) {
        // Reads in the order writeToParcel writes: name, uniqueName, localPath.
        this(in.readString(), in.readString(), in.readString());
    }

    /** The frame picture on the device, or null before it is downloaded. */
    public String getImagePath() {
        // Before the download, localPath may name a file that doesn't exist yet, so null is
        // returned instead.
        return isDownloaded() ? localPath : null;
    }

    /** A frame on the device shows its own picture as its icon. */
    public void refreshState() {
        iconFileName = getImagePath();
    }

    public void download(Context context, DownloadTask.DownloadListener listener) {
        // The context is kept so register can read the saved order later. The download writes to
        // localPath, which must therefore be set.
        setContext(context);
        new DownloadTask(url, localPath, listener).execute();
    }

    /** After its download the frame shows its picture. */
    public void prepare() {
        refreshState();
    }

    /** Reads the downloaded picture's size; a file that is no picture fails the download. */
    public void loadInfo() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the size is read and no bitmap is allocated. If the file
        // can't be decoded, outWidth and outHeight are not positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + localPath);
        }
    }

    /** A downloaded frame joins the PIP bar's saved order, after the frames already in it. */
    public static void register(PIPRes res) {
        Context context = res.getContext();
        // Without a context, which download sets, nothing is saved.
        String order = context == null ? null : LocalSource.getSortOrder(context);
        // The order holds unique names between semicolons. It is left alone if it is two
        // characters or shorter or already holds the name. Example: ";a;b;" with name c becomes
        // ";a;b;c;".
        if (order != null && order.length() > 2 && !order.contains(";" + res.getUniqueName() + ";")) {
            LocalSource.saveSortOrder(context, order + res.getUniqueName() + ";");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uniqueName);
        dest.writeString(localPath);
    }
}
