/*
 * Reports onCancel to the TransEditView2's randomListener when one is set; otherwise the tap is
 * dropped.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * The transition panel's cancel button.
 */
class TransCancelClickListener implements View.OnClickListener {
    final TransEditView2 editView;

    TransCancelClickListener(TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        if (editView.randomListener != null) {
            editView.randomListener.onCancel();
        }
    }
}
