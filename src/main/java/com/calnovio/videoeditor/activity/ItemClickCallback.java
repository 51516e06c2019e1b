/*
 * Handles a resolution choice made in the share flow: it marks the editor unsaved and starts
 * export with the chosen resolution id, reaching the editor through the share click listener that
 * created it.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.slideshow.utils.ResolutionSelector;

class ItemClickCallback implements ResolutionSelector.OnResolutionSelectListener {
    final VideoEditorActivity.ShareClickListener owner;

    ItemClickCallback(VideoEditorActivity.ShareClickListener shareClickListener) {
        this.owner = shareClickListener;
    }

    @Override
    public void onResolutionSelected(int id) {
        this.owner.activity.saved = false;
        VideoEditorActivity activity = this.owner.activity;

        String pid = id + "P_click";

        this.owner.activity.exportVideo(id);
    }
}
