/*
 * One static call restarts whatever frame animation an ImageView carries, and it prefers the image
 * drawable over the background.
 */
package camera.best.libfacestickercamera.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Starts the frame animation that an ImageView shows, as its image or its background.
 */
public class FrameAnimator {

    public static void start(ImageView view) {
        Drawable drawable = view.getDrawable() != null ? view.getDrawable() : view.getBackground();
        // Stopping first makes an animation that is already running, or one that ended on its last
        // frame, play again from its first frame; any other drawable is left alone.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).start();
        }
    }
}
