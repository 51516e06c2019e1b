/*
 * Dialog button handler that only dismisses the dialog and leaves the slideshow activity as it is.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class SlideShowDismissListener implements DialogInterface.OnClickListener {

    final SlideShowActivity activity;
    SlideShowDismissListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
