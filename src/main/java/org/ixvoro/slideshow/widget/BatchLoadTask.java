/*
 * Appends the next page of GIF rows from the fragment's cursor to its adapter, at most 25 per run,
 * and marks loading complete once no rows lie beyond those already shown.
 */
package org.ixvoro.slideshow.widget;

import org.ixvoro.slideshow.sticker.GifItem;

class BatchLoadTask implements Runnable {
  final LoadMoreListener listener;
  
  BatchLoadTask(LoadMoreListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    if (this.listener.fragment.cursor != null) {
      int count = this.listener.fragment.cursor.getCount();
      int loaded = this.listener.fragment.getAdapter().getAdapterItemCount();
      // moveToPosition(loaded) puts the cursor on the first row not yet in the adapter; it fails
      // when every row is already shown.
      if (!this.listener.fragment.cursor.moveToPosition(loaded) || count <= loaded) {
        this.listener.fragment.refreshView.setLoadComplete(true);
        return;
      }
      //每次最多再加载25条
      int min = Math.min(count - loaded, 25);
      for (int i = 0; i < min; i++) {
        this.listener.fragment.getAdapter().addItem(GifItem.fromCursor(this.listener.fragment.cursor), this.listener.fragment.getAdapter().getAdapterItemCount());
        this.listener.fragment.cursor.moveToNext();
      }
      this.listener.fragment.refreshView.stopLoadMore();
    }
  }
}
