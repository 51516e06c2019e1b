/*
 * A click listener whose onClick does nothing; setting it makes the view clickable, so taps on the
 * view are handled there.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

/**
 * Taps on the panel stop here.
 */
class BaseCutEmptyClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    BaseCutEmptyClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {

    }
}
