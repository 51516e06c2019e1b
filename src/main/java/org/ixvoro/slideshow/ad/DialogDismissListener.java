/*
 * Dialog button handler that dismisses the clicked dialog and sends no event to the host's
 * listener.
 */
package org.ixvoro.slideshow.ad;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BackAdView host;

    DialogDismissListener(BackAdView host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
