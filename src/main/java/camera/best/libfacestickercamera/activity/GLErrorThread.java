/*
 * A thread whose run posts a GlToastRunnable, built with this thread, to the activity's uiHandler
 * and then ends.
 */
package camera.best.libfacestickercamera.activity;

class GLErrorThread extends Thread {
    final TemplateStickerRecordActivity activity;

    GLErrorThread(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Performs no check itself. It only posts the notice through uiHandler, so the toast runs on
     * that handler's thread.
     */
    public void run() {
        this.activity.uiHandler.post(new GlToastRunnable(this));
    }
}
