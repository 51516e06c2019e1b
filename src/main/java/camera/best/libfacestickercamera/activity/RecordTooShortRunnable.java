package camera.best.libfacestickercamera.activity;

import com.calnovio.common.util.ToastUtils;

/**
 * A stop asked for within 2 s of the start is refused: the recording goes on, and the user is
 * told why.
 */
class RecordTooShortRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    @Override
    public void run() {
        ToastUtils.show(this.activity, "Recording time is too short!", 0);
    }

    RecordTooShortRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }
}
