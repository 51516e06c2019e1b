/*
 * Drives BaseEditView over a grid of clips. One test selects two clips, rotates them and trims the
 * video with the cut seek bar. The other test drags a clip to a new place in the grid. The
 * listener is a reflection proxy, so only the callbacks whose names start with "onR" are recorded,
 * each as its raw argument array. layOut has to run before any grid child is touched.
 */
package com.calnovio.videoeditor.edit.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseEditViewTest {
    @Test
    public void selectedClipsAreTurnedAndTheVideoTrimmedThroughThePanels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputOperator clips = new InputOperator();
        InputRes photo = new InputRes("/sdcard/a.jpg", InputRes.TYPE_IMAGE, 3000);
        InputRes video = new InputRes("/sdcard/clip.mp4", InputRes.TYPE_VIDEO, 10000);
        clips.append(photo);
        clips.append(video);
        final List<Object[]> calls = new ArrayList<Object[]>();
        BaseEditView editView = new BaseEditView(activity);
        editView.setInputOperator(clips);
        // The proxy returns null for every method, so the listener interface must only have void
        // or object-returning callbacks, not primitive ones.
        editView.setEditViewListener((BaseEditView.EditViewListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{BaseEditView.EditViewListener.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("onR")) {
                        calls.add(args);
                    }
                    return null;
                }));
        activity.setContentView(editView);
        GridView grid = layOut(editView);
        // Multi-select is turned on first so that tapping item 1 adds the video. The rotate call
        // is then expected to carry both clips, with the video second.
        editView.findViewById(R.id.muti_sel).performClick();
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        editView.findViewById(R.id.edit_rotate).performClick();
        editView.findViewById(R.id.rotate_right).performClick();
        assertEquals(2, ((List<?>) calls.get(0)[0]).size());
        assertSame(video, ((List<?>) calls.get(0)[0]).get(1));
        // rotate_right reports 90 degrees as the second argument.
        assertEquals(90, calls.get(0)[1]);

        editView.findViewById(R.id.edit_cut).performClick();
        View bar = editView.findViewById(R.id.cut_seekbar);
        // The bar is given a fixed 1024 x 80 size so that touch x maps to time: 512 is half the
        // width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1024, 80);
        long t = SystemClock.uptimeMillis();
        // The drag starts at 1010, near the right end, and moves to 512. This pulls the end to
        // about half of the 10000 ms clip.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1010, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 512, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 512, 20, 0));
        Object[] cut = calls.get(calls.size() - 1);
        assertSame(video, cut[0]);
        // The start stays at 0. The end is rounded down to hundreds before it is compared, so 5000
        // to 5099 all pass.
        assertEquals(0, cut[2]);
        assertEquals(5000, ((Integer) cut[3]) / 100 * 100);
    }

    @Test
    public void dragsAClipToAnotherPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputOperator clips = new InputOperator();
        for (int i = 0; i < 3; i++) {
            clips.append(new InputRes("/sdcard/" + i + ".jpg", InputRes.TYPE_IMAGE, 3000));
        }
        InputRes first = clips.getRes(0);
        BaseEditView editView = new BaseEditView(activity);
        editView.setInputOperator(clips);
        activity.setContentView(editView);
        GridView grid = layOut(editView);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        // Idling the main looper for a second lets the long-press timer fire, which starts the
        // drag before the move arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        // Dropping clip 0 on the third cell moves it to index 2 in the InputOperator itself.
        assertSame(first, clips.getRes(2));
    }

    /**
     * Measures and lays out the view at 1000 x 1600. Without this the GridView has no children,
     * and getChildAt returns null.
     */
    private static GridView layOut(View editView) {
        editView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        editView.layout(0, 0, 1000, 1600);
        return (GridView) editView.findViewById(R.id.gridView);
    }
}
