/*
 * Builds, in code, a vertical panel with a row of five fit options above a BackgroundBar. Each
 * option's index i maps to fit state i + 1. Clicking an option marks it through setFitState and
 * then tells the listener. The bar's blur and colour callbacks are forwarded to the same listener
 * under the editor's own method names. getBackgroundBar lets the caller set the bar's blur range
 * and selection directly.
 */
package com.calnovio.videoeditor.edit.view.fitbg;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovio.videoeffect.widget.BackgroundBar;
import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The editor's background panel: how the picture fits the frame (states 1 to 5), and the blur or
 * colour around it.
 */
public class FitBgEditView extends LinearLayout {

    public interface EditOptionListener {
        void onFitStateChanged(int state);

        void onBlurSizeChanged(int size);

        void onBgColorChanged(int color);
    }

    /**
     * The order of these names fixes the state numbers: the first is state 1 and the last is state
     * 5.
     */
    private static final int[] FIT_NAMES = {R.string.editor_fit_original, R.string.editor_fit_fill,
            R.string.editor_fit_fit, R.string.editor_fit_square, R.string.editor_fit_wide};

    private final LinearLayout fitRow;
    private final BackgroundBar background;
    private EditOptionListener listener;

    public FitBgEditView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.editor_panel_bg);
        fitRow = new LinearLayout(context);
        addView(fitRow);
        for (int i = 0; i < FIT_NAMES.length; i++) {
            // The state goes into a final local, so each click listener keeps its own value rather
            // than the loop counter.
            final int state = i + 1;
            TextView option = new TextView(context);
            option.setText(FIT_NAMES[i]);
            option.setGravity(Gravity.CENTER);
            // A colour state list, so the text colour can follow the selected flag that
            // setFitState sets.
            option.setTextColor(getResources().getColorStateList(R.color.editor_option_text));
            option.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The option is marked before the listener is told, so the new selection is
                    // already on screen when the listener runs.
                    setFitState(state);
                    if (listener != null) {
                        listener.onFitStateChanged(state);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the options. The height is 48 dp,
            // for example 144 px at density 3.
            fitRow.addView(option, new LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1));
        }
        background = new BackgroundBar(context);
        // Blur maps to onBlurSizeChanged and colour to onBgColorChanged; BackgroundBar itself
        // keeps the two choices exclusive on screen.
        background.setOnVideoBgListener(new BackgroundBar.BlurColorListener() {
            public void onBgColorChanged(int color) {
                if (listener != null) {
                    listener.onBgColorChanged(color);
                }
            }

            public void onBlurChanged(int blur) {
                if (listener != null) {
                    listener.onBlurSizeChanged(blur);
                }
            }
        });
        addView(background);
    }

    public void setEditOptionListener(EditOptionListener listener) {
        this.listener = listener;
    }

    /** Marks the option of a fit state, 1 to 5. */
    public void setFitState(int state) {
        for (int j = 0; j < fitRow.getChildCount(); j++) {
            // A state from 1 to 5 selects exactly one child; 0 or a value above 5 clears them all.
            fitRow.getChildAt(j).setSelected(j == state - 1);
        }
    }

    public BackgroundBar getBackgroundBar() {
        return background;
    }
}
