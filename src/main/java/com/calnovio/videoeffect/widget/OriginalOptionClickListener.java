/*
 * Click handler for VideoCutBar2's original option. highlightOption is called ahead of the
 * cutListener check, so the highlight changes even when no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

/**
 * Option 1 highlights the original-mode image, then reports 1 to cutListener if set.
 */
class OriginalOptionClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    OriginalOptionClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.highlightOption(1);
        if (this.host.cutListener != null) {
            this.host.cutListener.onOptionSelected(1);
        }
    }
}
