/*
 * A GPUImageFilter that keeps a fragment shader source and a second bitmap for it; both fields are
 * protected so subclasses can read them.
 */
package com.calnovio.gpu.transition;

import android.graphics.Bitmap;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * A GL filter over two pictures: the frame (inputImageTexture) and a second picture set on it
 * (inputImageTexture2), mixed by its fragment shader.
 */
public class TwoInputFilter extends GPUImageFilter {
    protected final String fragmentShader;
    protected Bitmap secondBitmap;

    public TwoInputFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void setBitmap(Bitmap bitmap) {
        secondBitmap = bitmap;
    }

    /** Lets go of the second picture. */
    public void destroy() {
        // Only drops the reference; the bitmap is not recycled here, so whoever supplied it still
        // frees it.
        secondBitmap = null;
    }
}
