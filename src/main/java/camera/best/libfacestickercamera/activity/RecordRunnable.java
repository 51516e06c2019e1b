/*
 * Loops on its own thread while recording, advancing the ring by progressInterval and sleeping for
 * whatever is left of each interval. If recording is still on once maxRecordDuration is passed, it
 * stops the recording on the UI thread.
 */
package camera.best.libfacestickercamera.activity;

import android.util.Log;

/**
 * Advances the shutter's ring every progressInterval while recording; at maxRecordDuration the
 * recording is stopped.
 */
class RecordRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Log.i("devv", "recordRunnable");
        // Counts planned time, not wall time. With a 100 ms interval and a 1000 ms limit, the ring
        // gets 0, 100, and so on up to 1000, which is eleven updates.
        long timeCount = 0;
        while (timeCount <= this.activity.maxRecordDuration && this.activity.isRecording) {
            long startTime = System.currentTimeMillis();
            this.activity.captureProgress.setProcess((int) timeCount);
            long endTime = System.currentTimeMillis();
            // When setProcess takes longer than the interval, the loop moves on without sleeping.
            if (this.activity.progressInterval - (endTime - startTime) > 0) {
                try {
                    Thread.sleep(this.activity.progressInterval - (endTime - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            timeCount += this.activity.progressInterval;
        }
        // Skipped when the user has already stopped the recording, which leaves isRecording false
        // and ends the loop early.
        if (this.activity.isRecording) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TemplateStickerRecordActivity.toggleRecordingOf(activity, false);
                }
            });
        }
    }
}
