/*
 * Decodes the file twice. The first pass reads only the size, to choose a power-of-two sample size
 * that still leaves the picture at least as large as the target. The second pass decodes at that
 * sample size. The result is drawn with a fill scale onto a new ARGB_8888 bitmap of exactly the
 * target size, and the decoded source is recycled.
 */
package org.ixvoro.slideshow.render.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Renders a picture file at the given size, scaled to fill it and centred, its overhang cut off.
 * Null when the file can't be read or the size is empty.
 */
public class SimpleBitmapRenderer {
    public Bitmap render(Context context, SimpleBitmapParams params) {
        int w = Math.round(params.width);
        int h = Math.round(params.height);
        if (w <= 0 || h <= 0 || params.path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded. For an unreadable file they stay too small for the loop below, so the sample
        // size stays 1 and the second decode returns null.
        options.inJustDecodeBounds = true;
        decode(params.path, options);
        options.inSampleSize = 1;
        // Doubles while one more halving would still cover the target both ways. A 4000 by 3000
        // file for a 1000 by 700 target gives 2, then 4 (1000 by 750), and stops before 8 (500 by
        // 375).
        while (options.outWidth / (options.inSampleSize * 2) >= w && options.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap src = decode(params.path, options);
        if (src == null) {
            return null;
        }
        // The larger ratio makes the picture cover the whole target. For 1000 by 750 into 1000 by
        // 700, the scale is 1.0 and the y shift is -25, so 25 rows are cut at the top and 25 at
        // the bottom.
        float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the pixels when they are scaled.
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        src.recycle();
        return out;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream in every case, and a file that can't be opened
        // gives null instead of an exception.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
