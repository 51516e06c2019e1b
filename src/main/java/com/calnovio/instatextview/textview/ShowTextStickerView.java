/*
 * Keeps the sticker canvas view given to setStickerCanvasView and asks it for its selection;
 * InstaTextView3 uses that selection to decide what to edit.
 */
package com.calnovio.instatextview.textview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;

/** Where text stickers go: the sticker canvas of the player, whose selection is edited. */
public class ShowTextStickerView extends FrameLayout {
    /**
     * Typed as View, so any view can be set, but only a StickerCanvasView yields a selection.
     */
    private View canvasView;

    public ShowTextStickerView(Context context) {
        super(context);
    }

    public void setStickerCanvasView(View view) {
        canvasView = view;
    }

    /** The selected sticker of the canvas, or null. */
    StickerBase getSelectedSticker() {
        // Null when no canvas has been set or it is another kind of view.
        return canvasView instanceof StickerCanvasView ? ((StickerCanvasView) canvasView).getSelected() : null;
    }
}
