package org.ixvoro.slideshow.activity;

/**
 * Ad callbacks for the preview activity: load and dismiss do nothing, and closing finishes the
 * activity.
 */
class PreviewAdHandler {
    final PreviewActivity previewActivity;

    PreviewAdHandler(PreviewActivity activity) {
        this.previewActivity = activity;
    }

    public void onAdLoaded() {
    }

    public void onAdDismissed() {
    }

    public void closeActivity() {
        previewActivity.finish();
    }
}
