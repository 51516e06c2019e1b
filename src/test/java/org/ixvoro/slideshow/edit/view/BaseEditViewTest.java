/*
 * Drives a BaseEditView over three slides with 8x8 thumbnails, with a SlideView given the same
 * list, and with this class as both listeners, so host callbacks change the list the asserts read.
 * setUp lays the panel out at 1000x1600 so its GridView has child cells that the tests can click
 * and touch. The tests cover setting the duration of the selected slide or of all slides, copying
 * and deleting a slide, and dragging a slide to a new place, each ending in a single change
 * callback.
 */
package org.ixvoro.slideshow.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.SlideView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slideshow's edit panel acting on the player's slides, with a host as the slideshow's. */
@RunWith(RobolectricTestRunner.class)
public class BaseEditViewTest implements BaseEditView.OnEditListener, ImageListView.ImageListViewListener {
    Activity activity;
    List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
    SlideView slideView;
    BaseEditView panel;
    GridView grid;
    /**
     * Counts both onImagesChanged and onListChanged calls; the copy and drag tests each expect
     * exactly one.
     */
    int changes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            VideoImageRes slide = new VideoImageRes();
            slide.setThumb(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            slides.add(slide);
        }
        slideView = new SlideView(activity);
        slideView.setSrcList(slides);
        panel = new BaseEditView(activity);
        panel.setSrcList(slides);
        panel.setImageListViewListener(this);
        panel.setBaseEditViewChangedListener(this);
        activity.setContentView(panel);
        // Without an explicit measure and layout the GridView creates no child views, and
        // getChildAt would return null in every test.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1000, 1600);
        grid = (GridView) panel.findViewById(R.id.gridView);
    }

    @Test
    public void setsTheDurationOfTheSelectedImagesOrOfAll() {
        // Selecting cell 1 before edit_time limits the first duration change to the second slide.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        panel.findViewById(R.id.edit_time).performClick();
        assertTrue(panel.isEditing());
        // Progress 7 gives the selected slide 3500 ms, while the others keep 3000, so the
        // SlideView total is 3000 + 3500 + 3000 = 9500. Together with progress 4 giving 2000
        // below, both points fit half a second per step.
        drag(7);
        assertEquals(3000, slides.get(0).getDuration());
        assertEquals(3500, slides.get(1).getDuration());
        assertEquals(9500, slideView.getDuration());

        // switch_btn widens the target to every slide, so the next drag sets all three to 2000.
        panel.findViewById(R.id.switch_btn).performClick();
        drag(4);
        for (VideoImageRes slide : slides) {
            assertEquals(2000, slide.getDuration());
        }
        panel.exitEditing();
        assertTrue(!panel.isEditing());
    }

    @Test
    public void copiesAndDeletesTheSelectedImage() {
        // Kept so the test can check by identity where the original object ends up after the copy
        // and the delete.
        VideoImageRes second = slides.get(1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        panel.findViewById(R.id.edit_copy).performClick();
        assertEquals(4, slides.size());
        // After the copy the list holds four entries and the original sits at index 2, one place
        // later than before.
        assertSame(second, slides.get(2));
        assertEquals(1, changes);

        panel.getImgListView().setCurSelect(2);
        // The list grew to four and the selection moved, so the grid is laid out again before
        // getChildAt(2) is trusted to show the current cells.
        relayout();
        // The delete reaches onItemRemoved(2), which removes the original from the list, leaving
        // three slides and no reference to it.
        grid.getChildAt(2).findViewById(R.id.item_delete).performClick();
        assertEquals(3, slides.size());
        assertTrue(!slides.contains(second));
    }

    @Test
    public void dragsAnImageToAnotherPlace() {
        VideoImageRes first = slides.get(0);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        touch(MotionEvent.ACTION_DOWN, from);
        // Advancing the main looper a full second with the finger still down lets the callbacks
        // posted for the press run before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        // Dropping cell 0 on cell 2 must move the first slide to index 2 and report one change.
        assertSame(first, slides.get(2));
        assertEquals(1, changes);
    }

    /**
     * Simulates a drag on the time control without touch input: the TimeSeekBar's tracking
     * callbacks bracket a plain setProgress on the separate SeekBar, so the stop callback sees the
     * final progress.
     */
    private void drag(int progress) {
        SeekBar bar = (SeekBar) panel.findViewById(R.id.seekBar);
        TimeSeekBar timeBar = (TimeSeekBar) panel.findViewById(R.id.timeSeekBar);
        timeBar.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        timeBar.onStopTrackingTouch(bar);
    }

    /**
     * Sends one event to the grid at the centre of the cell, using the cell's left and top, which
     * are in grid coordinates; down and up share one timestamp because no delay between them is
     * needed here.
     */
    private void touch(int action, View cell) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
    }

    private void relayout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }

    // The host, as the slideshow screen does it.
    public void onDurationChanged(List<VideoImageRes> list, float duration) {
        for (VideoImageRes res : list) {
            // The panel reports seconds as a float, which becomes whole milliseconds, for example
            // 3.5 * 1000 = 3500.
            res.setDuration((int) (1000 * duration));
        }
        // Only the first changed slide goes to slideView.insertImage, and list.get(0) throws if
        // the panel ever reports an empty list.
        slideView.insertImage(list.get(0));
    }

    public void onImagesChanged() {
        changes++;
    }

    public void onListChanged() {
        changes++;
    }

    public void onItemRemoved(int position) {
        // Removes by index from the test's own list, which is the list the asserts read.
        slides.remove(position);
    }

    public void onCancel() {}
    public void onConfirm() {}
    public void onItemSelected(int position) {}
    public void onPushClick() {}
    public void onTouchDown() {}
}
