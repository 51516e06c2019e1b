/*
 * Shows a chronometer for the recording time only once counting starts; start counts on from
 * whatever base was set beforehand, so a caller that wants zero at the start sets the base first.
 */
package camera.best.libfacestickercamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The recording time shown while a video is recorded.
 */
public class CustomChronometer extends Chronometer {

    public CustomChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the time and counts on from the base. */
    public void startCounting() {
        setVisibility(VISIBLE);
        start();
    }
}
