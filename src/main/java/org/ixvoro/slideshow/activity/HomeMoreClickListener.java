/*
 * Click listener that opens the ActionMain "more" dialog for HomeActivity; the clicked view is not
 * used.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.welsarex.introvideo.ActionMain;

class HomeMoreClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMoreClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ActionMain.showDialogMore(this.activity);
    }
}
