/*
 * Sets up the preview's video view, marks the audio as unchanged, then starts reverse or normal
 * playback depending on the activity's reverseMode flag.
 */
package org.ixvoro.slideshow.activity;

class PreviewInitRunnable implements Runnable {
    final PreviewActivity previewActivity;

    PreviewInitRunnable(PreviewActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void run() {
        previewActivity.initVideoView();
        previewActivity.audioUnchanged = true;
        if (previewActivity.reverseMode) {
            previewActivity.startReversePlay();
        } else {
            previewActivity.startPlay();
        }
    }
}
