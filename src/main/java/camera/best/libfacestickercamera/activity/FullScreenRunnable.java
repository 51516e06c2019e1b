/*
 * Applies window flag 134217728 and then system UI visibility 4871 to the record activity's window
 * each time it runs, so posting it again reapplies both.
 */
package camera.best.libfacestickercamera.activity;

class FullScreenRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    FullScreenRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.getWindow().addFlags(134217728);
        this.activity.getWindow().getDecorView().setSystemUiVisibility(4871);
    }
}
