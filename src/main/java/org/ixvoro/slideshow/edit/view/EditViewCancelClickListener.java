/*
 * Relays a cancel click to the edit view's listener. With no listener set the click does nothing
 * and the view's state is unchanged.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class EditViewCancelClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EditViewCancelClickListener(final BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        if (editView.listener != null) {
            editView.listener.onCancel();
        }
    }

}
