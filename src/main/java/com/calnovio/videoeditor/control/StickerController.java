/*
 * Wraps a GifStickerCanvasView so callers can add, select, count and clear stickers without
 * touching the canvas directly. Every add path builds a StickerBase from a bitmap and goes through
 * add, which centres the sticker, adds it and then selects it, in that order. Selections the user
 * makes by touch come back through the touch listener installed in the constructor. They are
 * passed on by sticker id to the OnStickerChangedListener, which may be set at any time or left
 * null.
 */
package com.calnovio.videoeditor.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import org.ixvoro.slideshow.sticker.GifStickerCanvasView;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerConfig;

/**
 * The editor preview's stickers and texts: puts them on the sticker canvas, in the middle of the
 * picture, and tells the listener which one the user selects.
 */
public class StickerController {

    /**
     * Callback for the owner of this controller; it receives sticker ids, not StickerBase objects.
     */
    public interface OnStickerChangedListener {
        void onStickerSelected(int stickerId);

        void onStickerDeselected();
    }

    private final GifStickerCanvasView stickerView;
    private StickerManager stickerManager;
    private StickerConfig stickerConfig;
    private OnStickerChangedListener listener;

    public StickerController(GifStickerCanvasView stickerView) {
        this.stickerView = stickerView;
        // Registered once here, so touch selections reach whichever listener is current when the
        // touch happens, and are dropped while it is null.
        stickerView.setOnStickerTouchListener(new StickerCanvasView.OnStickerTouchListener() {
            public void onStickerSelected(StickerBase sticker) {
                if (listener != null) {
                    listener.onStickerSelected(sticker.id);
                }
            }

            public void onStickerDeselected() {
                if (listener != null) {
                    listener.onStickerDeselected();
                }
            }
        });
    }

    /** A text as a sticker picture in the middle of a width x height picture; it is selected. */
    public StickerBase addTextSticker(Context context, int style, String text, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is a twelfth of the shorter side but at least 24; for a 1080 x 1920 picture
        // that is 1080 / 12 = 90.
        paint.setTextSize(Math.max(24, Math.min(width, height) / 12f));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The bitmap is the measured text plus a 4 px margin on every side, so text measuring 100
        // x 30 gives a 108 x 38 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width() + 8), Math.max(1, bounds.height() + 8), Bitmap.Config.ARGB_8888);
        // Drawing at 4 minus the bounds' left and top shifts the glyphs so their bounds start at
        // (4, 4); top is negative above the baseline, so the baseline lands below the margin.
        new Canvas(bitmap).drawText(text, 4 - bounds.left, 4 - bounds.top, paint);
        StickerBase sticker = new StickerBase(bitmap);
        sticker.name = text;
        add(sticker);
        return sticker;
    }

    /** A picture sticker in the middle; returns its id. */
    public int addSticker(Bitmap bitmap, int width, int height) {
        StickerBase sticker = new StickerBase(bitmap);
        add(sticker);
        return sticker.id;
    }

    public void addStickerImage(Bitmap bitmap) {
        add(new StickerBase(bitmap));
    }

    /**
     * Centring comes before adding and selecting comes last, so each new sticker starts in the
     * middle and becomes the current one.
     */
    private void add(StickerBase sticker) {
        stickerView.center(sticker);
        stickerView.addSticker(sticker);
        stickerView.setSelected(sticker);
    }

    public void clearStickers() {
        for (StickerBase sticker : stickerView.getStickers()) {
            stickerView.removeSticker(sticker);
        }
    }

    public void deselectSticker() {
        // Null clears the selection on the canvas.
        stickerView.setSelected(null);
    }

    public int getStickerCount() {
        return stickerView.getStickers().size();
    }

    /** Selects the sticker at this place of the canvas. */
    public void setStickerIndex(int index) {
        // The index counts in the canvas's own list order; an index out of range is ignored, and
        // the current selection stays.
        List<StickerBase> stickers = stickerView.getStickers();
        if (index >= 0 && index < stickers.size()) {
            stickerView.setSelected(stickers.get(index));
        }
    }

    public void setCurSelSticker(StickerBase sticker) {
        stickerView.setSelected(sticker);
    }

    public void setStickerManager(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
    }

    public void setStickerConfig(StickerConfig stickerConfig) {
        this.stickerConfig = stickerConfig;
    }

    /**
     * Null is allowed; both touch callbacks check for it.
     */
    public void setOnStickerChangedListener(OnStickerChangedListener listener) {
        this.listener = listener;
    }
}
