/*
 * A custom view that draws a bitmap scaled to fit wholly inside it and centred, then draws a
 * filtered copy over it when a filter is set. Two bitmap slots keep setting apart from showing.
 * setImage and setImageWithOutRender fill image, requestRender copies image into shown and asks
 * for a redraw, and onDraw reads only shown.
 */
package org.ixvoro.sys.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Shows a picture through a filter, fitted to the view. The picture may be set without showing
 * it; requestRender then shows what is set.
 */
public class GPUImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Volatile so that a bitmap set from a worker thread is seen by the UI thread's onDraw.
     */
    private volatile Bitmap image;
    private volatile Bitmap shown;
    protected GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setImageWithOutRender(Bitmap bitmap) {
        image = bitmap;
    }

    public void requestRender() {
        shown = image;
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    /** The picture on screen now. */
    public Bitmap getShownImage() {
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = shown;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Fit scale, e.g. a 2000x1000 bitmap in a 1080x1920 view: min(0.54, 1.92) = 0.54, giving
        // 1080x540 placed 690 down from the top.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        canvas.drawBitmap(bitmap, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
        if (filter != null) {
            // The filter draws on a mutable ARGB_8888 copy, so shown itself is not altered.
            Bitmap filtered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filter.draw(new Canvas(filtered), filtered, 0);
            canvas.drawBitmap(filtered, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
        }
    }
}
