/*
 * Declares only CropCallback, whose three methods report the start, the scaled bitmaps, or
 * failure.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;

import java.util.List;

/** The answer of BitmapUtil.loadBitmaps: the pictures, scaled, in the order they were asked for. */
public class BitmapCropper {
    public interface CropCallback {
        void onCropStart();

        void onBitmapsCropped(List<Bitmap> bitmaps);

        void onCropFailed();
    }
}
