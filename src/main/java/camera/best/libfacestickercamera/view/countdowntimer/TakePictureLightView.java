/*
 * startFlash makes the view opaque, fades it out over 300 ms, then hides it.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The white screen flash of a front-camera photo.
 */
public class TakePictureLightView extends View {

    public TakePictureLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void startFlash() {
        // It doesn't set VISIBLE, so the caller must show the view before each flash; after a
        // flash the view stays gone.
        setAlpha(1f);
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }).start();
    }
}
