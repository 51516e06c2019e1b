/*
 * Builds the filter panel from its layout and wires three taps to the FilterListener. A filter row
 * item gives the image list's current selection and the chosen FilterEffect; cancel gives onCancel
 * and confirm gives onClose. Each row item shows the sample bitmap passed in, run through that
 * row's filter. The listener is read at tap time, so setting it late or clearing it with release
 * takes effect at once.
 */
package org.ixvoro.slideshow.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovio.instafilter.filter.FilterEffect;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.edit.view.ImageListView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * The filter panel: the image grid, and a row of colour filters shown on a sample picture; a tap
 * on a filter gives it to the selected images.
 */
public class FilterView extends FrameLayout {
    /**
     * Colour matrices in ColorMatrix order, four rows of five for red, green, blue and alpha.
     * Original is the identity, Mono gives all three channels the same weighted sum, and Warm and
     * Cool trade red against blue. A row's position is its index here, for both the adapter and
     * the click handler.
     */
    private static final FilterEffect[] FILTERS = {
            new FilterEffect("Original", new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}),
            new FilterEffect("Mono", new float[]{.3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0}),
            new FilterEffect("Sepia", new float[]{.39f, .77f, .19f, 0, 0, .35f, .69f, .17f, 0, 0, .27f, .53f, .13f, 0, 0, 0, 0, 0, 1, 0}),
            new FilterEffect("Warm", new float[]{1.2f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, .8f, 0, 0, 0, 0, 0, 1, 0}),
            new FilterEffect("Cool", new float[]{.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0, 1, 0})};
    private final ImageListView imgListView;
    /**
     * The sample picture for the row previews; it may be null or recycled, which getView checks.
     */
    private final Bitmap bitmap;
    private FilterListener listener;

    public interface FilterListener {
        void onCancel();

        void onClose();

        void onFilterResult(List<VideoImageRes> images, FilterEffect effect);
    }

    public FilterView(Context context, int type, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // Inflated with attach set to true, so the layout's views are children of this panel and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_filter, this, true);
        imgListView = (ImageListView) findViewById(R.id.imgListView);
        WBHorizontalListView filterList = (WBHorizontalListView) findViewById(R.id.hrzFilter);
        filterList.setAdapter(new FilterAdapter());
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Position indexes FILTERS directly, which holds because the adapter lists
                    // exactly FILTERS, in order.
                    listener.onFilterResult(imgListView.getSelectList(), FILTERS[position]);
                }
            }
        });
        findViewById(R.id.edit_view_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.edit_view_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setSrcList(List<VideoImageRes> list) {
        imgListView.setSrcList(list);
    }

    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        imgListView.setImageListViewListener(listener);
    }

    public ImageListView getImgListView() {
        return imgListView;
    }

    public void setOnInshotSquareFilterViewListener(FilterListener listener) {
        this.listener = listener;
    }

    /** The push button: the image grid grows to most of the screen, or back. */
    public void collapse() {
        imgListView.toggleExpand();
    }

    /**
     * Clears the grid's selection and drops the listener, so later taps on this panel report
     * nothing.
     */
    public void release() {
        imgListView.clearSelection();
        listener = null;
    }

    private class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return FILTERS.length;
        }

        @Override
        public Object getItem(int position) {
            return FILTERS[position];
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
            // The preview is set only while the sample is usable; the name is set on every call.
            if (bitmap != null && !bitmap.isRecycled()) {
                ((ImageView) view.findViewById(R.id.img_main)).setImageBitmap(FILTERS[position].apply(bitmap));
            }
            ((TextView) view.findViewById(R.id.txt_name)).setText(FILTERS[position].getName());
            return view;
        }
    }
}
