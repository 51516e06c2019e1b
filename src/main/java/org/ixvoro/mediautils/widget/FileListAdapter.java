/*
 * Feeds a grid with one single-line text cell per index of two parallel lists: names gives the
 * label, and paths gives the colour and the value of getItem. The adapter keeps the caller's lists
 * by reference, so the way to show a new listing is to refill them and call notifyDataSetChanged.
 * release drops both lists and makes the grid report itself empty.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The folder picker's grid: one cell per entry of the parallel name and path lists, which the
 * activity refills in place before each listing. Folders are drawn in a different colour from
 * files.
 */
public class FileListAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;
    private List<String> paths;

    public FileListAdapter(Context context, List<String> names, List<String> paths) {
        this.context = context;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A released adapter reports zero cells, so the grid stops asking for views.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its gravity, padding and single-line setting, so only the text and
        // colour are set again below.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 24, 8, 24);
            cell.setSingleLine(true);
        }
        cell.setText(names.get(position));
        // Each bind checks the disk again, so the colour shows what the path is now, not what it
        // was when the list was filled.
        cell.setTextColor(new File(paths.get(position)).isDirectory() ? 0xFFFFC107 : 0xFFFFFFFF);
        return cell;
    }

    public void release() {
        names = null;
        paths = null;
        notifyDataSetChanged();
    }
}
