/*
 * Click handler with an empty body, so a click runs no editor or music-panel code.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MusicPanelListener owner;

    EmptyClickListener(MusicPanelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
