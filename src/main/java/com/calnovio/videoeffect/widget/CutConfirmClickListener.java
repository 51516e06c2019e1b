/*
 * Forwards a click to the host VideoCutBar2's cutListener as onConfirm; while no listener is set
 * the click is ignored.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class CutConfirmClickListener implements View.OnClickListener {
    final VideoCutBar2 host;

    CutConfirmClickListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (this.host.cutListener != null) {
            this.host.cutListener.onConfirm();
        }
    }
}
