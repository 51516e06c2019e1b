/*
 * Closes the app when the more-apps dialog reports finish: the task goes to the background first,
 * then the held activity is finished.
 */
package com.welsarex.introvideo;

import android.app.Activity;

final class ActionMainMoreAppListener implements MoreAppDialogEdit.moreAppListener {
    final Activity activity;

    ActionMainMoreAppListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishApp() {
        activity.moveTaskToBack(true);
        activity.finish();
    }
}
