/*
 * Holds one editor clip on top of the slideshow's VideoImageRes: its source, trim range, rotation,
 * flips, transition and speed. The constructor sets the whole length as the trim range and gives
 * photos an ImageMediaItem. getDuration turns the trim and speed into playing time, and copy
 * builds a separate clip with a fresh id. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.calnovio.videoeditor.resouce;

import android.os.Parcel;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;

/**
 * One clip of the video editor: a video (resType 0), a photo (1) or a solid colour (2). A video
 * plays from startTime to endTime (ms) of its full length, duration; a photo shows for
 * endTime - startTime ms. Head and tail titles are types 3 and 4 and are never duplicated. In a
 * Parcel its own fields follow the slide's, and it comes back as an InputRes.
 */
public class InputRes extends VideoImageRes {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_COLOR = 2;
    /**
     * The counter behind id starts at 0 when the class loads. id is not written to a Parcel, so a
     * clip read back from one gets a new id, and so does every copy.
     */
    private static int nextId = 0;

    public int id = nextId++;
    public String path;
    public int resType;
    public int bgColor;
    public boolean isHead;
    public boolean isTail;
    public int startTime;
    public int endTime;
    public int rotation;
    public int videoRotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public int transition;
    public boolean speedUp;
    /**
     * Both rates start at 1, so getDuration leaves the length unchanged until a rate is set.
     */
    public int speedUpRate = 1;
    public int slowDownRate = 1;

    /**
     * duration is the full source length. endTime starts at it and startTime at 0, so a new clip
     * is untrimmed.
     */
    public InputRes(String path, int resType, int durationMs) {
        this.path = path;
        this.resType = resType;
        this.duration = durationMs;
        this.endTime = durationMs;
        // Only photos get a media item here; videos and colours don't.
        if (resType == TYPE_IMAGE) {
            setMediaItem(new ImageMediaItem(path));
        }
    }

    protected InputRes(Parcel in) {
        // super reads the slide's fields first. The reads below must follow the writes in
        // writeToParcel exactly, or every later field is misread.
        super(in);
        path = in.readString();
        resType = in.readInt();
        bgColor = in.readInt();
        // Booleans travel as ints, with 1 meaning true.
        isHead = in.readInt() == 1;
        isTail = in.readInt() == 1;
        startTime = in.readInt();
        endTime = in.readInt();
        rotation = in.readInt();
        videoRotation = in.readInt();
        flipHorizontal = in.readInt() == 1;
        flipVertical = in.readInt() == 1;
        transition = in.readInt();
        speedUp = in.readInt() == 1;
        speedUpRate = in.readInt();
        slowDownRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The slide's fields go first, matching the order of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeInt(resType);
        dest.writeInt(bgColor);
        dest.writeInt(isHead ? 1 : 0);
        dest.writeInt(isTail ? 1 : 0);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(rotation);
        dest.writeInt(videoRotation);
        dest.writeInt(flipHorizontal ? 1 : 0);
        dest.writeInt(flipVertical ? 1 : 0);
        dest.writeInt(transition);
        dest.writeInt(speedUp ? 1 : 0);
        dest.writeInt(speedUpRate);
        dest.writeInt(slowDownRate);
    }

    public static final Creator<InputRes> CREATOR = new Creator<InputRes>() {
        @Override
        public InputRes createFromParcel(Parcel in) {
            return new InputRes(in);
        }

        @Override
        public InputRes[] newArray(int size) {
            return new InputRes[size];
        }
    };

    /** The time the clip takes in the video: its trimmed part, sped up or slowed down. */
    @Override
    public int getDuration() {
        // Example: start 2000 and end 10000 give 8000. Sped up at rate 4 that becomes 2000 ms;
        // otherwise, slowed at rate 2, it becomes 16000. A reversed range gives 0, and rates below
        // 1 count as 1.
        int length = Math.max(0, endTime - startTime);
        return speedUp ? length / Math.max(1, speedUpRate) : length * Math.max(1, slowDownRate);
    }

    public int getStartTime() {
        return startTime;
    }

    /** The key of the clip's thumbnail in the operator's cache. */
    public String getCacheKey() {
        // Trim, rotation and flips are not part of the key, so clips of the same file, type and
        // colour get the same key.
        return path + "_" + resType + "_" + bgColor;
    }

    @Override
    public InputRes copy() {
        // The constructor gives the copy a new id and, for a photo, a new ImageMediaItem. The
        // lines below then overwrite its default trim and rates.
        InputRes dup = new InputRes(path, resType, duration);
        dup.bgColor = bgColor;
        dup.isHead = isHead;
        dup.isTail = isTail;
        dup.startTime = startTime;
        dup.endTime = endTime;
        dup.rotation = rotation;
        dup.videoRotation = videoRotation;
        dup.flipHorizontal = flipHorizontal;
        dup.flipVertical = flipVertical;
        dup.transition = transition;
        dup.speedUp = speedUp;
        dup.speedUpRate = speedUpRate;
        dup.slowDownRate = slowDownRate;
        // The filter object is handed over as it is, while the transition goes through its copy
        // method; a null transition stays null.
        dup.setFilter(getFilter());
        dup.setTransRes(getTransRes() != null ? getTransRes().copy() : null);
        dup.setMotionEnabled(isMotionEnabled());
        return dup;
    }
}
