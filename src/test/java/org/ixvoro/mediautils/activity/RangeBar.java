package org.ixvoro.mediautils.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.mediautils.widget.RangeCutView;

/** Drags a thumb of the range bar that the audio screens put in their toolbar. */
final class RangeBar {

    static void drag(Activity activity, float from, float to) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        RangeCutView cut = (RangeCutView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        cut.layout(0, 0, 1000, 100);
        float left = 10 * cut.getResources().getDisplayMetrics().density;
        float track = 1000 - 2 * left;
        long now = SystemClock.uptimeMillis();
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + track * from, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + track * to, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + track * to, 10, 0));
    }
}
