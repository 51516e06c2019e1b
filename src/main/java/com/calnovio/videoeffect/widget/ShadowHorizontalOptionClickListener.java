/*
 * Click handler for VideoCutBar2's shadow horizontal option. highlightOption is called before
 * cutListener is checked, so the highlight changes even when no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

/**
 * Option 5 highlights the shadow horizontal-mode image, then reports 5 to cutListener if set.
 */
class ShadowHorizontalOptionClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    ShadowHorizontalOptionClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.highlightOption(5);
        if (this.host.cutListener != null) {
            this.host.cutListener.onOptionSelected(5);
        }
    }
}
