/*
 * Drives the two trim bars with real touch events and clicks on a 1024 px wide layout. The tests
 * check the reported range in milliseconds, the time label, the option number chosen and which
 * option image is selected.
 */
package com.calnovio.videoeffect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoCutBarTest {
    /**
     * Sends a down, move and up sequence at y 20, 10 ms apart, so the bar sees one complete drag
     * from fromX to toX.
     */
    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    /**
     * Fixes the width at exactly 1024 px and lets the height take what it needs up to 400, then
     * lays out at that height. Without this, the bar has zero size and touch x positions would not
     * land on the track.
     */
    private static void layOut(View bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1024, bar.getMeasuredHeight());
    }

    @Test
    public void cutPanelTrimsTheClipAndPicksTheFitMode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<int[]> ranges = new ArrayList<int[]>();
        final List<Integer> options = new ArrayList<Integer>();
        VideoCutBar3 bar = new VideoCutBar3(activity, 0, 10000, 10000);
        bar.setOnCutClickListener(new VideoCutBar3.VideoCutBar3Listener() {
            public void onRangeChanged(int start, int leftMs, int rightMs) {
                ranges.add(new int[] {start, leftMs, rightMs});
            }

            public void onOptionSelected(int option) {
                options.add(option);
            }
        });
        layOut(bar);
        // Runs any work the bar posted to the main looper before img_original is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(bar.findViewById(R.id.img_original).isSelected());

        // The right thumb (x near 1012) dragged to the middle of the 1000 px track: 0 to 5 s.
        drag(bar.findViewById(R.id.seekbar), 1010, 512);
        // Only the last report counts, since the drag may report the range more than once.
        int[] last = ranges.get(ranges.size() - 1);
        assertEquals(0, last[1]);
        assertEquals(5000, last[2]);
        assertEquals("00:05.0", ((TextView) bar.findViewById(R.id.rightTimerDesc)).getText().toString());

        bar.findViewById(R.id.ly_fit).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the fit option reports 3 and moves the selection from img_original to img_fit.
        assertEquals(Integer.valueOf(3), options.get(0));
        assertTrue(bar.findViewById(R.id.img_fit).isSelected());
        assertTrue(!bar.findViewById(R.id.img_original).isSelected());
    }

    @Test
    public void timelineBarConfirmsTheTrim() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        VideoCutBar2 bar = new VideoCutBar2(activity, 0, 8000, 8000);
        bar.setOnCutClickListener(new VideoCutBar2.VideoCutBar2Listener() {
            public void onOptionSelected(int option) {
                calls.add("option " + option);
            }

            public void onRangeChanged(int totalTime, int startMs, int endMs) {
                calls.add("range " + startMs + "-" + endMs);
            }

            public void onCancel() {
                calls.add("cancel");
            }

            public void onConfirm() {
                calls.add("confirm");
            }
        });
        layOut(bar);
        // On the 1000 px track, x 262 lies about 250 px past the left end near x 12, a quarter of
        // 8000 ms. The start therefore moves to 2000 while the end stays at 8000.
        drag(bar.findViewById(R.id.seekbar), 14, 262);
        bar.findViewById(R.id.ly_shadow_horizontal).performClick();
        bar.findViewById(R.id.cut_bar_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Reading from the end skips the range reports made during the drag. The last three calls
        // must be the final range, then option 5 from the shadow option, then confirm.
        assertEquals("range 2000-8000", calls.get(calls.size() - 3));
        assertEquals("option 5", calls.get(calls.size() - 2));
        assertEquals("confirm", calls.get(calls.size() - 1));
        assertTrue(bar.findViewById(R.id.img_shadow_horizontal).isSelected());
    }
}
