/*
 * On click, marks option 3 (the fit image) selected on the host bar and reports 3 to its listener
 * when one is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class FitClickListener implements View.OnClickListener {
    final VideoCutBar3 host;

    FitClickListener(VideoCutBar3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.highlightOption(3);
        if (this.host.cutListener != null) {
            this.host.cutListener.onOptionSelected(3);
        }
    }
}
