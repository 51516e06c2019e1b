/*
 * Runnable that scrolls HomeActivity's home_scroll view back to the top; HomeSlideListCallback
 * posts it after filling the slide list.
 */
package org.ixvoro.slideshow.activity;

import android.widget.ScrollView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class HomeScrollResetTask implements Runnable {
    final HomeActivity activity;

    HomeScrollResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((ScrollView) activity.findViewById(R.id.home_scroll)).scrollTo(0, 0);
    }
}
