/*
 * Leaves multi-select mode on the list view reached through the click listener: the adapter drops
 * multi-select and every selection and redraws, and the button label returns to the multi-select
 * prompt.
 */
package org.ixvoro.slideshow.edit.view;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class CancelMultiSelectRunnable implements Runnable {

    final MultiSelButtonClickListener clickListener;

    CancelMultiSelectRunnable(MultiSelButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Adapter and button are null-checked separately, so one step still runs when the other
        // widget is absent.
        if(this.clickListener.view.adapter != null) {
            this.clickListener.view.adapter.setMultiSelect(false);
            this.clickListener.view.adapter.unselectAll();
            this.clickListener.view.adapter.notifyDataSetChanged();
        }

        if(this.clickListener.view.multiSelButton != null) {
            this.clickListener.view.multiSelButton.setText(this.clickListener.view.context.getText(R.string.muti_sel));
        }

    }
}
