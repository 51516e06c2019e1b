/*
 * Confirm-exit handler for the slideshow dialog. It cleans up when the platform allows and always
 * finishes the activity.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;
import android.os.Build;

class SlideShowExitDialogListener implements DialogInterface.OnClickListener {

    final SlideShowActivity activity;
    SlideShowExitDialogListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Only on SDK levels above 12 is onCleanup run before finishing.
            if (Build.VERSION.SDK_INT > 12) {
                activity.onCleanup();
                activity.finish();
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            activity.finish();
        } catch (Throwable throwable) {
            activity.finish();
        }
        // The dialog is dismissed after finish has been requested on every path.
        dialogInterface.dismiss();
    }
}
