package camera.best.libfacestickercamera.activity;

//滤镜初始化
class ResumeRunnable implements Runnable {
    final TemplateStickerRecordActivity.CaptureCallback callback;

    ResumeRunnable(TemplateStickerRecordActivity.CaptureCallback callback) {
        this.callback = callback;
    }

    /**
     * The default filter is applied before the preview size is computed.
     */
    public void run() {
        this.callback.this$0.applyDefaultFilter();
        this.callback.this$0.computePreviewSize();
    }
}
