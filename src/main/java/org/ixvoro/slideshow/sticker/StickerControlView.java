/*
 * Lists the stickers of one type, one row each, with a picture and a two-thumb seek bar over the
 * video's length. It turns seek bar moves and button taps into calls on one StickerListener. Call
 * setVideoDuration before refresh, because the rows turn each item's fractions into milliseconds
 * with it. release frees every row's seek bar and drops the listener.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

/**
 * The stickers of one type, each in a row with its picture and a two-thumb bar over the video
 * for the part of the show it is seen in, with buttons to add another and to close.
 */
public class StickerControlView extends FrameLayout implements View.OnClickListener, DoubleSeekBar2.OnValueChangedListener {

    public interface StickerListener {
        /** start and end are fractions of the video's length. */
        void onItemTimeChanged(int index, float start, float end);

        void onEditDone();

        void onEditCancel();

        void onClose();

        void onAddClick();
    }

    private StickerListener listener;
    /**
     * In ms. While it is 0, every row's range comes out as 0 to 0.
     */
    private int videoDuration;
    private final LinearLayout rows;

    public StickerControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_control, this, true);
        rows = (LinearLayout) findViewById(R.id.sticker_control_list);
        findViewById(R.id.sticker_control_add).setOnClickListener(this);
        findViewById(R.id.sticker_control_close).setOnClickListener(this);
    }

    public void setControlListener(StickerListener listener) {
        this.listener = listener;
    }

    /** The video's length in ms. */
    public void setVideoDuration(int duration) {
        videoDuration = duration;
    }

    /** One row for each sticker of the type, in the manager's order. */
    public void refresh(StickerManager manager, int type) {
        // Rebuilt from nothing each time, so a row's seek bar index always matches the manager's
        // index for that type.
        rows.removeAllViews();
        // A null manager gives an empty list instead of failing.
        for (int i = 0; manager != null && i < manager.countByType(type); i++) {
            StickerItem item = manager.getItem(i, type);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.view_sticker_control_row, rows, false);
            ImageView icon = (ImageView) row.findViewById(R.id.sticker_control_row_img);
            icon.setImageBitmap(item.sticker != null ? item.sticker.getBitmap() : item.res != null ? item.res.getIconBitmap() : null);
            DoubleSeekBar2 seekBar = (DoubleSeekBar2) row.findViewById(R.id.sticker_control_row_seekbar);
            seekBar.setIndexId(i);
            seekBar.setVideoDuration(videoDuration);
            // Fractions to ms. For example, with a video of 8000 ms and a sticker from 0.25 to
            // 0.5, the range set is 2000 to 4000.
            seekBar.setRange((int) (item.startRatio * videoDuration), (int) (item.endRatio * videoDuration));
            seekBar.setActive(true);
            seekBar.setOnValueChangedListener(this);
            rows.addView(row);
        }
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar, float start, float end, boolean duringScrolling) {
        if (listener != null) {
            listener.onItemTimeChanged(seekBar.getIndexId(), start, end);
            // The time is sent on every move, but the edit is finished only once the thumb is let
            // go.
            if (!duringScrolling) {
                listener.onEditDone();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps after release, which clears the listener, are ignored.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.sticker_control_add) {
            listener.onAddClick();
        } else {
            // Any click other than the add button is handled as close; only add and close register
            // this view as their listener.
            listener.onClose();
        }
    }

    public void release() {
        // Each row was inflated from the row layout, which holds the seek bar, so every child is
        // taken to have one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((DoubleSeekBar2) rows.getChildAt(i).findViewById(R.id.sticker_control_row_seekbar)).release();
        }
        rows.removeAllViews();
        // Cleared so that no later event reaches the screen that set the listener.
        listener = null;
    }
}
