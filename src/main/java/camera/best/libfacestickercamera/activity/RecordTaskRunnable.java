/*
 * When run, hands the activity's recordRunnable to its executor, so the recording work runs there
 * rather than inside this run call.
 */
package camera.best.libfacestickercamera.activity;

class RecordTaskRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordTaskRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.executor.execute(this.activity.recordRunnable);
    }
}
