package camera.best.libfacestickercamera.activity;

import android.util.Log;

import com.calnovio.common.util.ToastUtils;

/**
 * Reaches the record activity through the RecordLoopRunnable. Stops recording, refreshes the
 * record state, then warns that the recording was too short.
 */
class RecordTooShortRunnable implements Runnable {
    final RecordLoopRunnable activity;

    @Override
    public void run() {
        Log.i("Test", "recordRunnable   timeCount < 1000 stopRecording");
        this.activity.activity.recorder.stopRecording(true);
        this.activity.activity.updateRecordState(this.activity.activity.recordStateId);

        ToastUtils.show(this.activity.activity, "Recording time is too short!", 0);
    }

    RecordTooShortRunnable(RecordLoopRunnable paramRecordLoopRunnable) {
        this.activity = paramRecordLoopRunnable;
    }
}
