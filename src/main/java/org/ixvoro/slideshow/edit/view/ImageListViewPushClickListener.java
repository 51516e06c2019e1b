/*
 * Relays a tap on the push area to the ImageListView's listener as onPushClick, reading the
 * listener field at tap time.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * Forwards push area taps in ImageListView to the host.
 */
class ImageListViewPushClickListener implements View.OnClickListener {
    final ImageListView view;

    ImageListViewPushClickListener(ImageListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // With no listener set, the tap is dropped.
        if (this.view.listener != null) {
            this.view.listener.onPushClick();
        }
    }
}
