/*
 * Click handler for VideoCutBar2's full option. highlightOption is called before the cutListener
 * check, so the highlight changes even when no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

/**
 * Option 2 highlights the full-mode image, then reports 2 to cutListener if set.
 */
class FullOptionClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    FullOptionClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.highlightOption(2);
        if (this.host.cutListener != null) {
            this.host.cutListener.onOptionSelected(2);
        }
    }
}
