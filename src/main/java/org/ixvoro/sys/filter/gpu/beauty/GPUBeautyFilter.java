/*
 * Smooths a frame and draws the result onto the frame's canvas. draw copies the frame's pixels and
 * averages each one over a 5x5 window of similar colours read from that copy. It then draws the
 * result over the frame at the origin.
 */
package org.ixvoro.sys.filter.gpu.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Skin smoothing: each pixel becomes the mean of the pixels within two pixels of it whose
 * colour is close to its own, so flat areas lose their grain while edges stay sharp. The level
 * sets how far a colour may differ (24 per channel at level 1) and still count as close.
 */
public class GPUBeautyFilter extends GPUImageFilter {
    private static final int RADIUS = 2;
    private final float level;

    public GPUBeautyFilter(int level) {
        this((float) level);
    }

    public GPUBeautyFilter(float level) {
        this.level = level;
    }

    @Override
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] src = new int[w * h];
        frame.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Per-channel tolerance: level 1 gives 24 and level 1.5 gives 36, so a neighbour with red
        // 130 next to a centre with red 100 differs by 30 and is left out at level 1.
        int limit = (int) (24 * level);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the borders, so a corner pixel averages over at most
                // 3x3 = 9 pixels instead of 25.
                for (int j = Math.max(0, y - RADIUS); j <= Math.min(h - 1, y + RADIUS); j++) {
                    for (int i = Math.max(0, x - RADIUS); i <= Math.min(w - 1, x + RADIUS); i++) {
                        int p = src[j * w + i];
                        if (Math.abs(((p >> 16) & 0xff) - ((c >> 16) & 0xff)) <= limit
                                && Math.abs(((p >> 8) & 0xff) - ((c >> 8) & 0xff)) <= limit
                                && Math.abs((p & 0xff) - (c & 0xff)) <= limit) {
                            r += (p >> 16) & 0xff;
                            g += (p >> 8) & 0xff;
                            b += p & 0xff;
                            n++;
                        }
                    }
                }
                // For a non-negative limit the centre pixel always matches itself, so n is at
                // least 1. Alpha comes from the centre pixel, and reading src rather than out
                // keeps smoothed pixels from feeding later ones.
                out[y * w + x] = (c & 0xff000000) | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888), 0, 0, null);
    }
}
