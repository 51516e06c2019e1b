/*
 * Keeps an ordered list of stickers, later ones drawn above earlier ones, plus a set of hidden
 * ones, and draws each visible bitmap through its own matrix. A touch-down hit-tests from the top
 * of the list down by the matrix-mapped bounds, selects that sticker and tells the listener; later
 * moves translate the selected matrix by the finger's travel. addCenteredSticker sizes and centers
 * a new sticker, and saveStickers renders each one, cropped to its bounds and scaled to an output
 * width, into a PNG file and a PreviewItem. The list and the set are guarded by this view's lock.
 */
package org.ixvoro.sys.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.preview.PreviewItem;

/**
 * Draws the stickers over the picture below it. A touch selects the top sticker under the finger
 * and drags it; a touch on no sticker clears the selection. Hidden stickers are neither drawn nor
 * touched.
 */
public class StickerCanvasView extends View {

    /**
     * Told on each touch-down whether a sticker was hit or the selection was cleared.
     */
    public interface OnStickerTouchListener {
        void onStickerSelected(StickerBase sticker);

        void onStickerDeselected();
    }

    private final List<StickerBase> stickers = new ArrayList<StickerBase>();
    /**
     * Hidden stickers stay in the list and keep their place in the drawing order.
     */
    private final Set<StickerBase> hidden = new HashSet<StickerBase>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private StickerBase selected;
    private OnStickerTouchListener listener;
    /**
     * Finger position at the previous event, so each move adds only the distance since then.
     */
    private float lastX;
    private float lastY;

    public StickerCanvasView(Context context) {
        super(context);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerTouchListener(OnStickerTouchListener listener) {
        this.listener = listener;
    }

    public synchronized void addSticker(StickerBase sticker) {
        stickers.add(sticker);
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public synchronized void removeSticker(StickerBase sticker) {
        stickers.remove(sticker);
        // A removed sticker also leaves the hidden set and the selection, so neither keeps a stale
        // reference.
        hidden.remove(sticker);
        if (selected == sticker) {
            selected = null;
        }
        postInvalidate();
    }

    public synchronized List<StickerBase> getStickers() {
        // A copy, so callers can iterate while stickers are added or removed.
        return new ArrayList<StickerBase>(stickers);
    }

    public StickerBase getSelected() {
        return selected;
    }

    public void setSelected(StickerBase sticker) {
        selected = sticker;
        postInvalidate();
    }

    public synchronized void setVisible(StickerBase sticker, boolean visible) {
        if (visible) {
            hidden.remove(sticker);
        } else {
            hidden.add(sticker);
        }
        postInvalidate();
    }

    /** Draws the visible stickers, as shown, onto a canvas of this view's size. */
    public synchronized void drawStickers(Canvas canvas) {
        for (StickerBase sticker : stickers) {
            // Stickers without a bitmap, or with a recycled one, are skipped, since drawing a
            // recycled bitmap throws.
            if (!hidden.contains(sticker) && sticker.getBitmap() != null && !sticker.getBitmap().isRecycled()) {
                canvas.drawBitmap(sticker.getBitmap(), sticker.matrix, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    /** The sticker's bounds on this view. */
    public static RectF bounds(StickerBase sticker) {
        // Maps the bitmap's own rectangle through the matrix; e.g. a 100 by 50 bitmap scaled by 2
        // and moved by (10, 20) gives (10, 20, 210, 120). Under rotation this is the axis-aligned
        // box around the corners.
        RectF rect = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            StickerBase hit = null;
            synchronized (this) {
                // Walks from the last added, drawn on top, and stops at the first hit, so the
                // sticker seen under the finger wins.
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    StickerBase s = stickers.get(i);
                    if (!hidden.contains(s) && bounds(s).contains(event.getX(), event.getY())) {
                        hit = s;
                    }
                }
            }
            // Set whether or not anything was hit, so a tap on empty space clears the selection.
            selected = hit;
            lastX = event.getX();
            lastY = event.getY();
            if (listener != null) {
                if (hit != null) {
                    listener.onStickerSelected(hit);
                } else {
                    listener.onStickerDeselected();
                }
            }
            invalidate();
            // Returning false when nothing was hit gives up the gesture, so no moves arrive here
            // for it.
            return hit != null;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && selected != null) {
            // Adds translation only; the matrix's scale and any other part stay as they are.
            selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
            return true;
        }
        // For up and other actions, events stay consumed while a sticker is selected.
        return selected != null;
    }

    /** Places a new sticker in the middle of the view, at most half its width. */
    public void center(StickerBase sticker) {
        // Before layout the view measures 0, so 720 is used for each side.
        int w = getWidth() > 0 ? getWidth() : 720;
        int h = getHeight() > 0 ? getHeight() : 720;
        // Shrinks to at most half the view's width and never enlarges; max(1, ...) avoids dividing
        // by zero for a bitmapless sticker. E.g. width 1080 and an 800 wide sticker give min(1,
        // 540 / 800) = 0.675.
        float scale = Math.min(1f, w / 2f / Math.max(1, sticker.getWidth()));
        Matrix m = sticker.matrix;
        m.setScale(scale, scale);
        // Centers the scaled size; in the example, x = (1080 - 540) / 2 = 270.
        m.postTranslate((w - sticker.getWidth() * scale) / 2, (h - sticker.getHeight() * scale) / 2);
    }

    /** Puts a picture sticker in the middle, selected; returns its id. */
    public int addCenteredSticker(Bitmap bitmap) {
        StickerBase sticker = new StickerBase(bitmap);
        center(sticker);
        addSticker(sticker);
        setSelected(sticker);
        return sticker.id;
    }

    /**
     * Writes each sticker, as placed, to folder/prefix_id.png at the output width, and reports the
     * folder to the listener.
     */
    public List<PreviewItem> saveStickers(String folder, String prefix, int outputWidth, SaveDoneListener done) {
        List<PreviewItem> items = new ArrayList<PreviewItem>();
        // View pixels to output pixels; e.g. a 720 wide view and an output width of 1080 give 1.5.
        // Before layout it is 1.
        float scale = getWidth() > 0 ? outputWidth / (float) getWidth() : 1f;
        try {
            new File(folder).mkdirs();
            // The copy holds hidden stickers too, so they are written as well.
            for (StickerBase s : getStickers()) {
                RectF r = bounds(s);
                // Rounded to whole output pixels and held to at least 1, since createBitmap
                // rejects a zero size.
                int w = Math.max(1, Math.round(r.width() * scale));
                int h = Math.max(1, Math.round(r.height() * scale));
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                // Scale is applied before the translation, so the bounds' top-left lands at the
                // bitmap's origin and the sticker is cropped to its bounds.
                canvas.scale(scale, scale);
                canvas.translate(-r.left, -r.top);
                canvas.drawBitmap(s.getBitmap(), s.matrix, null);
                File file = new File(folder, prefix + "_" + s.id + ".png");
                FileOutputStream stream = new FileOutputStream(file);
                out.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
                // Offsets are in output pixels; e.g. a left edge of 100 at scale 1.5 gives x 150.
                items.add(new PreviewItem(s.id, file.getAbsolutePath(), Math.round(r.left * scale), Math.round(r.top * scale), w, h, out));
            }
            if (done != null) {
                // The listener gets only the folder; the returned items carry the file paths.
                done.onSaveDone(folder, null);
            }
        } catch (Exception e) {
            if (done != null) {
                done.onSavingException(e);
            }
        }
        return items;
    }
}
