/*
 * Forwards a click to the host VideoCutBar2's cutListener as onCancel; while no listener is set
 * the click is ignored.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class CutCancelClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    CutCancelClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (this.host.cutListener != null) {
            this.host.cutListener.onCancel();
        }
    }
}
