/*
 * Accepts a tap on the view it is set on and does nothing with it, so the tap ends there.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

/**
 * Keeps taps on the time editor's empty area from reaching the panel below it.
 */
class TimeEditViewClickListener implements View.OnClickListener {
    final TimeEditToggleClickListener toggleListener;

    TimeEditViewClickListener(TimeEditToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
    }
}
