/*
 * Click handler for sticker mode 1. A repeat tap on the same view posts ModeReselectTask. A tap on
 * a different view records that view and posts RefreshEffectTask, which shows the mode-1 sticker
 * panel.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ModeClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerMode = 1;
        // hiddenView holds the last tapped view, and the identity comparison tells a repeat tap
        // from a switch.
        if (activity.hiddenView == v) {
            activity.mainHandler.post(new ModeReselectTask(this));
        } else {
            activity.hiddenView = v;
            activity.mainHandler.post(new RefreshEffectTask(this));
        }
    }
}
