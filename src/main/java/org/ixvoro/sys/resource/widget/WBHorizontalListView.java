/*
 * Lays out every item view of a ListAdapter, in order, in one LinearLayout inside a horizontal
 * scroll view, and keeps that row in step with the adapter. setAdapter moves the data set observer
 * from the old adapter to the new one and rebuilds the row, and the observer rebuilds it again on
 * each change or invalidation. Each rebuild offers the child at the same index to the adapter as
 * its convert view, then gives each view a click listener that sends its position and item id
 * through performItemClick to the item click listener.
 */
package org.ixvoro.sys.resource.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. A tap on a view reports its position to the
 * item click listener; the row is rebuilt when the adapter's data changes.
 */
public class WBHorizontalListView extends HorizontalScrollView {
    /**
     * The only direct child, since a scroll view hosts one child; all item views live in this row.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * One observer serves whichever adapter is set; it must leave the old adapter before a new one
     * is set, or changes there would still rebuild this row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public WBHorizontalListView(Context context) {
        this(context, null);
    }

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WBHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        // Width wraps the items so the row can grow past the screen and scroll; height fills the
        // scroll view.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs for a null adapter too, where a count of zero empties the row.
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The item's view, as a click on it would pass; null when the position is not shown. */
    public View getItemView(int position) {
        // Children sit at their adapter position, so a child's index equals its position.
        return row.getChildAt(position);
    }

    /** Handles a tap on the item at this position; true when a listener heard it. */
    public boolean performItemClick(View view, int position, long id) {
        if (itemClickListener == null) {
            return false;
        }
        // The parent argument is passed as null, so a listener cannot rely on it.
        itemClickListener.onItemClick(null, view, position, id);
        return true;
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = row.getChildAt(i);
            // The child already at index i is the convert view; an adapter that returns it
            // unchanged keeps it in place.
            View view = adapter.getView(i, old, row);
            // A different view replaces the old one at the same index, so child index still equals
            // position.
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            // Set again on every rebuild, so a reused view reports its current position; the id is
            // read from the adapter at tap time.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
        }
        // Drops children left over after the adapter shrank; e.g. 5 children and a count of 3
        // removes 2, from index 3.
        if (row.getChildCount() > count) {
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
