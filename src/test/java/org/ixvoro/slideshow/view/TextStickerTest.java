/*
 * Adds a text sticker through the InstaTextView3 editor, the way a user does, and follows it into
 * SlideView and StickerManager. The added-text callback registers a type-2 StickerItem, adds its
 * bitmap to the view and selects it. The test then checks that the sticker is drawn only from its
 * start point on. It also checks that removing it empties the view and fires the cleared callback
 * once.
 */
package org.ixvoro.slideshow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnovio.instatextview.textview.InstaTextView3;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    @Test
    public void addedTextIsAStickerShownOverItsTimeAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SlideView slideView = new SlideView(activity);
        List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
        // One empty slide gives the view a timeline for the sticker.
        slides.add(new VideoImageRes());
        slideView.setSrcList(slides);
        final StickerManager manager = new StickerManager();
        slideView.setStickerManager(manager);
        final List<String> cleared = new ArrayList<String>();
        slideView.setOnStickerChangedListener(new SlideView.OnStickerChangedListener() {
            public void onStickerSelected(int id) {}
            public void onStickerDeselected() {}
            public void onStickerEdit(int id) {}
            public void onStickerCleared() { cleared.add("cleared"); }
        });
        InstaTextView3 text = new InstaTextView3(activity);
        // Ties the editor to the slide view's sticker canvas, the same one that drawsSomething
        // renders.
        text.getShowTextView().setStickerCanvasView(slideView.getSfcView_faces());
        text.setFinishAddTextCall(new InstaTextView3.OnTextStickerListener() {
            public void onTextEdited(StickerBase sticker) {}
            // Registers the new text with the manager as type 2, gives the view its bitmap and
            // selects it, so that removeCurSelSticker later has a current sticker.
            public void onTextAdded(StickerBase sticker) {
                StickerItem item = new StickerItem();
                item.key = sticker.key;
                item.type = 2;
                item.sticker = sticker;
                manager.addItem(item);
                slideView.addStickerBitmap(sticker.getBitmap());
                slideView.setCurSelSticker(sticker);
            }
        });
        text.addText();
        // Child 1 of the text view is the editor: its child 0 is the text field and its child 1 is
        // the button that fires onTextAdded.
        ViewGroup editor = (ViewGroup) text.getChildAt(1);
        ((EditText) editor.getChildAt(0)).setText("Hello");
        editor.getChildAt(1).performClick();

        assertEquals(1, slideView.getStickerCount());
        assertEquals(1, manager.countByType(2));
        StickerItem item = manager.getItem(0, 2);
        assertEquals("Hello", item.sticker.name);
        // With its start at half the time, the sticker is expected hidden at time 0 and drawn at
        // 2000.
        item.startRatio = 0.5f;
        slideView.showSticker(0f);
        assertFalse(drawsSomething(slideView));
        slideView.showSticker(2000f);
        assertTrue(drawsSomething(slideView));
        // The same item is found again by its stickerId.
        assertEquals(item, manager.getItemById(item.stickerId));

        slideView.removeCurSelSticker();
        assertEquals(0, slideView.getStickerCount());
        // Removal fires onStickerCleared exactly once.
        assertEquals(1, cleared.size());
    }

    static boolean drawsSomething(SlideView view) {
        Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        // Draws only the stickers onto a blank 720 by 720 bitmap; any non-zero pixel means a
        // sticker was drawn.
        view.getSfcView_faces().drawStickers(new Canvas(bitmap));
        int[] pixels = new int[720 * 720];
        bitmap.getPixels(pixels, 0, 720, 0, 0, 720, 720);
        for (int p : pixels) {
            if (p != 0) {
                return true;
            }
        }
        return false;
    }
}
