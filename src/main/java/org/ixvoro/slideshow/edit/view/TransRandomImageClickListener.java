/*
 * Runs a fresh TransRandomClickListener on the same TransEditView2; that listener holds no state
 * of its own, so the icon and the button act the same.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * The random button's icon does what the button does.
 */
class TransRandomImageClickListener implements View.OnClickListener {
    final TransEditView2 editView;

    TransRandomImageClickListener(TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        new TransRandomClickListener(editView).onClick(v);
    }
}
