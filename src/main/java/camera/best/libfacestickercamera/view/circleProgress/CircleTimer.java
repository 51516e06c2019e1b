/*
 * start shows the view and schedules one finish runnable on the view's queue after the given time.
 * Calling start again replaces the pending runnable, and stop cancels it without telling the
 * callback.
 */
package camera.best.libfacestickercamera.view.circleProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown while a timed capture runs; its owner is told when the time is over.
 */
public class CircleTimer extends View {

    public interface TimerFinishCallback {
        void onTimerFinished();
    }

    private TimerFinishCallback callback;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            // The view hides itself before the callback runs, so the callback doesn't have to.
            setVisibility(GONE);
            if (callback != null) {
                callback.onTimerFinished();
            }
        }
    };

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleTimerOver(TimerFinishCallback callback) {
        this.callback = callback;
    }

    public void start(long durationMs) {
        setVisibility(VISIBLE);
        removeCallbacks(finish);
        postDelayed(finish, durationMs);
    }

    public void stop() {
        removeCallbacks(finish);
        setVisibility(GONE);
    }
}
