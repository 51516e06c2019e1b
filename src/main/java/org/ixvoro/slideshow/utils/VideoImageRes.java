/*
 * Holds one slide's photo, timing, transition, motion, filter, border and caption settings, plus
 * the bitmaps drawn from them. writeToParcel and the Parcel constructor must keep the same field
 * order, since copy() also goes through a Parcel; the bitmaps are never parcelled. AppResources
 * draws the full bitmap and caches it in the file named by cachePath. The setters don't touch that
 * cache, so refresh() is needed after a change that alters the drawing. getMotion turns the stored
 * start and end values into the zoom and pan for a point in the slide's time.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnovio.instafilter.filter.FilterEffect;

import java.util.UUID;

import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.sys.base.ImageMediaItem;

/**
 * One slide: a photo with its time on screen, the transition to the next slide, its motion (a
 * zoom and pan from a start to an end scale and offset over a range of its time), and its
 * filter, border and caption settings. A copy keeps the id of its source.
 */
public class VideoImageRes implements Parcelable {
    /**
     * Target shorter side for thumbnails; loadThumb samples down to about this.
     */
    static final int THUMB_SIZE = 160;

    /** Milliseconds on screen, before the transition. */
    public int duration = 3000;
    /** Milliseconds added to duration. */
    public int extraDuration = 0;

    /**
     * Random for each new slide, kept by copy(), and used in the cache file name.
     */
    private String id = UUID.randomUUID().toString();
    private ImageMediaItem mediaItem;
    private TransRes transRes;
    private boolean motionEnabled = true;
    private float startScale = 1f;
    private float endScale = 1f;
    private PointF startOffset = new PointF();
    private PointF endOffset = new PointF();
    private float rangeStart = 0f;
    private float rangeEnd = 1f;
    private WBBorderRes border;
    private boolean themeCaption;
    private int captionFont = -1;
    private FilterEffect filter;
    private String cachePath;
    /**
     * Neither bitmap is parcelled, so a slide read from a Parcel starts with both null and loads
     * them on demand.
     */
    private Bitmap bitmap;
    private Bitmap thumb;

