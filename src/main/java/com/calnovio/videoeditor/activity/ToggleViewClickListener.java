/*
 * Click handler that flips the watermark close button between shown and hidden.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ToggleViewClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only INVISIBLE becomes VISIBLE; a VISIBLE or GONE button becomes INVISIBLE.
        activity.watermarkClose.setVisibility(activity.watermarkClose.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
