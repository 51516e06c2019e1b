package camera.best.libfacestickercamera.activity;

import android.util.Log;

/**
 * Advances the progress bar every progressInterval until maxRecordDuration is passed or
 * isRecording turns false. It then decides whether the clip reached one second.
 */
class RecordLoopRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordLoopRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.recordLongEnough = false;
        Log.i("devv", "recordRunnable");
        long timeCount = 0;
        while (timeCount <= this.activity.maxRecordDuration && this.activity.isRecording) {
            long startTime = System.currentTimeMillis();
            this.activity.recordProgressBar.setProcess((int) timeCount);
            long endTime = System.currentTimeMillis();
            // Sleeps only for the part of the interval not spent updating the bar. An interrupt
            // just ends that sleep early.
            if (this.activity.progressInterval - (endTime - startTime) > 0) {
                try {
                    Thread.sleep(this.activity.progressInterval - (endTime - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // timeCount counts ticks, not wall time. For example, with a 100 ms interval, eleven
            // ticks give 1100 and mark the clip long enough.
            timeCount += this.activity.progressInterval;
            if (timeCount > 1000) {
                Log.i("devv", "recordRunnable   timeCount > 1000");
                this.activity.recordLongEnough = true;
            }
        }
        // Exactly 1000 counts as long enough. Shorter clips reset the bar, clear recordActive and
        // post a notice to the UI thread.
        if (timeCount < 1000) {
            this.activity.recordLongEnough = false;
            this.activity.recordActive = false;
            this.activity.recordProgressBar.setProcess(0);
            Log.i("devv", "recordRunnable   timeCount < 1000");
            this.activity.runOnUiThread(new RecordTooShortRunnable(this));
            return;
        }
        Log.i("devv", "recordRunnable   timeCount > 1000");
        this.activity.recordLongEnough = true;
        if (this.activity.recordActive) {
            this.activity.showRecordingState();
        }
    }
}