    public VideoImageRes() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added to the
     * other at the same place.
     */
    protected VideoImageRes(Parcel in) {
        duration = in.readInt();
        extraDuration = in.readInt();
        id = in.readString();
        String path = in.readString();
        // Only the photo's path crosses the Parcel, and a new ImageMediaItem is built from it.
        mediaItem = path != null ? new ImageMediaItem(path) : null;
        transRes = in.readParcelable(TransRes.class.getClassLoader());
        motionEnabled = in.readInt() == 1;
        startScale = in.readFloat();
        endScale = in.readFloat();
        // Each offset is two floats, x then y.
        startOffset = new PointF(in.readFloat(), in.readFloat());
        endOffset = new PointF(in.readFloat(), in.readFloat());
        rangeStart = in.readFloat();
        rangeEnd = in.readFloat();
        border = in.readParcelable(WBBorderRes.class.getClassLoader());
        themeCaption = in.readInt() == 1;
        captionFont = in.readInt();
        filter = in.readParcelable(FilterEffect.class.getClassLoader());
        cachePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeInt(extraDuration);
        dest.writeString(id);
        // A missing photo is written as a null string and read back as no media item.
        dest.writeString(mediaItem != null ? mediaItem.getPath() : null);
        dest.writeParcelable(transRes, flags);
        dest.writeInt(motionEnabled ? 1 : 0);
        dest.writeFloat(startScale);
        dest.writeFloat(endScale);
        dest.writeFloat(startOffset.x);
        dest.writeFloat(startOffset.y);
        dest.writeFloat(endOffset.x);
        dest.writeFloat(endOffset.y);
        dest.writeFloat(rangeStart);
        dest.writeFloat(rangeEnd);
        dest.writeParcelable(border, flags);
        dest.writeInt(themeCaption ? 1 : 0);
        dest.writeInt(captionFont);
        dest.writeParcelable(filter, flags);
        dest.writeString(cachePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoImageRes> CREATOR = new Creator<VideoImageRes>() {
        @Override
        public VideoImageRes createFromParcel(Parcel in) {
            return new VideoImageRes(in);
        }

        @Override
        public VideoImageRes[] newArray(int size) {
            return new VideoImageRes[size];
        }
    };

    /** The same photo and settings, with its own transition copy; the bitmaps are shared. */
    public VideoImageRes copy() {
        // The round trip copies every parcelled field; the fields the Parcel doesn't carry are set
        // by hand below.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoImageRes dup = new VideoImageRes(parcel);
        parcel.recycle();
        // The same ImageMediaItem object replaces the one rebuilt from its path.
        dup.mediaItem = mediaItem;
        // Bitmaps are shared, not copied: recycling one slide's bitmap recycles the copy's too.
        // cachePath names the same file, so refresh() on either deletes it for both, and the other
        // then redraws on its next load.
        dup.bitmap = bitmap;
        dup.thumb = thumb;
        dup.id = id;
        return dup;
    }

    public String getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExtraDuration() {
        return extraDuration;
    }

    /** The transition's milliseconds after this slide; 0 without one. */
    public int getTransDuration() {
        // Delegates to the transition; a slide without one is followed by 0 ms.
        return transRes != null ? transRes.getDuration() : 0;
    }

    public TransRes getTransRes() {
        return transRes;
    }

    public void setTransRes(TransRes transRes) {
        this.transRes = transRes;
    }

    public ImageMediaItem getMediaItem() {
        return mediaItem;
    }

    public void setMediaItem(ImageMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setMotionEnabled(boolean motionEnabled) {
        this.motionEnabled = motionEnabled;
    }

    public boolean isMotionEnabled() {
        return motionEnabled;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    public void setStartOffset(PointF startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(PointF endOffset) {
        this.endOffset = endOffset;
    }

    /** The part of the slide's time, as fractions 0..1, over which the motion runs. */
    public void setRange(float start, float end) {
        // No order is enforced; getMotion treats an end at or before the start as motion already
        // finished.
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /** Scale and offset (fractions of the frame) at progress 0..1 of the slide's time. */
    public float[] getMotion(float progress) {
        // Disabled motion gives scale 1 and no offset at every progress.
        if (!motionEnabled) {
            return new float[] {1f, 0f, 0f};
        }
        // Maps progress into the range: with range 0.2..0.8, progress 0.5 gives t = 0.5, and a
        // scale from 1 to 1.2 gives 1.1; progress 0.1 gives -1/6, clamped to 0, so the start
        // values hold before the range.
        float t = rangeEnd > rangeStart ? (progress - rangeStart) / (rangeEnd - rangeStart) : 1f;
        t = Math.max(0f, Math.min(1f, t));
        // Returned as {scale, x offset, y offset}, each moving in a straight line from start to
        // end.
        return new float[] {startScale + (endScale - startScale) * t,
                startOffset.x + (endOffset.x - startOffset.x) * t,
                startOffset.y + (endOffset.y - startOffset.y) * t};
    }

    public WBBorderRes getBorder() {
        return border;
    }

    public void setBorder(WBBorderRes border) {
        this.border = border;
    }

    public void setThemeCaption(boolean themeCaption) {
        this.themeCaption = themeCaption;
    }

    public void setCaptionFont(int captionFont) {
        this.captionFont = captionFont;
    }

    public FilterEffect getFilter() {
        return filter;
    }

    public void setFilter(FilterEffect filter) {
        this.filter = filter;
    }

    /** The file that holds the slide drawn with its filter and border; null until drawn. */
    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isBitmapLoaded() {
        // A recycled bitmap counts as not loaded, so AppResources.load draws it again.
        return bitmap != null && !bitmap.isRecycled();
    }

    public boolean isSameSource(VideoImageRes other) {
        // Compares photo paths only, so slides with the same photo but other settings count as the
        // same source; a missing photo on either side gives false.
        return other != null && mediaItem != null && other.mediaItem != null
                && mediaItem.getPath().equals(other.mediaItem.getPath());
    }

    /** Loads the small picture the lists show, once, and returns it. */
    public Bitmap loadThumb() {
        // Decodes again if the kept thumbnail was recycled.
        if ((thumb == null || thumb.isRecycled()) && mediaItem != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapProcessor.decode(mediaItem.getPath(), options);
            // Sample size from the shorter side: 4000x3000 gives 3000 / 160 = 18. When the bounds
            // can't be read the sizes stay 0 or below, the size falls back to 1, and the decode
            // below returns null.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
            options.inJustDecodeBounds = false;
            thumb = BitmapProcessor.decode(mediaItem.getPath(), options);
        }
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /** Drops the drawn slide and its cache file, so that it is drawn again with new settings. */
    public void refresh() {
        // Only the full bitmap is dropped; the thumbnail, decoded from the plain photo, stays.
        bitmap = null;
        if (cachePath != null) {
            // The result of delete is ignored and the path is cleared anyway, so load() draws and
            // writes a new file.
            new java.io.File(cachePath).delete();
            cachePath = null;
        }
    }
}
