/*
 * Click listener for HomeActivity whose onClick does nothing; HomePopupDismissTask reaches the
 * activity through it.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNoopClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
