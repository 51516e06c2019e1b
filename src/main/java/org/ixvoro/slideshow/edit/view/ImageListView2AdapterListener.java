/*
 * Holds a reference to ImageListView2 for adapter callbacks, and adds no behaviour of its own.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.ui.adapter.ImageListAdapter2;

class ImageListView2AdapterListener implements ImageListAdapter2.AdapterListener {

    final ImageListView2 view;

    ImageListView2AdapterListener(ImageListView2 view) {
        this.view = view;
    }
}
