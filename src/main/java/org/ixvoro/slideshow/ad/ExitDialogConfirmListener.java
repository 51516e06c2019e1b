/*
 * Dialog button handler that first dismisses the dialog and then reports onPositiveClick to the
 * host BackAdView's listener, if one is set.
 */
package org.ixvoro.slideshow.ad;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final BackAdView host;

    ExitDialogConfirmListener(BackAdView host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (host.listener != null)
            host.listener.onPositiveClick();
    }
}
