/*
 * On click, selects option 5, which FitStateRunnable's fallback branch maps to the horizontal
 * shadow image, and reports 5 to any listener.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class ShadowHorizontalClickListener implements View.OnClickListener {
    final VideoCutBar3 host;

    ShadowHorizontalClickListener(VideoCutBar3 host) {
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
