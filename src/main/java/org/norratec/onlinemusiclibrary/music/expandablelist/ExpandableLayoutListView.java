/*
 * List view whose rows each hold an ExpandableLayoutItem tagged with its class name; clicking a
 * row closes the other visible rows. performItemClick remembers the clicked position, toggles that
 * row and moves a shared play animation view into the newly opened row, notifying the listener of
 * position changes, the collapse and the opening. ExpandScrollListener, the only scroll listener
 * this view accepts, keeps recycled rows consistent with expandedPosition while scrolling.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.Expandable;
import org.norratec.onlinemusiclibrary.music.MusicPlayAnimationView;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;
import org.norratec.onlinemusiclibrary.music.res.MusicResManager;

/**
  * ========================
  * Description : 控制该ItemListView的展开，折叠
  * ========================
  */

public class ExpandableLayoutListView extends ListView implements Expandable {
    /**
     * Adapter position of the last row clicked past the download-status check; -1 until then, and
     * kept even when that row is closed again.
     */
    protected Integer expandedPosition = -1;
    OnExpandableLayoutListViewListener listener;
    private MusicResManager resManager;
    /**
     * Single shared view that performItemClick moves between the rows' head_gif_layout containers.
     */
    MusicPlayAnimationView animationView;

    public void setMusicPlayAnimationView(MusicPlayAnimationView animationView) {
        this.animationView = animationView;
    }

    public void setMusicResManager(MusicResManager resManager) {
        this.resManager = resManager;
    }

    public interface OnExpandableLayoutListViewListener {
        void onCollapseAll();

        void onItemOpened(int position);

        void onItemChanged(int position);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(new ExpandScrollListener());
    }

    public ExpandableLayoutListView(Context context) {
        super(context);
        this.setOnScrollListener(new ExpandScrollListener());
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnScrollListener(new ExpandScrollListener());
    }

    //整个Item Layout被点击
    @Override
    public boolean performItemClick(View view, int position, long id) {
        Log.d("MusicSQLite", "performItemClick: pos" + position);
        // Without a resource manager, the click falls straight to the default ListView handling,
        // with no expand or collapse.
        if (resManager == null) {
            Log.d("MusicSQLite", "performItemClick: resoure manager is null");
            return super.performItemClick(view, position, id);
        }
        MusicRes musicRes = resManager.getMusic(position);
        // Rows whose resource has a nonzero download status are not expanded; a null resource
        // still goes through the expand logic.
        if ((musicRes != null) && musicRes.getDownStatus() != 0) {
            Log.d("MusicSQLite", "performItemClick: status " + resManager.getMusic(position).getDownStatus());
            return super.performItemClick(view, position, id);
        }
        // Compared before expandedPosition is overwritten, so onItemChanged fires only when a
        // different row is clicked.
        if (expandedPosition != position && listener != null) {
            listener.onItemChanged(position);
        }
        expandedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Child indexes are relative to the first visible row: with first visible position 10,
            // clicking position 12 keeps child 2 and closes all the others.
            if (i != position - getFirstVisiblePosition()) {
                View v = getChildAt(i);
                // Each child is expected to hold a tagged ExpandableLayoutItem; the cast and the
                // close call rely on the lookup finding one.
                ExpandableLayoutItem item = (ExpandableLayoutItem) v.findViewWithTag(ExpandableLayoutItem.class.getName());
                item.close();
            }
        }

        if (listener != null) {
            listener.onCollapseAll();
        }
        ExpandableLayoutItem childView = (ExpandableLayoutItem) getChildAt(position - getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
        // Toggling happens after the other rows were closed, so clicking the row that is already
        // open closes it too.
        if (childView.isOpened()) {
            childView.close();
        } else {
            childView.open();
            if (listener != null) {
                listener.onItemOpened(position);
            }

            if (animationView != null) {
                // The animation view is detached from its previous row first, and that row's
                // music_duration text is shown again.
                ViewGroup parent = (ViewGroup) animationView.getParent();
                if (parent != null) {
                    parent.removeView(animationView);

                    TextView duration = (TextView) parent.findViewById(R.id.music_duration);
                    if (duration != null) {
                        duration.setVisibility(View.VISIBLE);
                    }
                }
                animationView.setVisibility(View.VISIBLE);

                ViewGroup contentLayout = view.findViewById(R.id.head_gif_layout);
                if (contentLayout != null) {
                    int gifPosition = contentLayout.indexOfChild(animationView);
                    // Added only if it is not already a child here, with left 5dp and top 3dp
                    // margins converted by ScreenUtil.dip2px; the row's duration text is then
                    // hidden in its place.
                    if (gifPosition < 0) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        lp.leftMargin = ScreenUtil.dip2px(getContext(), 5.0F);
                        lp.topMargin = ScreenUtil.dip2px(getContext(), 3.0F);
                        contentLayout.addView(animationView, lp);
                    }
                    TextView duration1 = (TextView) contentLayout.findViewById(R.id.music_duration);
                    if (duration1 != null) {
                        duration1.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return super.performItemClick(view, position, id);
    }

    public void collapseAll() {
    }

    public void setOnExpandableLayoutListViewListener(OnExpandableLayoutListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {

        // Any other listener type is rejected, so the ExpandScrollListener installed by the
        // constructors cannot be replaced.
        if (!(l instanceof ExpandScrollListener))
            throw new IllegalArgumentException("OnScrollListner must be an OnExpandableLayoutScrollListener");

        super.setOnScrollListener(l);
    }

    public class ExpandScrollListener implements OnScrollListener {
        /**
         * Last state from onScrollStateChanged; onScroll only acts while the list is being
         * scrolled or flung, not while idle.
         */
        private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

        public ExpandScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
                return;

            // Rows are recycled while scrolling, so each visible child is reconciled with
            // expandedPosition. An opened row at another index is collapsed at once, and the
            // expanded row, if it was closed by code rather than by the user, is shown again.
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                ExpandableLayoutItem item = (ExpandableLayoutItem) v.findViewWithTag(ExpandableLayoutItem.class.getName());
                if (item.isOpened() && (i != (expandedPosition - getFirstVisiblePosition()))) {
                    item.collapseContent();

                } else if (!item.getCloseByUser() && !item.isOpened() && i == (expandedPosition - getFirstVisiblePosition())) {
                    item.show();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
        }
    }
}
