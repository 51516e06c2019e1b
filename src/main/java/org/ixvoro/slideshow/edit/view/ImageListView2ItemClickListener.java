/*
 * Handles a tap on an ImageListView2 cell. It sets ignoreSelect so an echoed setCurSelect is
 * skipped, lets the adapter handle the cell, redraws, and then reports the position to the owner.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.AdapterView;

class ImageListView2ItemClickListener implements AdapterView.OnItemClickListener {

    final ImageListView2 view;

    ImageListView2ItemClickListener(ImageListView2 view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        this.view.ignoreSelect = true;
        if(this.view.adapter != null) {
            this.view.adapter.onItemClick(itemView, position);
            // Unlike ImageListItemClickListener, this listener redraws the grid itself after the
            // tap.
            this.view.adapter.notifyDataSetChanged();
        }

        if(this.view.listener != null) {
            this.view.listener.onItemSelected(position);
        }

    }
}
