/*
 * Reacts to the refresh view's load-more event by posting a BatchLoadTask, which appends the next
 * page from the fragment's cursor.
 */
package org.ixvoro.slideshow.widget;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class LoadMoreListener extends XRefreshView.SimpleXRefreshListener {
  final GifLibraryFragment fragment;
  
  LoadMoreListener(GifLibraryFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onLoadMore(boolean isSilence) {
    // new Handler() binds to the calling thread's looper, so the batch runs later on that same
    // thread.
    new Handler().post(new BatchLoadTask(this));
  }
}
