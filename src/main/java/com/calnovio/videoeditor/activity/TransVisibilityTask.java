/*
 * Posted task that shows or hides, according to the visible flag, the controls of the edit view
 * and the transition view together with the watermark close button.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

import com.calnovio.videoeditor.edit.view.trans.TransEditView;

class TransVisibilityTask implements Runnable {
    final VideoEditorActivity activity;
    final boolean visible;

    TransVisibilityTask(VideoEditorActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            if (activity.editView != null) {
                activity.editView.showControls();
            }
            // Each view is null-checked on its own, so either panel may be absent while the other
            // still updates.
            TransEditView transEditView = activity.transEditView;
            if (transEditView != null) {
                transEditView.showTransControls();
            }
        } else {
            if (activity.editView != null) {
                activity.editView.hideControls();
            }
            TransEditView transEditView = activity.transEditView;
            if (transEditView != null) {
                transEditView.hideTransControls();
            }
        }
        // INVISIBLE keeps the button's layout space, so hiding it does not shift the views around
        // it.
        if (activity.watermarkClose != null)
            activity.watermarkClose.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
