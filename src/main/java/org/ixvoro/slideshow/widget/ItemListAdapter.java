/*
 * Generic list-backed recycler adapter whose items change through add, replace, remove, clear and
 * swap calls, using the base adapter's insert, clear and swap helpers on its private list. Its
 * ItemViewHolder finds an icon and sizes a square card from the screen width.
 */
package org.ixvoro.slideshow.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.useless.ISlideShowWidget;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;

public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<VH> implements ISlideShowWidget {

    /**
     * getAdapterItemCount() reports the size of this list.
     */
    private final List<T> items = new ArrayList<>();

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public void addItem(T item, int position) {
        insert(items, item, position);
        // Only an insert at absolute position 0 or 1 (position plus getStart()) triggers a full
        // data-set refresh here.
        if (position + getStart() <= 1) {
            notifyDataSetChanged();
        }
    }

    public void replaceItem(int position, T item) {
        // An in-range index is overwritten in place; any other index is inserted through addItem,
        // then notifyItemInserted is sent.
        if (items.size() > position) {
            items.set(position, item);
            notifyItemChanged(position);
        } else {
            addItem(item, position);
            notifyItemInserted(position);
        }
    }

    public void removeItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh() {
        clear(items);
    }

    public void moveItem(int fromPosition, int toPosition) {
        swapPositions(items, fromPosition, toPosition);
    }

    public T getItem(int position) {
        // Negative or too-large positions return null, so callers must check for null.
        if (items.size() > position && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public ItemViewHolder(View itemView, boolean adjust) {
            super(itemView);
            // Without adjust, icon stays null and the card is left at its layout size.
            if (!adjust) return;

            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            View card = itemView.findViewById(R.id.card);
            if (card == null) return;
            //重新修改item宽高
            float spanWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - 4 * 2 * itemView.getResources().getDimension(R.dimen.gif_item_space);
            int real_w = (int) (spanWidth / 3.0F);
            card.getLayoutParams().height = real_w;
            card.getLayoutParams().width = real_w;
        }
    }
}
