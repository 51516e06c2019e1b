/*
 * Receives the result of a download started from a library row and re-binds that row, so its
 * Free/Apply badge is drawn again.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import org.ixvoro.slideshow.homeflow.resource.ThemeResLoader;

class DownloadCallback implements ThemeResLoader.ThemeApplyCallback {
    final int position;
    final ItemClickListener clickListener;

    DownloadCallback(ItemClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }
    @Override
    public void onResult(boolean success) {
        // Runs on success and on failure alike; the bind re-checks isDownloaded.
        this.clickListener.adapter.notifyItemChanged(position);
    }
}
