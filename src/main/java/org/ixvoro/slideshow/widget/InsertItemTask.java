/*
 * Places one GIF item at a fixed index in the fragment's adapter, appending when the index is at
 * or past the current end and overwriting otherwise, so loading the first page again replaces rows
 * instead of duplicating them.
 */
package org.ixvoro.slideshow.widget;

import org.ixvoro.slideshow.sticker.GifItem;

class InsertItemTask implements Runnable {
  final int position;
  final GifItem item;
  final GifLibraryFragment fragment;
  
  InsertItemTask(GifLibraryFragment fragment, int position, GifItem gifItem) {
    this.fragment = fragment;
    this.position = position;
    this.item = gifItem;
  }
  
  @Override
  public void run() {
    if (this.fragment.getAdapter().getAdapterItemCount() <= this.position) {
      this.fragment.getAdapter().addItem(this.item, this.position);
    } else {
      this.fragment.getAdapter().replaceItem(this.position, this.item);
    }
  }
}
