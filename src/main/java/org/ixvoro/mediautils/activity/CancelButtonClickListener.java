package org.ixvoro.mediautils.activity;

import android.view.View;

/**
 * Leaves the folder picker without a path.
 */
class CancelButtonClickListener implements View.OnClickListener {
    final DirectorySelectActivity activity;

    CancelButtonClickListener(DirectorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
    }
}
