/*
 * Declares a FrameLayout with two package-visible fields and no behaviour of its own; the
 * constructor only passes the context on to FrameLayout.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Native ad view whose attention animation, loopAnimation, plays on animView;
 * LoopAnimationListener restarts it each time it ends.
 */
class view_adx_native_view extends FrameLayout {
    View animView;
    Animation loopAnimation;

    view_adx_native_view(Context context) {
        super(context);
    }
}
