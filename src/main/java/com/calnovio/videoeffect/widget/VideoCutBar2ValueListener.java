/*
 * Passes each range change from the DoubleSeekBar2 to the host's updateRange, along with the drag
 * flag, and keeps both time labels hidden while a drag lasts.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

class VideoCutBar2ValueListener implements DoubleSeekBar2.OnValueChangedListener {
    final VideoCutBar2 host;

    VideoCutBar2ValueListener(VideoCutBar2 host) {
        this.host = host;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar, float start, float end, boolean duringScrolling) {
        // updateRange makes both labels visible, so during a drag hiding them must come after it.
        this.host.updateRange(start, end, duringScrolling);
        if (duringScrolling) {
            this.host.leftTimeText.setVisibility(View.INVISIBLE);
            this.host.rightTimeText.setVisibility(View.INVISIBLE);
        }
    }
}
