/*
 * Passes a delete from ImageListAdapter on to the ImageListView's own listener, then rebuilds the
 * grid and the total text.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.ui.adapter.ImageListAdapter;

/**
 * A slide's delete button: the host removes the slide, then the grid and count are redrawn.
 */
class ImageListViewAdapterListener implements ImageListAdapter.AdapterListener {
    final ImageListView view;

    ImageListViewAdapterListener(ImageListView view) {
        this.view = view;
    }

    @Override
    public void onItemRemoved(int position) {
        if (this.view.listener != null) {
            this.view.listener.onItemRemoved(position);
        }
        // The refresh runs even with no listener, and it comes after the host's change, so the
        // redraw reads the updated list.
        this.view.refreshAdapter();
        this.view.refreshTotalText();
    }
}
