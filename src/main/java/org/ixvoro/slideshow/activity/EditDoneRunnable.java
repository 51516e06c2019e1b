/*
 * Holds the SlideStickerListener that posts it, and when run resumes the preview of that
 * listener's activity's slide view.
 */
package org.ixvoro.slideshow.activity;

/**
 * The sticker edit ended: the preview goes on.
 */
class EditDoneRunnable implements Runnable {
    final SlideStickerListener owner;

    EditDoneRunnable(SlideStickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.slideView.resumePreview();
    }
}
