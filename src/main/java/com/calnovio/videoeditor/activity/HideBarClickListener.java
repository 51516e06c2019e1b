/*
 * Click handler that hides the watermark layout and sets the editor's watermarkEnabled flag to
 * false.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class HideBarClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    HideBarClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.watermarkLayout.setVisibility(View.GONE);
        activity.watermarkEnabled = false;
    }
}
