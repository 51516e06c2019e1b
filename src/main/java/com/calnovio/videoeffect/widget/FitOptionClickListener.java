/*
 * Click handler for VideoCutBar2's fit option. highlightOption runs before the cutListener check,
 * so the host's highlight changes even while no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

/**
 * Option 3 highlights the fit-mode image, then reports 3 to cutListener if set.
 */
class FitOptionClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    FitOptionClickListener(VideoCutBar2 host) {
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
