/*
 * Backs a grid of slides with a selection kept apart from the list. srcList is the caller's list,
 * and selectList holds the chosen slides. Those are matched by equals, which VideoImageRes does
 * not override, so they are matched by identity. Clicks and setCurSelect change the selection, and
 * getView reads it to mark cells and to show the delete button, whose click reports the position
 * to the listener. Positions past the list map to no slide, which the grid draws as the "+" cell.
 * Nothing here redraws the grid, so a caller that changes the selection or the list must refresh
 * it.
 */
package org.ixvoro.slideshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * The slides of the edit panels' image grid, with one or several selected. The cell after the last
 * slide adds images, and a selected slide shows a delete button.
 */
public class ImageListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Held by reference, not copied, so edits to the caller's list show on the next redraw; null
     * gives a grid with only the add cell.
     */
    List<VideoImageRes> srcList;
    /**
     * Kept in the order of selection; entries can outlive their slide in srcList until
     * getSelectList prunes them.
     */
    final List<VideoImageRes> selectList = new ArrayList<VideoImageRes>();
    /**
     * In multi-select a click toggles a slide and no delete button shows; otherwise a click
     * replaces the selection.
     */
    boolean multiSelect = false;
    private AdapterListener listener;

    public interface AdapterListener {
        void onItemRemoved(int position);
    }

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setSrcList(List<VideoImageRes> srcList) {
        this.srcList = srcList;
    }

    /** The selected slides still in the list, in the order they were selected. */
    public List<VideoImageRes> getSelectList() {
        // Pruning here drops slides removed from srcList since they were chosen; the returned copy
        // lets callers iterate while the selection changes.
        if (srcList == null) {
            selectList.clear();
        } else {
            selectList.retainAll(srcList);
        }
        return new ArrayList<VideoImageRes>(selectList);
    }

    /** Selects only this slide, outside multi-select; true when the selection changed. */
    public boolean setCurSelect(int position) {
        // Single-select only; an index out of range, including the add cell's position, leaves the
        // selection alone, and false for an unchanged selection lets a caller skip a redraw.
        if (multiSelect || srcList == null || position < 0 || position >= srcList.size()) {
            return false;
        }
        VideoImageRes res = srcList.get(position);
        // Identity test: a copy() of the selected slide, even with the same id, still counts as a
        // change.
        if (selectList.size() == 1 && selectList.get(0) == res) {
            return false;
        }
        selectList.clear();
        selectList.add(res);
        return true;
    }

    public void onItemClick(View view, int position) {
        if (srcList == null || position < 0 || position >= srcList.size()) {
            return;
        }
        VideoImageRes res = srcList.get(position);
        if (!multiSelect) {
            selectList.clear();
            selectList.add(res);
        } else if (!selectList.remove(res)) {
            selectList.add(res);
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void selectAll() {
        selectList.clear();
        if (srcList != null) {
            selectList.addAll(srcList);
        }
    }

    public void unselectAll() {
        selectList.clear();
    }

    /**
     * Same effect as unselectAll; srcList is kept.
     */
    public void clear() {
        selectList.clear();
    }

    /** Whether the grid ends with the cell that adds images. */
    boolean hasAddCell() {
        return true;
    }

    @Override
    public int getCount() {
        // With three slides the grid has four cells, and position 3 is the add cell.
        int count = srcList == null ? 0 : srcList.size();
        return hasAddCell() ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end, including the add cell, give null, which getView draws as
        // "+".
        return srcList != null && position < srcList.size() ? srcList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as is; every property set below is reset on each bind, so none
        // carries over from another slide.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
        }
        VideoImageRes res = (VideoImageRes) getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.img_main);
        TextView text = (TextView) view.findViewById(R.id.txt_name);
        View delete = view.findViewById(R.id.item_delete);
        boolean selected = res != null && selectList.contains(res);
        // loadThumb decodes on the first bind, on this thread, and keeps the result on the slide,
        // so later binds reuse it.
        image.setImageBitmap(res == null ? null : res.loadThumb());
        image.setSelected(selected);
        // Cells are numbered from 1: position 0 shows "1".
        text.setText(res == null ? "+" : String.valueOf(position + 1));
        // Hidden in multi-select and when no listener is set, so the handler below is reached only
        // for a single selected slide.
        delete.setVisibility(selected && !multiSelect && listener != null ? View.VISIBLE : View.GONE);
        // Reassigned on each bind so that a recycled view reports its current position, not the
        // one it was first made for.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemoved(position);
                }
            }
        });
        return view;
    }
}
