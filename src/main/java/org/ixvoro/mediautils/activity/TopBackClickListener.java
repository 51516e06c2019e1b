package org.ixvoro.mediautils.activity;

import android.view.View;

/**
 * The top bar's back button, shown instead of the button row when "SelectDir" is false.
 */
class TopBackClickListener implements View.OnClickListener {
    final DirectorySelectActivity activity;

    TopBackClickListener(DirectorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
