/*
 * Builds a horizontal row of filter tiles. The constructor draws the sample bitmap through every
 * filter of FilterResManager into a thumbnail of its own, adds one tile per filter and marks the
 * start index. A tap goes through select, which repaints every tile's background, and then to
 * itemClickListener; a tap on the tile already chosen goes to the bar listener instead. The view
 * owns the thumbnails and recycles them in release, which also drops both listeners.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovio.instafilter.FilterUtil;
import com.calnovio.instafilter.res.FilterRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's filter bar: the sample picture through each filter, with its name; the chosen one
 * is marked. Tapping one tells itemClickListener; tapping the chosen one again closes the bar.
 */
public class FilterBarView extends HorizontalScrollView {

    public interface OnFilterItemClickListener {
        void onFilterItemClick(int position, FilterRes res);
    }

    public interface OnFilterBarViewListener {
        void onFilterBarClose();
    }

    /**
     * Callers set this field directly; while it is null, taps only move the highlight.
     */
    public OnFilterItemClickListener itemClickListener;
    private OnFilterBarViewListener barListener;
    private final FilterResManager manager;
    private final List<View> items = new ArrayList<View>();
    private final List<Bitmap> thumbs = new ArrayList<Bitmap>();
    /**
     * The position of the highlighted tile; the click handler compares against it to choose
     * between closing the bar and choosing a filter.
     */
    private int selected;

    public FilterBarView(Context context, Bitmap sample, int index, int barHeight) {
        super(context);
        setBackgroundColor(0xCC000000);
        manager = new FilterResManager(context);
        selected = index;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        for (int i = 0; i < manager.getCount(); i++) {
            final int position = i;
            // getRes is declared as Object, so a cast is needed; the loop bounds keep i in range,
            // so it is never null here.
            final FilterRes res = (FilterRes) manager.getRes(i);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(8, 8, 8, 8);
            ImageView image = new ImageView(context);
            // A missing or recycled sample leaves the tile with its name and no picture. Each
            // thumbnail is a full-size copy of the sample, so memory grows with sample size times
            // filter count.
            if (sample != null && !sample.isRecycled()) {
                Bitmap thumb = Bitmap.createBitmap(sample.getWidth(), sample.getHeight(), Bitmap.Config.ARGB_8888);
                // A time of 0 draws a still frame.
                FilterUtil.createFilter(context, res.getFilterType()).draw(new Canvas(thumb), sample, 0);
                thumbs.add(thumb);
                image.setImageBitmap(thumb);
            }
            // The picture is a square two thirds of the bar height, e.g. a 150 px bar gives 300 /
            // 3 = 100 px; multiplying before dividing keeps the integer result exact.
            int side = barHeight * 2 / 3;
            item.addView(image, new LinearLayout.LayoutParams(side, side));
            TextView name = new TextView(context);
            name.setText(res.getName());
            name.setTextColor(0xFFFFFFFF);
            item.addView(name);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-tapping the chosen tile closes the bar only when a bar listener is set;
                    // without one, the tap falls through and reports the same filter again.
                    if (position == selected && barListener != null) {
                        barListener.onFilterBarClose();
                        return;
                    }
                    select(position);
                    if (itemClickListener != null) {
                        itemClickListener.onFilterItemClick(position, res);
                    }
                }
            });
            items.add(item);
            row.addView(item);
        }
        // An index outside 0..count-1 is still stored as selected but leaves every tile without a
        // highlight.
        select(index);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < items.size(); i++) {
            // Only the chosen tile gets the highlight colour; every other tile is reset to
            // transparent.
            items.get(i).setBackgroundColor(i == position ? 0xFFFF4081 : 0x00000000);
        }
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        barListener = listener;
    }

    /**
     * The thumbnails are recycled while the tiles still hold them, so the bar should not be drawn
     * again after this.
     */
    public void release() {
        itemClickListener = null;
        barListener = null;
        for (Bitmap thumb : thumbs) {
            thumb.recycle();
        }
        thumbs.clear();
    }
}
