package com.calnovio.videoeffect.pip;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A picture-in-picture frame: its name, its unique name in the store, and the frame picture once
 * it is on the device. It is handed between screens in the "pip" extra.
 */
public class PIPRes implements Parcelable {
    private String name;
    private String uniqueName;
    private String imagePath;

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
        this.imagePath = imagePath;
    }

    protected PIPRes(Parcel in) {
        name = in.readString();
        uniqueName = in.readString();
        imagePath = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    /** The frame picture on the device, or null before it is downloaded. */
    public String getImagePath() {
        return imagePath != null && new File(imagePath).exists() ? imagePath : null;
    }

    public boolean isDownloaded() {
        return getImagePath() != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uniqueName);
        dest.writeString(imagePath);
    }
}
