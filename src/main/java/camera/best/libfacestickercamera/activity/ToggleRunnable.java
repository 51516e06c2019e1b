/*
 * When run, calls TemplateStickerRecordActivity.toggleRecordingOf with false, for the activity
 * reached through the ExecuteClickListener that created it.
 */
package camera.best.libfacestickercamera.activity;

class ToggleRunnable implements Runnable {
    final ExecuteClickListener listener;

    ToggleRunnable(ExecuteClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        TemplateStickerRecordActivity.toggleRecordingOf(this.listener.activity, false);
    }
}
