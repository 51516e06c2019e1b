/*
 * Holds its cut view and on each tap calls onRangeReset on that view's mListener, read at click
 * time; with no listener the tap does nothing.
 */
package org.norratec.onlinemusiclibrary.music;

import android.view.View;

/**
 * The play button of a cut view: asks its listener to pause or resume the preview.
 */
class PlayButtonClickListener implements View.OnClickListener {

    final MusicCutView cutView;

    PlayButtonClickListener(MusicCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View v) {
        if (cutView.mListener != null) {
            cutView.mListener.onRangeReset();
        }
    }
}
