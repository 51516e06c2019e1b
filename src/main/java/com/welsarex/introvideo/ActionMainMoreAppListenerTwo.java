/*
 * Ends the app for the more-apps dialog's finish callback by moving the task to the back and then
 * finishing the held activity.
 */
package com.welsarex.introvideo;

import android.app.Activity;

final class ActionMainMoreAppListenerTwo implements MoreAppDialogEdit.moreAppListener {
    final Activity activity;

    ActionMainMoreAppListenerTwo(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishApp() {
        activity.moveTaskToBack(true);
        activity.finish();
    }
}
