/*
 * Builds one FilterEffect for each GPUFilterType, stored at the type's ordinal, so a row's
 * position is always its type's ordinal. FilterAdapter shows each filter by name from that list in
 * a WBHorizontalListView, and FilterItemClickListener, built with this bar as its host, gets the
 * row taps. The adapter keeps one selected position, 0 at first, and redraws the rows when it
 * changes. release detaches the adapter and drops the listener.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovio.instafilter.FilterUtil;
import com.calnovio.instafilter.filter.FilterEffect;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.ResManager;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * The effects screen's filter panel: a row of the preview's filters, one per GPUFilterType; a tap
 * hands the filter's type to the listener and highlights the filter.
 */
public class FilterBar extends FrameLayout {

    public interface OnFilterItemClickListener {
        void onFilterSelected(GPUFilterType type);
    }

    final FilterList filterManager = new FilterList();
    final FilterAdapter filterAdapter = new FilterAdapter();
    OnFilterItemClickListener filterListener;
    private final WBHorizontalListView listView;

    public FilterBar(Context context) {
        super(context);
        listView = new WBHorizontalListView(context);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new FilterItemClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilterItemClickListener(OnFilterItemClickListener listener) {
        filterListener = listener;
    }

    public void release() {
        listView.setAdapter(null);
        filterListener = null;
    }

    static class FilterList implements ResManager.ResSource {
        /**
         * Sized to the enum and filled in the constructor at each type's ordinal, so every slot is
         * set.
         */
        private final FilterEffect[] filters = new FilterEffect[GPUFilterType.values().length];

        FilterList() {
            for (GPUFilterType type : GPUFilterType.values()) {
                // The enum constant's name becomes the filter's name, and that name is what the
                // row shows; the matrix is FilterUtil's tone matrix for the type.
                filters[type.ordinal()] = new FilterEffect(type.name(), FilterUtil.toneMatrix(type).getArray(), type);
            }
        }

        @Override
        public int getCount() {
            return filters.length;
        }

        @Override
        public WBRes getRes(int index) {
            // An out-of-range position gives null instead of throwing.
            return index >= 0 && index < filters.length ? filters[index] : null;
        }
    }

    class FilterAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first filter is highlighted before any tap.
         */
        private int selected;

        void selectPosition(int position) {
            selected = position;
            // notifyDataSetChanged makes every visible row run getView again, which moves the
            // highlight.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filterManager.getCount();
        }

        @Override
        public Object getItem(int position) {
            return filterManager.getRes(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A row is inflated only when none is recycled; a reused convertView gets its name
                // and its selection set again below.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_icon_name, parent, false);
            }
            ((TextView) view.findViewById(R.id.txt_name)).setText(filterManager.getRes(position).getName());
            // This is set on every row, recycled ones included, so a reused view never keeps an
            // old highlight.
            view.setSelected(position == selected);
            return view;
        }
    }
}
