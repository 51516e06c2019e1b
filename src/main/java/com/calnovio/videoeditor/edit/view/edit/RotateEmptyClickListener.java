package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

/**
 * Makes the rotate panel consume taps.
 */
class RotateEmptyClickListener implements View.OnClickListener {
    final RotateViewClickListener owner;

    RotateEmptyClickListener(RotateViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // do nothing on view
    }
}
