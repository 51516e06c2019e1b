/*
 * Copies the switch's checked state into the TimeEditView's switchOn field.
 */
package org.ixvoro.slideshow.edit.view;

import android.widget.CompoundButton;

/**
 * The time editor's switch: when on, a chosen time applies to every image.
 */
class TimeEditSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TimeEditView view;

    TimeEditSwitchListener(TimeEditView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only stored here; nothing else reacts when the switch flips.
        this.view.switchOn = isChecked;
    }
}
