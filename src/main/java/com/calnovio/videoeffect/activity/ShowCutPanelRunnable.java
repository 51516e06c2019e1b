/*
 * Switches the bottom panel to Cut when run; CutClickListener posts it.
 */
package com.calnovio.videoeffect.activity;

class ShowCutPanelRunnable implements Runnable {
    final CutClickListener listener;

    @Override
    public void run() {
        this.listener.activity.switchBottomPanel(VideoEffectActivity.BottomType.Cut);
    }

    ShowCutPanelRunnable(final CutClickListener listener) {
        this.listener = listener;
    }
}
