/*
 * Click handler for sticker mode 2. A repeat tap on the same view posts ModeActionTask to add a
 * sticker. A tap on a new view records it and posts ModeRefreshTask to add a text sticker.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ModeClickListenerTwo implements View.OnClickListener {
    final VideoEditorActivity activity;

    ModeClickListenerTwo(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerMode = 2;
        // hiddenView is shared with the Cut, mode-1 and other click listeners, so a tap here after
        // any of them counts as a new view.
        if (activity.hiddenView == v) {
            activity.mainHandler.post(new ModeActionTask(this));
        } else {
            activity.hiddenView = v;
            activity.mainHandler.post(new ModeRefreshTask(this));
        }
    }
}
