/*
 * Steps ImageListView through three selection states with its multiSelMode and allSelected flags
 * on each click, then relabels the button with the next action.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The multi-select button of ImageListView, with the same three steps as ImageListView2's:
 * multi-select, select all, back to single selection.
 */
class ImageListViewMultiSelClickListener implements View.OnClickListener {
    final ImageListView view;

    ImageListViewMultiSelClickListener(ImageListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        int label;
        // Cycle: single selection goes to multi-select (label sel_all), then to all selected
        // (label single_sel), then back to single selection, which clears both flags and every
        // selection (label muti_sel).
        if (!this.view.multiSelMode) {
            this.view.multiSelMode = true;
            this.view.adapter.setMultiSelect(true);
            label = R.string.sel_all;
        } else if (!this.view.allSelected) {
            this.view.allSelected = true;
            this.view.adapter.selectAll();
            label = R.string.single_sel;
        } else {
            this.view.multiSelMode = false;
            this.view.allSelected = false;
            this.view.adapter.setMultiSelect(false);
            this.view.adapter.unselectAll();
            label = R.string.muti_sel;
        }
        // One refresh after any branch redraws the selection marks for the new state.
        this.view.adapter.notifyDataSetChanged();
        this.view.multiSelButton.setText(this.view.context.getText(label));
    }
}
