/*
 * Turns a GPUFilterType into a drawing filter. It looks up the type's tone row and folds it into
 * one ColorMatrix, which ToneFilter paints through; NOFILTER or null gets a plain GPUImageFilter
 * instead. processBitmap smooths a photo by drawing it through GPUBeautyFilter at the level in the
 * params.
 */
package com.calnovio.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import camera.best.libfacestickercamera.filter.FilterParams;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.beauty.GPUBeautyFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * The colour filters by type, and the photo smoothing of the camera. Each type is a tone: its
 * saturation, warmth (red up, blue down) and contrast.
 */
public class FilterUtil {
    /** saturation, warmth, contrast per GPUFilterType, in its order. */
    private static final float[][] TONES = {
            {1f, 0f, 1f}, {1.2f, 0.08f, 1.05f}, {1.1f, 0.12f, 1f}, {1.3f, 0.05f, 1.1f},
            {0.9f, 0.1f, 0.95f}, {0f, 0f, 1.15f}, {0.8f, -0.05f, 1f}, {1.15f, -0.08f, 1.05f},
            {0f, 0.04f, 1.05f}, {0.7f, 0.15f, 0.95f}, {1.05f, -0.12f, 1f}, {1.25f, 0.15f, 1.1f},
            {0.85f, 0.06f, 1.2f}, {1.35f, -0.04f, 1.15f}, {1.2f, 0.1f, 1.2f}, {0.6f, 0.2f, 1f},
            {0.95f, 0.03f, 0.9f}
    };

    /** The colour matrix of a type's tone: its saturation, then its contrast and warmth. */
    public static ColorMatrix toneMatrix(GPUFilterType type) {
        // The row is chosen by the enum's ordinal, so the table must follow the declaration order
        // of GPUFilterType; null uses row 0.
        float[] tone = TONES[type == null ? 0 : type.ordinal()];
        float contrast = tone[2];
        float warmth = tone[1];
        ColorMatrix matrix = new ColorMatrix();
        // postConcat applies the second matrix after the first, so contrast and warmth act on the
        // already saturated colour.
        matrix.setSaturation(tone[0]);
        // Contrast pivots around 128: out = contrast * in + 128 * (1 - contrast). E.g. a contrast
        // of 1.1 gives an offset of -12.8, mapping 200 to 207.2, 50 to 42.2, and leaving 128 at
        // 128.
        float offset = 128 * (1 - contrast);
        // Warmth raises red and lowers blue by 255 * warmth, e.g. 0.08 shifts each by 20.4; the
        // colour filter clamps the results to 0..255.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset + 255 * warmth,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset - 255 * warmth,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    /** Draws the frame through the tone's colour matrix. */
    static class ToneFilter extends GPUImageFilter {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        ToneFilter(ColorMatrix matrix) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        @Override
        public void draw(Canvas canvas, Bitmap frame, int timeMs) {
            // Draws at the canvas origin at the frame's own size; timeMs is ignored, so the tone
            // is the same on every frame.
            canvas.drawBitmap(frame, 0, 0, paint);
        }
    }

    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        if (type == null || type == GPUFilterType.NOFILTER) {
            return new GPUImageFilter();
        }
        return new ToneFilter(toneMatrix(type));
    }

    /** The photo smoothed at the params' level (a new bitmap); level 0 returns it as it is. */
    public static Bitmap processBitmap(Bitmap bitmap, FilterParams params) {
        // A level of 0 or below returns the same bitmap object, not a copy, so the caller must not
        // recycle the input and then use the result.
        if (params.getLevel() <= 0) {
            return bitmap;
        }
        // The output is a new ARGB_8888 bitmap of the input's size; the input itself is not
        // changed.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new GPUBeautyFilter(params.getLevel()).draw(new Canvas(result), bitmap, 0);
        return result;
    }
}
