/*
 * Hands the image list's current selection to the randomListener, refreshes the panel, and then
 * reports onRandom.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * The random button: each selected image gets a transition picked at random (a null transition to
 * onConfirm), then the panel reports onRandom.
 */
class TransRandomClickListener implements View.OnClickListener {
    final TransEditView2 editView;

    TransRandomClickListener(TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener or an image list, nothing at all is reported.
        if (editView.randomListener == null || editView.imgListView == null) {
            return;
        }
        List<VideoImageRes> selList = editView.imgListView.getSelectList();
        // A null or empty selection skips onConfirm and refresh, but onRandom below is still
        // reported.
        if (selList != null && selList.size() > 0) {
            editView.randomListener.onConfirm(selList, null);
            editView.refresh();
        }
        editView.randomListener.onRandom();
    }
}
