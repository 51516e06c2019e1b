/*
 * Shared user gestures for the audio editor and video-to-audio tests. drag takes the range bar as
 * the toolbar's last child and replays a down, move and up touch at fractions of its track.
 * leaveByBack taps the top back button and runs the main looper so the quit dialog fragment is
 * attached, then checks its message and confirms.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovio.videoeffect.ui.QuitDialogFragment;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.mediautils.widget.RangeCutView;

/** What the user does alike on the audio editor and the video-to-audio screen. */
final class AudioScreens {

    /** Drags a thumb of the range bar in the toolbar from one fraction of its track to another. */
    static void drag(Activity activity, float from, float to) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The range bar must be the toolbar's last child, or the cast fails.
        RangeCutView cut = (RangeCutView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        // A forced 1000 px wide layout keeps the touch positions below independent of the test
        // screen's size.
        cut.layout(0, 0, 1000, 100);
        float left = 10 * cut.getResources().getDisplayMetrics().density;
        // The track is the width less a 10 dp margin at each side. At density 1 that is 10 px and
        // 980 px, so a fraction of 0.2 lands at x = 206.
        float track = 1000 - 2 * left;
        long now = SystemClock.uptimeMillis();
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + track * from, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + track * to, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + track * to, 10, 0));
    }

    /** Presses the top back button, checks the quit question and answers yes. */
    static void leaveByBack(FragmentActivity activity) {
        activity.findViewById(R.id.vTopBack).performClick();
        // Without idling, the dialog fragment is not yet committed and the lookup by tag returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        QuitDialogFragment dialog = (QuitDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(QuitDialogFragment.class.getName());
        assertEquals(activity.getString(R.string.quit_string),
                ((TextView) dialog.getView().findViewById(R.id.dialog_message)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_positive).performClick();
    }
}
