/*
 * Delayed runnable from FilterApplyListener that refreshes the editor's thumbnail list, and does
 * nothing when that list view is null.
 */
package com.calnovio.videoeditor.activity;

class ImageListRefreshTask implements Runnable {
    final FilterApplyListener owner;

    ImageListRefreshTask(FilterApplyListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.editor.imageListView != null) {
            owner.editor.imageListView.refresh();
        }

    }
}
