/*
 * Renders one slide into a new ARGB bitmap in order: decode the photo downsampled close to the
 * target size, scale it to cover the frame and centre it, then apply the slide's filter and draw
 * its border on top. The source bitmap is recycled once drawn, and the unfiltered one once the
 * filter returns. decode is the file reader that AppResources and VideoImageRes also call, and it
 * returns null instead of throwing. Each call returns a fresh bitmap, and nothing is cached here.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.theme.ThemeItem;

/**
 * Draws a slide at the frame size: its photo cropped to fill (a clip of the video editor: the
 * whole photo at that scale), its filter, then its border.
 */
public class BitmapProcessor {

    /**
     * Callers receive onProcessStart first, then onProcessComplete or onProcessFailed.
     */
    public interface ProcessCallback {
        void onProcessComplete(List<Bitmap> bitmaps, List<ThemeItem> themeItems);

        void onProcessStart();

        void onProcessFailed();
    }

    /** The slide drawn width x height, or null when its photo can't be read. */
    public static Bitmap process(Context context, VideoImageRes res, int width, int height) {
        if (res.getMediaItem() == null) {
            return null;
        }
        String path = res.getMediaItem().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass: fills outWidth and outHeight without allocating pixels; an unreadable file
        // leaves them at 0 or below, and the method stops here with null.
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Downsample by the smaller ratio so both sides stay at least the frame size: a 4000x3000
        // photo for 720x720 gives min(5, 4) = 4, about 1000x750.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap src = decode(path, options);
        if (src == null) {
            return null;
        }
        // Cover scale: the larger ratio fills the frame and crops the rest; for 1000x750 into
        // 720x720 it is max(0.72, 0.96) = 0.96, giving 960x720.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        float w = src.getWidth() * scale;
        float h = src.getHeight() * scale;
        // When the slide is an InputRes the output takes the scaled photo's size, 960x720 in the
        // example, so the rectangle below starts at 0,0 and nothing is cut.
        if (res instanceof InputRes) {
            // The video editor's player turns and fits its clips itself: the photo stays whole.
            width = Math.round(w);
            height = Math.round(h);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The rectangle is centred, so overflow is cut equally: 960 wide into 720 spans -120 to
        // 840, cutting 120 pixels off each side.
        canvas.drawBitmap(src, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        // src is recycled here and must not be used after this line.
        src.recycle();
        if (res.getFilter() != null) {
            // The filter's result replaces out, and the old out is recycled right after, so the
            // border canvas wraps the filtered bitmap.
            Bitmap filtered = res.getFilter().apply(out);
            out.recycle();
            out = filtered;
            canvas = new Canvas(out);
        }
        WBBorderRes border = res.getBorder();
        if (border != null) {
            // Uses the possibly changed width and height, so an InputRes gets its border at the
            // photo's scaled size.
            drawBorder(context, canvas, border, width, height, paint);
        }
        return out;
    }

    /** Decodes a file through a stream; null when it can't be read. */
    public static Bitmap decode(String path, BitmapFactory.Options options) {
        // options may be null; with inJustDecodeBounds the call returns null even on success, so
        // callers read the size from options.
        try {
            java.io.InputStream in = new java.io.FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                // Closed in finally whether or not decoding succeeds; an IOException from opening
                // or closing becomes null.
                in.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    // Edges stretched along the sides, corners at their own size on top.
    private static void drawBorder(Context context, Canvas canvas, WBBorderRes border, int w, int h, Paint paint) {
        // Any piece may be null, and a null piece is skipped.
        Bitmap left = border.getLeftBitmap(context);
        Bitmap right = border.getRightBitmap(context);
        Bitmap top = border.getTopBitmap(context);
        Bitmap bottom = border.getBottomBitmap(context);
        if (left != null) {
            // Left and right stretch to full height at their own width; top and bottom then
            // stretch to full width over them.
            canvas.drawBitmap(left, null, new Rect(0, 0, left.getWidth(), h), paint);
        }
        if (right != null) {
            canvas.drawBitmap(right, null, new Rect(w - right.getWidth(), 0, w, h), paint);
        }
        if (top != null) {
            canvas.drawBitmap(top, null, new Rect(0, 0, w, top.getHeight()), paint);
        }
        if (bottom != null) {
            canvas.drawBitmap(bottom, null, new Rect(0, h - bottom.getHeight(), w, h), paint);
        }
        // Corners come last and unscaled, so they cover the ends of the edges.
        Bitmap corner = border.getTopLeftBitmap(context);
        if (corner != null) {
            canvas.drawBitmap(corner, 0, 0, paint);
        }
        corner = border.getTopRightBitmap(context);
        if (corner != null) {
            canvas.drawBitmap(corner, w - corner.getWidth(), 0, paint);
        }
        corner = border.getBottomLeftBitmap(context);
        if (corner != null) {
            canvas.drawBitmap(corner, 0, h - corner.getHeight(), paint);
        }
        corner = border.getBottomRightBitmap(context);
        if (corner != null) {
            canvas.drawBitmap(corner, w - corner.getWidth(), h - corner.getHeight(), paint);
        }
    }
}
