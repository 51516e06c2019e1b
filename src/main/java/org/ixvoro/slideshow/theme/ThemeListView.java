/*
 * Horizontal list of theme cells backed by a ThemeManager. Each theme's icon is decoded the first
 * time its cell is shown and cached by position, and taps go to the listener with the theme at
 * that position.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * The row of themes under the slideshow: each theme's icon and name, the current one selected; a
 * tap reports the theme.
 */
public class ThemeListView extends WBHorizontalListView {
    private ThemeManager themeManager;
    /**
     * One icon per theme position, sized to the manager's count when it is set; a null slot means
     * the icon is not loaded yet.
     */
    private Bitmap[] icons;
    /**
     * -1 means no cell is selected.
     */
    private int curSelect = -1;
    private OnThemeItemClickListener listener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return themeManager == null ? 0 : themeManager.getCount();
        }

        @Override
        public Object getItem(int position) {
            return themeManager.getTheme(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_icon_name, parent, false);
            }
            ThemeInfo theme = themeManager.getTheme(position);
            // load also reads the config and decodes every picture of the theme; when it returns
            // null the slot stays empty and the next showing of the cell tries again.
            if (icons[position] == null) {
                icons[position] = theme.load(getContext());
            }
            ((ImageView) view.findViewById(R.id.img_main)).setImageBitmap(icons[position]);
            ((TextView) view.findViewById(R.id.txt_name)).setText(theme.name);
            // Set on every bind because a recycled cell still carries the state of the position it
            // showed before.
            view.setSelected(position == curSelect);
            return view;
        }
    };

    public interface OnThemeItemClickListener {
        void onThemeItemClicked(int position, ThemeInfo themeInfo);
    }

    public ThemeListView(Context context) {
        super(context);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // getTheme gives null for a position outside the manager's list.
                    listener.onThemeItemClicked(position, themeManager.getTheme(position));
                }
            }
        });
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
        // Must be sized before the adapter is set, since getView indexes this array.
        icons = new Bitmap[themeManager.getCount()];
        setAdapter(adapter);
    }

    public void setCurSelect(int position) {
        curSelect = position;
        // Rebinding the visible cells is what moves the selected state.
        adapter.notifyDataSetChanged();
    }

    public void setThemeListViewListener(OnThemeItemClickListener listener) {
        this.listener = listener;
    }

    public void release() {
        // Detaching the adapter first keeps getView from reaching the icons array, which is
        // cleared next.
        setAdapter(null);
        icons = null;
        listener = null;
    }
}
