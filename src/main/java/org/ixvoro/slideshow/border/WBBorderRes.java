/*
 * Describes a border resource: eight asset paths for the edges and corners, integer sizing values,
 * a nine-patch path, and the border and background kinds. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order for a round trip to work. Each get…Bitmap
 * method checks its own path and hands it to loadBitmap, which decodes the asset on every call. A
 * null result can mean the path was never set or the asset could not be read.
 */
package org.ixvoro.slideshow.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.slideshow.useless.IBorder;
import org.ixvoro.sys.resource.WBImageRes;

public class WBBorderRes extends WBImageRes implements Parcelable, IBorder {
    /**
     * This field is not written to the parcel, so an unparcelled instance always holds LEFT_RIGHT
     * here.
     */
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    /**
     * Default for instances built with the no-arg constructor; the Parcel constructor overwrites
     * it with the parcelled value.
     */
    private BackgroundType backgroundType = BackgroundType.NORMAL;
    @Override
    public boolean isNotWork() {
        return false;
    }

    /**
     * Each constant is parcelled as its ordinal, so reordering or inserting constants changes
     * which constant an existing parcel decodes to.
     */
    public enum BackgroundType implements Parcelable {
        NORMAL, GRADIENT, BGIMAGE;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // BackgroundTypeCreator reads this int back and indexes values() with it.
            dest.writeInt(ordinal());
        }

        public static final Creator<BackgroundType> CREATOR = new BackgroundTypeCreator();
    }
    /**
     * Parcelled the same way, as its ordinal int.
     */
    public enum BorderType implements Parcelable {
        IMAGE, NINE;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        public static final Creator<BorderType> CREATOR = new BorderTypeCreator();
    }

    private int borderId;
    /**
     * The image fields hold asset paths that are opened through context.getAssets() in loadBitmap;
     * null means that piece has no image.
     */
    private String bottomImage;
    private String bottomLeftImage;
    private String bottomRightImage;
    private String leftImage;
    private String rightImage;
    private String topImage;
    private String topLeftImage;
    private String topRightImage;
    private int margin;
    private int spacing;
    private int width;
    private int height;
    private int padding;
    private String ninePatchPath;
    private BorderType borderType;

	/**
	 * Leaves every field at its default, so borderType is null and all image paths are null until
	 * set.
	 */
	protected WBBorderRes(){

	}

	/**
	 * Field order here must match writeToParcel exactly: borderId, left, right, top, bottom, the
	 * four corners, margin, width, spacing, height, padding, the nine-patch path, then the two
	 * enums. A mismatch silently shifts values into the wrong fields.
	 */
	protected WBBorderRes(Parcel in) {
        borderId = in.readInt();
        leftImage = in.readString();
        rightImage = in.readString();
        topImage = in.readString();
        bottomImage = in.readString();
        topLeftImage = in.readString();
        topRightImage = in.readString();
        bottomLeftImage = in.readString();
        bottomRightImage = in.readString();
        // margin is read before width, spacing and height, matching the write order rather than
        // the order of the field declarations.
        margin = in.readInt();
        width = in.readInt();
        spacing = in.readInt();
        height = in.readInt();
        padding = in.readInt();
        ninePatchPath = in.readString();
        borderType = in.readParcelable(BorderType.class.getClassLoader());
        backgroundType = in.readParcelable(BackgroundType.class.getClassLoader());
    }
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeInt(borderId);
        dest.writeString(leftImage);
        dest.writeString(rightImage);
        dest.writeString(topImage);
        dest.writeString(bottomImage);
        dest.writeString(topLeftImage);
        dest.writeString(topRightImage);
        dest.writeString(bottomLeftImage);
        dest.writeString(bottomRightImage);
        dest.writeInt(margin);
        dest.writeInt(width);
        dest.writeInt(spacing);
        dest.writeInt(height);
        dest.writeInt(padding);
        dest.writeString(ninePatchPath);
        dest.writeParcelable(borderType, flags);
        dest.writeParcelable(backgroundType, flags);
    }
	
	/**
	 * Android finds this static field by name when it recreates a WBBorderRes from a parcel.
	 */
	public static final Creator<WBBorderRes> CREATOR = new WBBorderResCreator();

    public void setBottomImage(String bottomImage) {
        this.bottomImage = bottomImage;
    }

    public void setTopRightImage(String topRightImage) {
        this.topRightImage = topRightImage;
    }

    /**
     * Always returns an empty array.
     */
    @Override
    public int[] checkBorder() {
        return new int[0];
    }

    public void setTopLeftImage(String topLeftImage) {
        this.topLeftImage = topLeftImage;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public void setBottomRightImage(String bottomRightImage) {
        this.bottomRightImage = bottomRightImage;
    }

    public void setBottomLeftImage(String bottomLeftImage) {
        this.bottomLeftImage = bottomLeftImage;
    }

    public void setRightImage(String rightImage) {
        this.rightImage = rightImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Returns null without touching assets when no path is set; otherwise returns the result of
     * loadBitmap, which can also be null.
     */
    public Bitmap getBottomRightBitmap(Context context) {
        if(this.bottomRightImage != null) {
            return loadBitmap(context, this.bottomRightImage);
        }
        return null;
    }

    public Bitmap getBottomLeftBitmap(Context context) {
        if(this.bottomLeftImage != null) {
            return loadBitmap(context, this.bottomLeftImage);
        }
        return null;
    }

    public Bitmap getTopBitmap(Context context) {
        if(this.topImage != null) {
            return loadBitmap(context, this.topImage);
        }
        return null;
    }

    public Bitmap getBottomBitmap(Context context) {
        if(this.bottomImage != null) {
            return loadBitmap(context, this.bottomImage);
        }
        return null;
    }

    public Bitmap getLeftBitmap(Context context) {
        if(this.leftImage != null) {
            return loadBitmap(context, this.leftImage);
        }
        return null;
    }

    public Bitmap getTopLeftBitmap(Context context) {
        if(this.topLeftImage != null) {
            return loadBitmap(context, this.topLeftImage);
        }
        return null;
    }

    public Bitmap getRightBitmap(Context context) {
        if(this.rightImage != null) {
            return loadBitmap(context, this.rightImage);
        }
        return null;
    }

    public BorderType getBorderType() {
        return borderType;
    }

    public int getMargin() {
        return margin;
    }

    public int getSpacing() {
        return this.spacing;
    }

    // Loads a bitmap from the app's assets; returns null if the asset cannot be read.
    protected Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap;
        // The try-with-resources closes the asset stream even if decoding throws.
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image, so callers get null both for unreadable and for undecodable assets.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset raises IOException here; it is logged and turned into a null result.
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public Bitmap getTopRightBitmap(Context context) {
        if(this.topRightImage != null) {
            return loadBitmap(context, this.topRightImage);
        }
        return null;
    }


}
