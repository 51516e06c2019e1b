/*
 * Subclasses override draw to paint over the frame; GPUFilterGroup and GPUImageView call draw and
 * rely on this do-nothing default.
 */
package org.ixvoro.sys.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A filter on the player's picture. The base filter leaves the frame as it is; a filter draws
 * its effect onto the canvas of the frame, reading the frame's pixels, at a time of the show.
 */
public class GPUImageFilter {
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
    }
}
