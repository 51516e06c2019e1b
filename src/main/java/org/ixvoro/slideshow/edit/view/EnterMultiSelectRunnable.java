/*
 * Switches the list view reached through the click listener into multi-select with everything
 * chosen: both flags go true, the adapter enters multi-select, selects all items and redraws, and
 * the button then offers single selection.
 */
package org.ixvoro.slideshow.edit.view;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class EnterMultiSelectRunnable implements Runnable {

    final MultiSelButtonClickListener clickListener;

    EnterMultiSelectRunnable(MultiSelButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The flags are set before the adapter check, so they change even when no adapter exists.
        this.clickListener.view.allSelected = true;
        this.clickListener.view.multiSelMode = true;
        if(this.clickListener.view.adapter != null) {
            this.clickListener.view.adapter.setMultiSelect(true);
            this.clickListener.view.adapter.selectAll();
            this.clickListener.view.adapter.notifyDataSetChanged();
        }

        if(this.clickListener.view.multiSelButton != null) {
            this.clickListener.view.multiSelButton.setText(this.clickListener.view.context.getText(R.string.single_sel));
        }

    }
}
