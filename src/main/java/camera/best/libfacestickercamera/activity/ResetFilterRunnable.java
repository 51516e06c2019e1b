/*
 * Only calls the activity's applyDefaultFilter, on whichever thread runs this runnable.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Rebuilds the filter chain with the chosen filter.
 */
class ResetFilterRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    ResetFilterRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyDefaultFilter();
    }
}
