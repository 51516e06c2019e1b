/*
 * On run, walks the host's five option images in a fixed order and sets selected on only the one
 * at the option's place, skipping any that are still null.
 */
package com.calnovio.videoeffect.widget;

import android.widget.ImageView;

/**
 * Selects the fit-mode image of the option (1 original, 2 full, 3 fit, 4 shadow, any other value
 * shadow horizontal) and deselects the other four, as FitStateRunnable does for VideoCutBar3.
 */
class VideoCutBar2StateRunnable implements Runnable {
    final int option;
    final VideoCutBar2 host;

    VideoCutBar2StateRunnable(VideoCutBar2 host, int option) {
        this.host = host;
        this.option = option;
    }

    @Override
    public void run() {
        ImageView[] views = {host.originalView, host.fullView, host.fitView, host.shadowView, host.shadowHorizontalView};
        // For example, option 3 gives 2, which is fitView; option 0 or 9 gives 4, which is
        // shadowHorizontalView.
        int selected = option >= 1 && option <= 4 ? option - 1 : 4;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setSelected(i == selected);
            }
        }
    }
}
