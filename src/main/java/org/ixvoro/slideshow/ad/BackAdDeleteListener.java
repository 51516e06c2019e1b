/*
 * Click handler for the delete button of a BackAdView: it closes the host's popup if one is open,
 * then tells the host listener that delete was pressed.
 */
package org.ixvoro.slideshow.ad;

import android.view.View;

class BackAdDeleteListener implements View.OnClickListener {
    final BackAdView host;

    BackAdDeleteListener(BackAdView host) {
        this.host = host;
    }

    public void onClick(View v) {
        if (host.popupWindow != null) {
            host.popupWindow.dismiss();
            // Clearing the reference makes later null checks on popupWindow treat the popup as
            // gone.
            host.popupWindow = null;
        }
        if (host.listener != null)
            host.listener.onDeleteClick();
    }
}
