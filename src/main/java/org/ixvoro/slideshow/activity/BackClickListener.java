/*
 * Finishes the edit screen when the attached view is clicked, using the activity passed at
 * construction.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final EditActivity activity;

    BackClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
