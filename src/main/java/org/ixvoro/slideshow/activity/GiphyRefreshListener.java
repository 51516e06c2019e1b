/*
 * Connects the pull-to-refresh view to Giphy searches built from the activity's current search
 * query. A refresh clears the list and runs the search again from the start. Load-more asks for
 * the next page at the activity's offset. When there is no network, no request is sent and the
 * matching refresh or load-more indicator is stopped.
 */
package org.ixvoro.slideshow.activity;

import com.andview.refreshview.XRefreshView;
import com.weldelix.musiclibrary.utils.NetworkUtil;

import org.ixvoro.slideshow.content.GiphyRequests;

class GiphyRefreshListener extends XRefreshView.SimpleXRefreshListener {

    final GiphyActivity activity;
    GiphyRefreshListener(GiphyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean b) {
        // Resets the load-complete state so that load-more can fire again after a new search.
        activity.refreshView.setLoadComplete(false);
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.clearGifList();
            GiphyRequests.enqueue(GiphyRequests.search(activity, activity.searchView.getQuery().toString()), activity);
        } else {
            // Without this, the refresh spinner would keep running while offline.
            activity.refreshView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore(boolean b) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The activity's offset selects the next page; the results are delivered to the
            // activity, which is passed in as the callback.
            GiphyRequests.enqueue(GiphyRequests.searchMore(activity, activity.searchView.getQuery().toString(), activity.offset), activity);
        } else {
            activity.refreshView.stopLoadMore();
        }
    }
}
