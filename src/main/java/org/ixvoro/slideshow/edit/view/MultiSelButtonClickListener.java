/*
 * Picks which runnable to post to the ImageListView2's handler from its multiSelMode and
 * allSelected flags, so the work runs later on that handler's thread.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * The multi-select button of ImageListView2 steps through its labels: muti_sel enters
 * multi-select, sel_all then selects every image, and single_sel returns to single selection.
 */
class MultiSelButtonClickListener implements View.OnClickListener {
    final ImageListView2 view;

    MultiSelButtonClickListener(ImageListView2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (!this.view.multiSelMode) {
            this.view.handler.post(new EnterSelectAllRunnable(this));
        } else if (!this.view.allSelected) {
            this.view.handler.post(new EnterMultiSelectRunnable(this));
        } else {
            // Both flags are cleared here, before the posted runnable runs; the other two branches
            // change no flag in this method.
            this.view.multiSelMode = false;
            this.view.allSelected = false;
            this.view.handler.post(new CancelMultiSelectRunnable(this));
        }
    }
}
