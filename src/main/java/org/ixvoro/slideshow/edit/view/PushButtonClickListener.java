/*
 * Forwards a press on ImageListView2's push area to the owner as onPushClick; this listener
 * changes no state itself.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class PushButtonClickListener implements View.OnClickListener {

    final ImageListView2 view;

    PushButtonClickListener(ImageListView2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if(this.view.listener != null) {
            this.view.listener.onPushClick();
        }

    }
}
