/*
 * On click, marks option 4 (the shadow image) selected on the host bar and reports 4 to its
 * listener when one is set.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class ShadowClickListener implements View.OnClickListener {
    final VideoCutBar3 host;

    ShadowClickListener(VideoCutBar3 host) {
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
