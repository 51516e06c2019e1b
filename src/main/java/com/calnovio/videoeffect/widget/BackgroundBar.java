/*
 * Builds a blur SeekBar, a gallery pointer and a row of colour swatches from a layout plus code,
 * and reports the user's choices to one listener. Choosing a blur shows the pointer and clears
 * every swatch. Choosing a colour marks its swatch and hides the pointer, so only one kind of
 * background looks active. setBlurSize, setMaxBlurSize, setPointTo and
 * setGalleryPointerViewVisibility let the owner restore a saved state without firing the listener.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The background of a fitted video: a blur slider (a blurred copy of the video behind it) and a
 * row of solid colours. The pointer under the slider marks a blurred background, the selected
 * swatch a coloured one.
 */
public class BackgroundBar extends LinearLayout {

    public interface BlurColorListener {
        void onBgColorChanged(int color);

        void onBlurChanged(int blur);
    }

    /**
     * This order is the order of the swatches on screen; each swatch's tag holds its colour for
     * setPointTo.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    private final SeekBar blurBar;
    private final ViewGroup colorList;
    private final View galleryPointer;
    private BlurColorListener listener;

    public BackgroundBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_background_bar, this, true);
        blurBar = (SeekBar) findViewById(R.id.bg_blur_seekbar);
        colorList = (ViewGroup) findViewById(R.id.bg_color_list);
        galleryPointer = findViewById(R.id.bg_gallery_pointer);
        blurBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out progress set through setBlurSize. With no listener, the
                // pointer and swatches are left unchanged as well.
                if (fromUser && listener != null) {
                    setGalleryPointerViewVisibility(true);
                    // Clears every swatch, since no colour in COLORS equals 0 (black is
                    // 0xFF000000).
                    setPointTo(0);
                    listener.onBlurChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The swatches are 36 dp squares, for example 108 px at density 3, with margins of a sixth
        // of that, 18 px at the same density.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // The colour autoboxes to an Integer tag, which setPointTo compares by value through
            // Integer.valueOf.
            swatch.setTag(color);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            colorList.addView(swatch, params);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swatch is marked before the listener is told, in the same order as the
                    // blur path.
                    setPointTo(color);
                    setGalleryPointerViewVisibility(false);
                    if (listener != null) {
                        listener.onBgColorChanged(color);
                    }
                }
            });
        }
    }

    public void setOnVideoBgListener(BlurColorListener listener) {
        this.listener = listener;
    }

    public void setMaxBlurSize(int max) {
        blurBar.setMax(max);
    }

    public void setBlurSize(int blur) {
        blurBar.setProgress(blur);
    }

    /** Marks the swatch of this colour as chosen; a colour not in the row marks none. */
    public void setPointTo(int color) {
        for (int i = 0; i < colorList.getChildCount(); i++) {
            View swatch = colorList.getChildAt(i);
            swatch.setSelected(Integer.valueOf(color).equals(swatch.getTag()));
            // Alpha follows the selected flag: 1 for the chosen swatch, 0.5 for the others.
            swatch.setAlpha(swatch.isSelected() ? 1f : 0.5f);
        }
    }

    public void setGalleryPointerViewVisibility(boolean visible) {
        // INVISIBLE keeps the pointer's space, so the layout doesn't move as it toggles.
        galleryPointer.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void release() {
        // After this, the blur bar reports nothing and changes nothing. A swatch tap still updates
        // the marks and the pointer but reports nothing.
        listener = null;
    }
}
