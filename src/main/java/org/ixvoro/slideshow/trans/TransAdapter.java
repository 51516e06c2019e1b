/*
 * Base list adapter that shows a list of TransRes as text cells, one per entry, each named by
 * getName.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

/**
 * The transitions offered by the transition bar, one named cell each.
 */
public class TransAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; a null list shows no cells.
     */
    private final List<TransRes> resList;

    public interface TransItemClickListener {
        void onItemClick(View view, int position, long id, TransRes res);
    }

    public TransAdapter(Context context, List<TransRes> resList) {
        this.context = context;
        this.resList = resList;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled cell when the list passes one and inflates item_trans only for a new
        // cell, so every call must reset the name.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_trans, parent, false);
        }
        ((TextView) view.findViewById(R.id.txt_name)).setText(resList.get(position).getName());
        return view;
    }
}
