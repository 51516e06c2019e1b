/*
 * Horizontal expandable toolbar listing transitions from the TransManager singleton. Tapping a
 * group entry fills that entry's inner horizontal list with the group's transitions, sizes it to
 * fit them, attaches a group click listener and lets the parent class handle the tap; tapping a
 * single transition goes to the listener set by the caller. Each constructor builds the adapter,
 * so the list is filled without further setup.
 */
package org.ixvoro.slideshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.norratec.expandable.ExpandableLayoutHListView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.trans.TransAdapter;
import org.ixvoro.slideshow.trans.TransGroupAdapter;
import org.ixvoro.slideshow.trans.TransGroupManager;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import com.calnovio.videoeffect.useless.IWidget;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class TransToolBar extends ExpandableLayoutHListView implements IWidget {
    /**
     * May be null, in which case taps on single transitions are consumed without any callback.
     */
    TransAdapter.TransItemClickListener itemClickListener;

    public TransToolBar(Context context) {
        super(context);
        initAdapter();
    }

    public TransToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public TransToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter and the click handler both read the same manager's list, so index i in a()
        // matches the adapter row.
        TransManager transResPickerManager = TransManager.getInstance(getContext());
        setAdapter(new TransAdapter(getContext(), transResPickerManager.getResList()));
    }

    public void setOnItemClickListener(TransAdapter.TransItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Item tap handler; the return value is taken from the parent for group taps and is true
     * otherwise.
     */
    @Override
    public boolean a(View view, int i, long l) {
        TransRes transRes = TransManager.getInstance(getContext()).getRes(i);
        if (transRes.isGroup()) {
            TransGroupManager transGroup = new TransGroupManager(getContext(), transRes.getGroupName());
            TransGroupAdapter transGroupAdapter = new TransGroupAdapter(getContext(), transGroup.getResList());
            WBHorizontalListView horizontalListView = (WBHorizontalListView) view.findViewById(R.id.item_listView);
            horizontalListView.setAdapter(transGroupAdapter);
            // Width is item count times trans_group_content_width: five transitions at 60 px give
            // a 300 px list.
            horizontalListView.getLayoutParams().width = (int) (transGroupAdapter.getCount() * (getResources().getDimension(R.dimen.trans_group_content_width)));
            horizontalListView.setOnItemClickListener(new TransGroupClickListener(this, transGroupAdapter, transGroup));
            // Group taps are passed to the parent class, and the caller's listener is not
            // notified.
            return super.a(view, i, l);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, i, l, transRes);
        }
        return true;
    }

    @Override
    public void iwa() {
    }

    @Override
    public void iwb() {
    }

    @Override
    public void iwc() {
    }
}
