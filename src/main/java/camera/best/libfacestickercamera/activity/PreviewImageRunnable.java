/*
 * Sends message 2 to the preview's handler, which shows previewBitmap when it is present and not
 * recycled.
 */
package camera.best.libfacestickercamera.activity;

/**
 * The photo without a time stamp needs no drawing: it is shown as loaded.
 */
class PreviewImageRunnable implements Runnable {
    final TemplateStickerPreviewActivity activity;

    PreviewImageRunnable(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
