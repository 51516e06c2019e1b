/*
 * Click handler for VideoCutBar2's shadow option. highlightOption is called before cutListener is
 * checked, so the highlight changes even when no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

/**
 * Option 4 highlights the shadow-mode image, then reports 4 to cutListener if set.
 */
class ShadowOptionClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    ShadowOptionClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.highlightOption(4);
        if (this.host.cutListener != null) {
            this.host.cutListener.onOptionSelected(4);
        }
    }
}
