/*
 * Each call to setStickerManager rebuilds the rows from scratch: one DoubleSeekBar2 per item of
 * the mode, 40dp high, tagged with the item's index. Each bar's range is the item's start and end
 * ratios times the stored video length, and every bar shares the two thumb bitmaps decoded once in
 * the constructor. A bar's change is passed on with that bar's index id. setVideoDuration must
 * come before setStickerManager, since a bar reads the length only when it is built. release frees
 * the bars and then recycles the shared thumbs, so setStickerManager must not be called after
 * release.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

/**
 * The stickers, texts or GIFs of the video (mode 1, 2 or 3), one range bar each over the video's
 * length, and an add button. A bar's index is the item's place among the items of that mode.
 */
public class StickerBar extends LinearLayout {

    public interface StickerBarListener {
        /** The range of item index as fractions 0..1 of the video; move: still being dragged. */
        void onStickerRangeChanged(int index, float start, float end, boolean move);

        void onAddClick();
    }

    private final ViewGroup rows;
    private StickerBarListener listener;
    private int videoDuration;
    private Bitmap leftThumb;
    private Bitmap rightThumb;

    public StickerBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_bar, this, true);
        rows = (ViewGroup) findViewById(R.id.sticker_bar_rows);
        leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.video_cut_left);
        rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.video_cut_right);
        findViewById(R.id.sticker_bar_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    public void setVideoDuration(int duration) {
        videoDuration = duration;
    }

    public void setControlListener(StickerBarListener listener) {
        this.listener = listener;
    }

    /** Shows one bar for each item of this mode, at its range. */
    public void setStickerManager(StickerManager manager, int mode) {
        rows.removeAllViews();
        // A null manager leaves the rows empty; only the add button stays.
        int count = manager == null ? 0 : manager.countByType(mode);
        // 40dp in pixels; for example, density 2.0 gives 80 px.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            StickerItem item = manager.getItem(i, mode);
            DoubleSeekBar2 bar = new DoubleSeekBar2(getContext());
            bar.setIndexId(i);
            bar.setVideoDuration(videoDuration);
            // Ratios become ms of the video: startRatio 0.25 of a 20000 ms video gives 5000. While
            // videoDuration is still 0, every range is 0..0.
            bar.setRange((int) (item.startRatio * videoDuration), (int) (item.endRatio * videoDuration));
            // All bars get the same two bitmaps, not copies.
            bar.setThumbBitmaps(leftThumb, rightThumb);
            bar.setActive(true);
            bar.setOnValueChangedListener(new DoubleSeekBar2.OnValueChangedListener() {
                @Override
                public void onValueChanged(DoubleSeekBar2 seekBar, float start, float end, boolean duringScrolling) {
                    if (listener != null) {
                        // The index comes from the bar's getIndexId, which was set to i above.
                        listener.onStickerRangeChanged(seekBar.getIndexId(), start, end, duringScrolling);
                    }
                }
            });
            rows.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public void release() {
        listener = null;
        // The cast holds because setStickerManager adds only DoubleSeekBar2 rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((DoubleSeekBar2) rows.getChildAt(i)).release();
        }
        rows.removeAllViews();
        // Recycled only after every bar is released and removed, since each bar was given these
        // same bitmaps.
        leftThumb.recycle();
        rightThumb.recycle();
    }
}
