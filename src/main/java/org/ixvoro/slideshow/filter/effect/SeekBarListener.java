/*
 * Forwards range changes from a DoubleSeekBar2 row to the owning SpecialControlAdapter's
 * ControlListener, tagged with the seek bar's index id; nothing happens while no listener is set.
 */
package org.ixvoro.slideshow.filter.effect;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

class SeekBarListener implements DoubleSeekBar2.OnValueChangedListener {
    final SpecialControlAdapter owner;

    SeekBarListener(SpecialControlAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(final DoubleSeekBar2 seekBar, float start, float end, boolean duringScrolling) {
        if (owner.listener != null) {
            int index = seekBar.getIndexId();
            owner.listener.onRangeChanged(index, start, end, duringScrolling);
        }
    }
}
