package org.ixvoro.slideshow.activity;

import com.andview.refreshview.XRefreshView;
import com.weldelix.musiclibrary.utils.NetUtils;

import org.ixvoro.slideshow.content.GiphyRequests;

class GiphyRefreshListener extends XRefreshView.SimpleXRefreshListener {

    final GiphyActivity activity;
    GiphyRefreshListener(GiphyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean b) {
        // Pull-to-refresh clears the current gifs and searches again with the current query.
        activity.refreshView.setLoadComplete(false);
        if (NetUtils.isNetworkAvailable(activity)) {
            activity.clearGifList();
            NetUtils.enqueue(GiphyRequests.search(activity, activity.searchView.getQuery().toString()), activity);
        } else {
            // With no network, no request is sent and refreshView.i() is called instead.
            activity.refreshView.i();
        }
    }

    @Override
    public void onLoadMore(boolean b) {
        if (NetUtils.isNetworkAvailable(activity)) {
            // Loading more continues from activity.offset and keeps the gifs already in the list.
            NetUtils.enqueue(GiphyRequests.searchMore(activity, activity.searchView.getQuery().toString(), activity.offset), activity);
        } else {
            activity.refreshView.i();
        }
    }
}
