/*
 * Tests the range bar's touch handling alone. A view over 60000 ms is laid out 1000 px wide and
 * touches are dispatched at fractions of its track. The listener's five reported values are stored
 * in an array and compared after each drag.
 */
package org.ixvoro.mediautils.widget;

import static org.junit.Assert.assertArrayEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeCutViewTest {

    /**
     * Each event uses the current uptime and a fixed y of 10, inside the 100 px height.
     */
    private static void touch(RangeCutView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void draggingAThumbReportsTheRangeInMillisecondsAndPercent() {
        // Holds the last callback's start ms, end ms, total ms, start percent and end percent.
        final int[] reported = new int[5];
        RangeCutView view = new RangeCutView(RuntimeEnvironment.getApplication(), 0, 0, 60000, 100, 60000, 100);
        view.setOnCutClickListener(new RangeCutView.RangeCutListener() {
            @Override
            public void onRangeChanged(int startMs, int endMs, int totalMs, int startValue, int endValue) {
                reported[0] = startMs;
                reported[1] = endMs;
                reported[2] = totalMs;
                reported[3] = startValue;
                reported[4] = endValue;
            }
        });
        view.layout(0, 0, 1000, 100);
        // The track is the width less 10 dp on each side, the same sum the activity helper uses.
        float track = 1000 - 2 * view.getResources().getDisplayMetrics().density * 10;
        float left = 10 * view.getResources().getDisplayMetrics().density;

        // The end thumb is nearer to 90%, so it is the one dragged to 50%.
        touch(view, MotionEvent.ACTION_DOWN, left + track * 0.9f);
        touch(view, MotionEvent.ACTION_MOVE, left + track * 0.5f);
        touch(view, MotionEvent.ACTION_UP, left + track * 0.5f);
        // 50% of 60000 ms is 30000, and the start stays at 0.
        assertArrayEquals(new int[]{0, 30000, 60000, 0, 50}, reported);

        // The start thumb cannot pass the end thumb.
        touch(view, MotionEvent.ACTION_DOWN, left);
        touch(view, MotionEvent.ACTION_MOVE, left + track * 0.8f);
        touch(view, MotionEvent.ACTION_UP, left + track * 0.8f);
        // The start dragged toward 80% stops at the end thumb, at 30000 ms and 50.
        assertArrayEquals(new int[]{30000, 30000, 60000, 50, 50}, reported);
    }
}
