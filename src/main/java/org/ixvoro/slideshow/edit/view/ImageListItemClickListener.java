/*
 * Handles a tap on an ImageListView cell: the adapter handles the tapped cell, then the owner
 * hears the position.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.AdapterView;

class ImageListItemClickListener implements AdapterView.OnItemClickListener {

    final ImageListView view;

    ImageListItemClickListener(ImageListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Set before onItemSelected so that a setCurSelect call coming back for this tap only
        // clears the flag instead of scrolling; if no such call comes, the next setCurSelect is
        // skipped.
        this.view.suppressSelect = true;
        if(this.view.adapter != null) {
            this.view.adapter.onItemClick(itemView, position);
        }

        if(this.view.listener != null) {
            this.view.listener.onItemSelected(position);
        }

    }
}
