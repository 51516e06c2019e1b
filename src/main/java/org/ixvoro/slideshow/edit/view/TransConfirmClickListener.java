/*
 * Calls onClose and then onCancel on the randomListener, in that order, so the host hears both
 * from one tap.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * The transition panel's confirm button: the transitions given so far are kept, the show is
 * redrawn with them, and the panel closes as its cancel closes it.
 */
class TransConfirmClickListener implements View.OnClickListener {
    final TransEditView2 editView;

    TransConfirmClickListener(TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither call is made.
        if (editView.randomListener != null) {
            editView.randomListener.onClose();
            editView.randomListener.onCancel();
        }
    }
}
