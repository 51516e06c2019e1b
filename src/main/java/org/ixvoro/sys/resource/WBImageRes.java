/*
 * Extends WBRes with a second picture that is located the same way as the icon, plus a fit type.
 * loadImageBitmap decodes that picture through WBRes.load and reports the result to a listener.
 */
package org.ixvoro.sys.resource;

import android.content.Context;
import android.graphics.Bitmap;

/** A resource with an image besides its icon, and how the image fits its target. */
public class WBImageRes extends WBRes {

    public enum FitType { TITLE, SCALE }

    public interface OnImageLoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFail();
    }

    private String imageFileName;
    private int imageID;
    /**
     * By default the image comes from app resources and uses SCALE.
     */
    private LocationType imageType = LocationType.RES;
    private FitType fitType = FitType.SCALE;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public FitType getFitType() {
        return fitType;
    }

    public void setFitType(FitType fitType) {
        this.fitType = fitType;
    }

    /** Decodes the image and reports it to the listener: finished with the bitmap, or failed. */
    public void loadImageBitmap(Context context, OnImageLoadListener listener) {
        // Decoding runs on the calling thread and happens even when listener is null.
        Bitmap bitmap = load(context, imageType, imageFileName, imageID);
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onImageLoadFinish(bitmap);
        } else {
            listener.onImageLoadFail();
        }
    }
}
