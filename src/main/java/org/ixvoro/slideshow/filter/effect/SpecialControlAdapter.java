/*
 * Binds the effects held by a SpecialEffectManager to list rows, each with a two-thumb seek bar
 * for the effect's start and end within the video, an icon and a delete button. getView turns each
 * effect's start and end ratios into seek bar values using the duration from setVideoDuration,
 * shares one pair of thumb bitmaps across rows, and caches icons by file name. Range edits flow
 * through SeekBarListener to the ControlListener. release() frees the bitmaps and row contents and
 * drops context and listener, after which getView returns null.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

public class SpecialControlAdapter extends BaseAdapter implements IFilterEffect {

    private View placeholderView = null;

    // collect the rows so they can be released
    private List<View> rowViews = new ArrayList<View>();
    /**
     * Thumb images for the seek bars, decoded on first bind and shared by every row; recycled by
     * release().
     */
    private Bitmap cutLeftBitmap;
    private Bitmap cutRightBitmap;

    /**
     * Row icons keyed by icon file name, so effects sharing an icon decode it once.
     */
    private Map<String, Bitmap> thumbCache = new HashMap<String, Bitmap>();

    public interface ControlListener {
        void onDelete(int position);
        void onRangeChanged(int index, float start, float end, boolean duringScrolling);
    }


    /**
     * Video length used to turn start and end ratios into seek bar values; 0 until
     * setVideoDuration is called.
     */
    private int videoDuration = 0;

    private Context context;
    /**
     * Source of the rows; while null the list is empty and getView returns null.
     */
    SpecialEffectManager dataSource;
    private int initialValue = 1;
    /**
     * Read by SeekBarListener on each range change.
     */
    ControlListener listener;
    /**
     * Delete button visibility, applied to rows as they are bound.
     */
    private boolean mDeleteState = false;

    /**
     * Constructor.
     *
     * @param ctx context.
     */
    public SpecialControlAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Clears listener and context first, so any later getView returns null instead of using them.
     */
    public void release() {

        listener = null;
        context = null;

        // Each row inflated so far gets its seek bar released and its icon emptied before the
        // shared bitmaps are recycled below.
        if ( rowViews != null ) {

            int count = rowViews.size();

            for ( int i = 0 ; i < count ; i++ ) {
                View itemView = rowViews.get(i);

                DoubleSeekBar2 seekBar = (DoubleSeekBar2) itemView.findViewById(R.id.sticker_control_row_seekbar);

                if ( seekBar != null ) {
                    seekBar.release();
                }

                ImageView icon = (ImageView) itemView.findViewById(R.id.sticker_control_row_img);
                if (icon != null) {
                    icon.setImageBitmap(null);
                }
            }
        }


        if ( cutLeftBitmap != null ) {
            if ( !cutLeftBitmap.isRecycled() ) {
                cutLeftBitmap.recycle();
            }
            cutLeftBitmap = null;
        }

        if ( cutRightBitmap != null ) {
            if ( !cutRightBitmap.isRecycled() ) {
                cutRightBitmap.recycle();
            }
            cutRightBitmap = null;
        }

        if ( thumbCache != null ) {
            for ( Bitmap bmp : thumbCache.values() ) {
                if ( bmp != null && !bmp.isRecycled() ) {
                    bmp.recycle();
                }
            }
            thumbCache.clear();
        }
    }

    /**
     * Only affects rows bound after the call.
     */
    public void setVideoDuration(int duration) {
        videoDuration = duration;
    }


    @Override
    public int getCount() {

        if (dataSource != null) {
            return dataSource.getEffectCount();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (dataSource != null) {
            return dataSource.getEffect(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Happens after release() or before setDataSource.
        if (context == null || dataSource == null) {
            return null;
        }

        View rowView = convertView;
        if (rowView == null) {
            // Get a new instance of the row layout view
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.view_special_control_list_row,
                    parent, false);

            // store references to this view
            rowViews.add(rowView);
        }

        SpecialEffectRes itemObj = (SpecialEffectRes) getItem(position);

        // Load bitmap when needed
        if ( cutLeftBitmap == null || cutLeftBitmap.isRecycled() ) {
            // Reloaded when null or recycled, so the first bound row loads it and later rows reuse
            // it.
            cutLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ss_cut_left);
        }

        if (cutRightBitmap == null || cutRightBitmap.isRecycled() ) {
            cutRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ss_cut_right);
       }

        DoubleSeekBar2 seekBar = (DoubleSeekBar2) rowView.findViewById(R.id.sticker_control_row_seekbar);

        if (seekBar != null) {
            // The index id is the row position, which SeekBarListener passes on as the index in
            // onRangeChanged.
            seekBar.setIndexId(position);
            // The listener is detached while the reused row is reconfigured and attached again at
            // the end, so value changes raised during setup find no listener.
            seekBar.setOnValueChangedListener(null);

            seekBar.setVideoDuration(videoDuration);

            if ( itemObj != null) {
                // Ratios scale to the duration and truncate; startRatio 0.25 and endRatio 0.5 with
                // a duration of 8000 give 2000 and 4000.
                int start = (int) (itemObj.getStartRatio() * videoDuration);
                int end = (int) (itemObj.getEndRatio() * videoDuration);

                seekBar.setRange(start,end);
            }

            seekBar.setActive(true);
            seekBar.setThumbBitmaps(cutLeftBitmap, cutRightBitmap);
            seekBar.setOnValueChangedListener(new SeekBarListener(this));
            seekBar.invalidate();
        }

        ImageView icon = (ImageView) rowView.findViewById(R.id.sticker_control_row_img);

        if (icon != null && itemObj != null ) {

            // Cleared first so a reused row never shows the previous effect's icon while this one
            // loads.
            icon.setImageBitmap(null);

            if (thumbCache == null) {
                thumbCache = new HashMap<String, Bitmap>();
            }

            Bitmap thumb = null;

            if ( thumbCache.containsKey(itemObj.getIconFileName()) ) {
                thumb = thumbCache.get(itemObj.getIconFileName());
            }


            // A missing or recycled cache entry is loaded again; a failed load leaves the icon
            // empty and caches nothing.
            if (thumb == null || thumb.isRecycled()) {
                // load icon bitmap
                thumb = itemObj.loadIconBitmap(context);

                // save to cache
                if (thumb != null && !thumb.isRecycled()) {
                    thumbCache.put(itemObj.getIconFileName(), thumb);
                }
            }

            if ( thumb != null && !thumb.isRecycled() ) {
                icon.setImageBitmap(thumb);
            }

        }

        FrameLayout itemDelete = (FrameLayout) rowView.findViewById(R.id.itemDelete);

        if (itemDelete != null)
        {
            // The tag is the position plus 1000 as text; position 3 becomes "1003".
            itemDelete.setTag("" + (position + 1000));

            if (mDeleteState) {
                itemDelete.setVisibility(View.VISIBLE);
            } else {
                itemDelete.setVisibility(View.GONE);
            }

            itemDelete.setOnClickListener(new DeleteClickListener(this));
        }

        return rowView;
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    public void setDataSource(SpecialEffectManager dataSource, int number) {

        this.dataSource = dataSource;

    }

    /**
     * Takes effect as rows are next bound in getView.
     */
    public void setDeleteVisible(boolean visible) {
        mDeleteState = visible;
    }

    @Override
    public void effect() {

    }

    @Override
    public void filter() {

    }
}
