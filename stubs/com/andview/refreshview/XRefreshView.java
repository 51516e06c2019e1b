package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the XRefreshView library (com.andview.refreshview), which no registry serves: a
 * container whose RecyclerView asks its listener for more items when it is scrolled to the end,
 * until the load is reported complete. Only the members that the app calls.
 */
public class XRefreshView extends LinearLayout {

    private XRefreshViewListener listener;

    private boolean pullLoadEnable;

    private boolean loading;

    private boolean loadComplete;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    void loadMore() {
        if (pullLoadEnable && !loading && !loadComplete && listener != null) {
            loading = true;
            listener.onLoadMore(false);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Ignored here, so no pull-down refresh ever starts and onRefresh is never called; in the
     * XRefreshView library this switches pull-to-refresh on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
    }

    /**
     * Ignored here; in the library it sets how long the header stays shown after a refresh ends.
     */
    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    /**
     * true: everything is loaded, no more loads are asked for.
     */
    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        loading = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void stopRefresh() {
        loading = false;
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
