/*
 * When run, applies the default filter and then computes the preview size, both on the activity
 * reached through the frame callback.
 */
package camera.best.libfacestickercamera.activity;

//滤镜初始化
class SurfaceChangedRunnable implements Runnable {
    final TemplateStickerRecordActivity.FrameCallback callback;

    SurfaceChangedRunnable(TemplateStickerRecordActivity.FrameCallback callback) {
        this.callback = callback;
    }

    /**
     * The default filter is applied before the preview size is computed.
     */
    public void run() {
        this.callback.activity.applyDefaultFilter();
        this.callback.activity.computePreviewSize();
    }
}
