/*
 * Routes every item click of the horizontal list through a. That method toggles the expandable
 * child of the tapped row, hides it in all other rows, and then lets the normal click handling
 * run.
 */
package cn.norratec.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * A horizontal list whose items can open: a tap opens the tapped item's expandable part (the view
 * item_listView in its row) and closes the others', then reports the tap as an item click.
 */
public class ExpandableLayoutHListView extends WBHorizontalListView {

    public ExpandableLayoutHListView(Context context) {
        super(context);
    }

    public ExpandableLayoutHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayoutHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Delegating to a means a subclass can override a to change what a tap opens, while
        // performItemClick stays the single entry point.
        return a(view, position, id);
    }

    /** The item click hook that subclasses override; this one opens or closes the item. */
    public boolean a(View view, int position, long id) {
        View item;
        // Walks the row views from index 0 until getItemView returns null, so only the views it
        // hands back are touched.
        for (int i = 0; (item = getItemView(i)) != null; i++) {
            View content = item.findViewById(R.id.item_listView);
            if (content != null) {
                // A tap toggles the tapped item: e.g. with item 2 open, a tap on 2 closes
                // everything, and a tap on 3 closes 2 and opens 3.
                boolean open = i == position && content.getVisibility() != View.VISIBLE;
                content.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
        // Listeners see the click only after the visibility changes.
        return super.performItemClick(view, position, id);
    }
}
