/*
 * Shows and edits the trimmed range of one clip. The constructor inflates the layout and gives a
 * CutRangeBarListener to the two-thumb bar. It then calls setRange, so the bar, the fields and the
 * range text start out in step. startMs, endMs and durationMs are all in milliseconds. updateRange
 * turns the bar's ratios back into milliseconds and refreshes the text. While the user drags, it
 * shows the thumb labels; once the drag ends, it reports the result to the listener.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

/**
 * The cut panel of a video clip: a two-thumb bar over the video's length. While a thumb moves,
 * its time shows over the bar; when it is let go, the new range goes to the listener.
 */
public class CutEditView extends FrameLayout {

    public interface CutEditViewListener {
        /** movedMs is the new time of the thumb that moved: startMs or endMs. */
        void onCutEdited(int movedMs, int startMs, int endMs);
    }

    private final DoubleSeekBar2 seekBar;
    private final TextView rangeText;
    /**
     * Package-private and typed as View; updateRange casts both labels to TextView to set their
     * text.
     */
    View startLabel;
    View endLabel;
    private CutEditViewListener listener;
    private int startMs;
    private int endMs;
    private int durationMs;

    public CutEditView(Context context, int startMs, int endMs, int durationMs) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_cut_edit, this, true);
        seekBar = (DoubleSeekBar2) findViewById(R.id.cut_seekbar);
        rangeText = (TextView) findViewById(R.id.cut_range);
        startLabel = findViewById(R.id.cut_start_label);
        endLabel = findViewById(R.id.cut_end_label);
        seekBar.setActive(true);
        seekBar.setOnValueChangedListener(new CutRangeBarListener(this));
        // setRange ignores its percent arguments, so 0, 0 and 100 only fill its signature.
        setRange(startMs, 0, endMs, 0, durationMs, 100);
    }

    public void setOnCutEditViewListener(CutEditViewListener listener) {
        this.listener = listener;
    }

    /** Shows the range startMs..endMs of a video of durationMs; the percents are not needed. */
    public void setRange(int startMs, int startPercent, int endMs, int endPercent, int durationMs, int maxPercent) {
        // The fields are stored before the bar is updated, because showRange reads them.
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        seekBar.setVideoDuration(durationMs);
        seekBar.setRange(startMs, endMs);
        showRange();
    }

    /** The bar moved to these ratios of the length; when it is let go the listener hears of it. */
    void updateRange(float startRatio, float endRatio, boolean duringScrolling) {
        // oldStart lets the release branch tell which thumb moved.
        int oldStart = startMs;
        // The casts truncate: a ratio of 0.25 on a 60000 ms clip gives 15000, and 0.33333 gives
        // 19999.
        startMs = (int) (startRatio * durationMs);
        endMs = (int) (endRatio * durationMs);
        showRange();
        if (duringScrolling) {
            ((TextView) startLabel).setText(time(startMs));
            ((TextView) endLabel).setText(time(endMs));
            startLabel.setVisibility(View.VISIBLE);
            endLabel.setVisibility(View.VISIBLE);
        } else if (listener != null) {
            // If the start moved, say from 1000 to 2000, movedMs is 2000. Otherwise the end counts
            // as the moved thumb, even when neither value changed.
            listener.onCutEdited(startMs != oldStart ? startMs : endMs, startMs, endMs);
        }
    }

    private void showRange() {
        // Example: a range of 1500 to 75300 shows as 00:01.5 - 01:15.3 / 01:13.8.
        rangeText.setText(time(startMs) + " - " + time(endMs) + " / " + time(endMs - startMs));
    }

    private static String time(int ms) {
        // Shows minutes, seconds and tenths, each truncated. Tracing 75300: 75 s gives minute 1
        // and second 15, and the 300 ms left give tenth 3, so "01:15.3". Minutes never roll over
        // into hours.
        return String.format("%02d:%02d.%d", ms / 1000 / 60, ms / 1000 % 60, ms % 1000 / 100);
    }

    public void release() {
        // Only the bar is released; the listener and the fields here stay as they are.
        seekBar.release();
    }
}
