/*
 * Tests three editing panels on Robolectric views. The preview test fakes a 10 s clip and shares
 * one sticker between the preview's sticker layer and a StickerManager entry. It then trims the
 * clip and checks when the sticker draws and what the export parameters carry. The other tests
 * drag a sticker row's range and tap a background colour swatch.
 */
package com.calnovio.videoeffect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EffectPanelsTest {

    @Test
    public void previewShowsStickersOverTheirPartOfTheCutAndExportsTheCut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DataSource source = DataSource.toDataSource("/sdcard/clip.mp4");
        // The metadata is registered under the same path later passed to setVideoPath, so the view
        // reads a 10000 ms, 640 by 360 clip without a real file.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        VideoShowView2 view = new VideoShowView2(activity);
        view.setVideoPath("/sdcard/clip.mp4");
        assertEquals(10000, view.getDuringTime());

        StickerManager stickers = new StickerManager();
        view.setStickerManager(stickers);
        int id = view.addSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The manager entry must wrap the very StickerBase the view created, taken from its face
        // layer, so both sides refer to one sticker.
        StickerBase sticker = view.getSfcView_faces().getStickers().get(0);
        StickerItem item = new StickerItem();
        item.sticker = sticker;
        item.startRatio = 0.5f;
        stickers.addItem(item);

        // A cut from 2000 to 6000 ms lasts 6000 - 2000 = 4000 ms. With startRatio 0.5 on that cut,
        // the sticker is expected to be hidden at 1000 ms and drawn at 3000 ms.
        view.setCutRange(2000, 2000, 6000);
        assertEquals(4000, view.getVideoCutDuration());
        view.showStickerAt(id, 1000);
        assertFalse(isShown(view, sticker));
        view.showStickerAt(id, 3000);
        assertTrue(isShown(view, sticker));

        VideoConvertParam param = view.getOutputParam();
        assertEquals(2000, param.startMiSec);
        assertEquals(6000, param.endMiSec);
    }

    /**
     * Paints the sticker layer onto a 1 by 1 canvas whose drawBitmap(Bitmap, Matrix, Paint)
     * override only sets a flag. A draw through any other overload would not count.
     */
    private static boolean isShown(VideoShowView2 view, StickerBase sticker) {
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        final boolean[] drawn = {false};
        view.getSfcView_faces().drawStickers(new android.graphics.Canvas(out) {
            @Override
            public void drawBitmap(Bitmap bitmap, android.graphics.Matrix matrix, android.graphics.Paint paint) {
                drawn[0] = true;
            }
        });
        return drawn[0];
    }

    @Test
    public void stickerBarSetsAnItemsRange() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StickerManager manager = new StickerManager();
        StickerItem gif = new StickerItem();
        gif.type = 3;
        manager.addItem(gif);
        manager.addItem(new StickerItem());
        final List<String> calls = new ArrayList<String>();
        StickerBar bar = new StickerBar(activity);
        bar.setVideoDuration(10000);
        bar.setControlListener(new StickerBar.StickerBarListener() {
            public void onStickerRangeChanged(int index, float start, float end, boolean move) {
                calls.add(index + ":" + start + "-" + end + (move ? " moving" : ""));
            }

            public void onAddClick() {
                calls.add("add");
            }
        });
        // Two items are added, yet with 3 passed here the bar is expected to build a single row.
        bar.setStickerManager(manager, 3);
        ViewGroup rows = (ViewGroup) bar.findViewById(R.id.sticker_bar_rows);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        row.layout(0, 0, 1024, 40);
        long t = SystemClock.uptimeMillis();
        // The press at x 14 near the left edge and the release at x 512, about the middle of the
        // 1024 px row, move the range start to 0.5 while the end stays at 1.0.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 14, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 512, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 512, 20, 0));
        bar.findViewById(R.id.sticker_bar_add).performClick();
        // Float concatenation prints 0.5f as "0.5" and 1.0f as "1.0". The second call is the
        // settled range without " moving", and the third is the add button.
        assertEquals("0:0.5-1.0", calls.get(1));
        assertEquals("add", calls.get(2));
    }

    @Test
    public void backgroundBarPicksAColourOrABlur() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        BackgroundBar bar = new BackgroundBar(activity);
        bar.setOnVideoBgListener(new BackgroundBar.BlurColorListener() {
            public void onBgColorChanged(int color) {
                calls.add("color " + Integer.toHexString(color));
            }

            public void onBlurChanged(int blur) {
                calls.add("blur " + blur);
            }
        });
        ViewGroup colors = (ViewGroup) bar.findViewById(R.id.bg_color_list);
        colors.getChildAt(3).performClick();
        // Integer.toHexString(Color.RED) is "ffff0000", so swatch index 3 must report exactly the
        // opaque red value.
        assertEquals("color " + Integer.toHexString(Color.RED), calls.get(0));
        assertTrue(colors.getChildAt(3).isSelected());
        // Picking a colour is expected to hide the gallery pointer, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.bg_gallery_pointer).getVisibility());
    }
}
