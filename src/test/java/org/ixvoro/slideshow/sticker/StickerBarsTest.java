/*
 * Exercises two sticker bars on bare activities. The picker bar's pages load thumbnails in the
 * background, and a pick goes through a listener that loads the bitmap, adds it to a SlideView and
 * records it in a StickerManager, up to a maximum count. The control bar shows the manager's items
 * as rows with a two-thumb seek bar over the video's length, and reports drags and button clicks
 * to a listener.
 */
package org.ixvoro.slideshow.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.SlideView;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libbest.libsticker.sticker.StickerNewBarView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerBarsTest {
    /**
     * Records listener events in arrival order; they are checked as one string at the end.
     */
    final List<String> calls = new ArrayList<String>();

    @Test
    public void stickerPickedFromTheBarsPagesIsAddedToTheShow() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SlideView slideView = new SlideView(activity);
        final StickerManager manager = new StickerManager();
        slideView.setStickerManager(manager);
        StickerNewBarView bar = new StickerNewBarView(activity.getApplicationContext());
        bar.setMaxStickerCount(30);
        // As the slideshow's StickerBarListener and StickerLoadCallback add a picked sticker.
        bar.setOnStickerNewChooseListener(new StickerNewBarView.OnStickerNewBarListener() {
            public void onClose() {}
            public void onStickersSelected(List<WBRes> stickers) {
                for (WBRes res : stickers) {
                    final WBImageRes image = (WBImageRes) res;
                    image.loadImageBitmap(activity, new WBImageRes.OnImageLoadListener() {
                        public void onImageLoadFinish(Bitmap bitmap) {
                            StickerItem item = new StickerItem();
                            item.stickerId = slideView.addStickerBitmap(bitmap);
                            item.res = image;
                            manager.addItem(item);
                        }
                        public void onImageLoadFail() {}
                    });
                }
            }
        });
        activity.setContentView(bar);
        // Runs the queued layout and adapter work so the pager's first page and its cells exist.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) bar.findViewById(R.id.sticker_pager);
        View cell = cell((RecyclerView) pager.getChildAt(0), 1);
        ImageView image = (ImageView) cell.findViewById(R.id.img_main);
        // Waits up to 200 × 10 ms, which is 2 s, for the thumbnail, idling the looper so the
        // loaded image reaches the view.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks one pixel against the sticker asset's colour, so the right image was decoded.
        assertEquals(Color.rgb(67, 160, 71), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));

        // The pick completes before the next line: one sticker is on the view, and its resource is
        // recorded in the manager.
        cell.performClick();
        assertEquals(1, slideView.getStickerCount());
        assertEquals("classic_02.png", manager.getItem(0, 1).res.getName());

        // Cell 1 of the group list switches the pager to page 1, and that page's first sticker
        // becomes the second item.
        cell(((RecyclerView) bar.findViewById(R.id.sticker_group_list)), 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        cell((RecyclerView) pager.getChildAt(1), 0).performClick();
        assertEquals(2, manager.size());
        assertEquals("fun_01.png", manager.getItem(1, 1).res.getName());

        // Once the current count equals the maximum of 30, the next pick is refused with a toast
        // and the view keeps 2 stickers.
        bar.setCurStickerCount(30);
        cell.performClick();
        assertEquals(2, slideView.getStickerCount());
        assertEquals(activity.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlBarSetsAStickersPartOfTheShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerManager manager = new StickerManager();
        manager.addItem(new StickerItem());
        final StickerItem item = new StickerItem();
        manager.addItem(item);
        StickerBar4Slide bar = new StickerBar4Slide(activity);
        bar.setVideoDuration(8000);
        // As the slideshow's SlideStickerListener keeps the range.
        bar.setControlListener(new StickerControlView.StickerListener() {
            public void onItemTimeChanged(int index, float start, float end) {
                calls.add("time " + index);
                item.startRatio = start;
                item.endRatio = end;
            }
            public void onEditDone() { calls.add("done"); }
            public void onEditCancel() {}
            public void onClose() { calls.add("close"); }
            public void onAddClick() { calls.add("add"); }
        });
        // The manager's two items give two rows, and the row dragged below reports index 1.
        bar.refresh(manager, 1);
        // The bar is in no window, so it is measured and laid out by hand to give the seek bar
        // real widths.
        layout(bar, 768, 400);
        ViewGroup rows = (ViewGroup) bar.findViewById(R.id.sticker_control_list);
        assertEquals(2, rows.getChildCount());
        View seekBar = rows.getChildAt(1).findViewById(R.id.sticker_control_row_seekbar);
        // The bar is 720 px wide, its thumbs 16 px: x 360 is 4000 ms of 8000.
        touch(seekBar, MotionEvent.ACTION_DOWN, 16);
        // The press at x 16 takes the start thumb; moving and lifting at 360 set the start to the
        // middle, ratio 0.5, while the end stays at 1.
        touch(seekBar, MotionEvent.ACTION_MOVE, 360);
        touch(seekBar, MotionEvent.ACTION_UP, 360);
        assertEquals(0.5f, item.startRatio, 0.01f);
        assertEquals(1f, item.endRatio, 0f);
        bar.findViewById(R.id.sticker_control_add).performClick();
        bar.findViewById(R.id.sticker_control_close).performClick();
        // The move and the release each report the range, and the release then ends the edit; add
        // and close come from the two clicks.
        assertEquals("[time 1, time 1, done, add, close]", calls.toString());
    }

    /**
     * Measures the view at an exact size and places it at the origin, so touch x positions map
     * onto its children.
     */
    static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * The position must already be laid out: with no holder bound, the lookup gives null and this
     * call throws.
     */
    static View cell(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds an event at x with a fixed y of 10 and down time 0, and dispatches it straight to the
     * view.
     */
    static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }
}
