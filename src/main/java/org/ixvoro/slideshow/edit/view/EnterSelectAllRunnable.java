/*
 * Puts the list view into multi-select with allSelected false. The adapter's multi-select is
 * turned on, but nothing is selected or redrawn, and the button is relabelled with the select-all
 * prompt.
 */
package org.ixvoro.slideshow.edit.view;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class EnterSelectAllRunnable implements Runnable {

    final MultiSelButtonClickListener clickListener;

    EnterSelectAllRunnable(MultiSelButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.view.allSelected = false;
        this.clickListener.view.multiSelMode = true;
        if(this.clickListener.view.adapter != null) {
            this.clickListener.view.adapter.setMultiSelect(true);
        }

        if(this.clickListener.view.multiSelButton != null) {
            this.clickListener.view.multiSelButton.setText(this.clickListener.view.context.getText(R.string.sel_all));
        }

    }
}
