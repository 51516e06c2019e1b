/*
 * List view of expandable track rows that allows only one open row at a time. When its adapter is
 * a MusicListAdapter, it registers with that adapter for download updates and unregisters when the
 * adapter is replaced. A click on a row whose track has download status 0 closes every other
 * visible row and toggles the clicked one. The click is then passed on to the normal list
 * handling.
 */
package com.weldelix.musiclibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.weldelix.musiclibrary.listener.Cacheable;
import com.weldelix.musiclibrary.resource.MusicListAdapter;

import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutItem;
import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutListView;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;

public class MusicExpandableListView extends ExpandableLayoutListView implements Cacheable {

    public MusicExpandableListView(Context context) {
        this(context, null);
    }

    public MusicExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered before the swap, so it stops sending download updates to
        // this view.
        if (getAdapter() != null && getAdapter() instanceof MusicListAdapter) {
            ((MusicListAdapter) getAdapter()).unregisterDownloadReceiver(this);
        }
        super.setAdapter(adapter);
        if (adapter != null && adapter instanceof MusicListAdapter) {
            ((MusicListAdapter) adapter).registerDownloadReceiver(this);
        }
    }

    private boolean isItemSelectable(int position) {
        // Only rows whose item is a MusicRes with download status 0 can expand; rows with a
        // download button or an active download cannot.
        return getAdapter() != null && getAdapter().getItem(position) != null && getAdapter().getItem(position) instanceof MusicRes && (((MusicRes)getAdapter().getItem(position)).getDownStatus() == 0);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (isItemSelectable(position)) {
            for (int i = 0; i < getChildCount(); i++) {
                // Child indexes count only visible rows, so the position is shifted by the first
                // visible position. For example, with first visible 10 and position 12, child 2
                // stays open.
                if (i != position - getFirstVisiblePosition()) {
                    ExpandableLayoutItem item = (ExpandableLayoutItem) getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
                    // Closing a row also stops its playback, through that row's close override.
                    item.close();
                }
            }
            expandedPosition = position;
            ViewGroup view1 = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            if (view1 != null) {
                ExpandableLayoutItem item = (ExpandableLayoutItem) view1.findViewWithTag(ExpandableLayoutItem.class.getName());
                if (item != null) {
                    if (item.isOpened()) {
                        item.close();
                    } else {
                        // A row that is already open closes, so clicking the same row twice
                        // collapses it.
                        item.open();
                    }
                }
            }
        }
        // The normal click handling runs for every row, whether or not it could expand.
        return super.performItemClick(view, position, id);
    }
}
