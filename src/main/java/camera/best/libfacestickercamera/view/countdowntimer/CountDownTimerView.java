/*
 * start resets and posts a tick runnable that shows the remaining number, counts down and posts
 * itself again each second; at zero the view hides and the listener runs once.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts whole seconds down on screen and tells its listener at zero.
 */
public class CountDownTimerView extends TextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: start(3) shows 3, 2 and 1 a second apart and finishes one second after 1;
            // start(0) finishes at once and shows no number.
            if (remaining <= 0) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            setText(String.valueOf(remaining));
            remaining--;
            postDelayed(this, 1000);
        }
    };

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        // Removing the old tick first keeps two countdowns from running at once.
        removeCallbacks(tick);
        remaining = seconds;
        setVisibility(VISIBLE);
        post(tick);
    }
}
