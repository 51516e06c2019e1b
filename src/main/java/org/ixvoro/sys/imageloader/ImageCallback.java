/*
 * Single-method hook that ImageRequest calls when decoding ends.
 */
package org.ixvoro.sys.imageloader;

import android.graphics.Bitmap;

/**
 * Receives the image that ImageLoader2 decoded, on the main thread; null when it could not be read.
 */
public interface ImageCallback
{
    void onImageLoaded(Bitmap bitmap);
}
