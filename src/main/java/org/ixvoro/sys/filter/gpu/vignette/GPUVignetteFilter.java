/*
 * Darkens a frame radially. draw reads its pixels, scales each colour channel by a factor that
 * falls with distance from the centre, and draws the result over the frame.
 */
package org.ixvoro.sys.filter.gpu.vignette;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Darkens the picture towards its edges: untouched up to 0.3 of the picture's size from its
 * centre, fading smoothly to black at 0.75 (distances measured with width and height as 1).
 */
public class GPUVignetteFilter extends GPUImageFilter {
    private static final float START = 0.3f;
    private static final float END = 0.75f;

    @Override
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] px = new int[w * h];
        frame.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixel centres in units of the frame's size, so on a non-square frame the
                // vignette stretches into an ellipse.
                float dx = (x + 0.5f) / w - 0.5f;
                float dy = (y + 0.5f) / h - 0.5f;
                float t = Math.max(0f, Math.min(1f, ((float) Math.sqrt(dx * dx + dy * dy) - START) / (END - START)));
                // Smoothstep of t: at a side's midpoint t is about 0.44 and keep about 0.58; at a
                // corner, about 0.707 from the centre, keep is about 0.03.
                float keep = 1f - t * t * (3f - 2f * t);
                int c = px[y * w + x];
                px[y * w + x] = (c & 0xff000000) | (int) (((c >> 16) & 0xff) * keep) << 16
                        | (int) (((c >> 8) & 0xff) * keep) << 8 | (int) ((c & 0xff) * keep);
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888), 0, 0, null);
    }
}
