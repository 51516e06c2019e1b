/*
 * Click handler for the positive button: it dismisses the host's dialog and popup when each is
 * present, then calls onPositiveClick on the host listener if one is set.
 */
package org.ixvoro.slideshow.ad;

import android.view.View;

class BackAdPositiveListener implements View.OnClickListener {
    final BackAdView host;

    BackAdPositiveListener(BackAdView host) {
        this.host = host;
    }

    public void onClick(View v) {
        if (host.dialog != null) {
            host.dialog.dismiss();
        }
        // Unlike the delete handler, this one leaves the popupWindow field assigned after
        // dismissing it.
        if (host.popupWindow != null) {
            host.popupWindow.dismiss();
        }
        if (host.listener != null)
            host.listener.onPositiveClick();

    }
}
