/*
 * Passes every range change from the double seek bar to its cut editor as start and end ratios,
 * along with the scrolling flag.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

class CutRangeBarListener implements DoubleSeekBar2.OnValueChangedListener {
    final CutEditView cutEditView;

    CutRangeBarListener(CutEditView cutEditView) {
        this.cutEditView = cutEditView;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar, float startRatio, float endRatio, boolean duringScrolling) {
        // The editor is updated on each intermediate drag value as well as on the final one.
        cutEditView.updateRange(startRatio, endRatio, duringScrolling);
        if (!duringScrolling) {
            // The labels hide only on the final update.
            cutEditView.startLabel.setVisibility(View.INVISIBLE);
            cutEditView.endLabel.setVisibility(View.INVISIBLE);
        }
    }
}
