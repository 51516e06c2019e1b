/*
 * setMessage only stores the text and the timings. show makes the view fully visible and, after
 * showMs, starts a fade to transparent over fadeMs. The view stays VISIBLE at alpha 0 after the
 * fade.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A short message over the preview (a filter's name, the flash mode, the countdown): shown for a
 * while, then faded out.
 */
public class ShowMessage extends TextView {
    private int showMs = 1000;
    private int fadeMs = 500;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(fadeMs).start();
        }
    };

    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(String message, int fadeMs, int showMs) {
        setText(message);
        this.fadeMs = fadeMs;
        this.showMs = showMs;
    }

    public void show() {
        // Cancelling the pending hide and any running fade lets a new show restart the full
        // display time.
        removeCallbacks(hide);
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        postDelayed(hide, showMs);
    }
}
