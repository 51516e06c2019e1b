/*
 * Opens the preview screen for the finished clip, passing its path, the aspect ratio and the share
 * class name under both share keys. A null recordFile or a finishing activity turns the run into a
 * no-op.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;

/**
 * The recorded video is finished: it opens in the preview screen, once.
 */
class RecordEndRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RecordEndRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The isFinishing check keeps the preview from being launched by a screen that is already
        // closing.
        if (activity.recordFile == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, activity.getPreviewClass());
        intent.putExtra("videopath", activity.recordFile.getPath());
        intent.putExtra("video_ratio", activity.aspectRatio);
        intent.putExtra("ShareVideoActivity", activity.getShareClass().getName());
        intent.putExtra("ShareActivity", activity.getShareClass().getName());
        activity.startActivity(intent);
        // Both the recorder's end and the stop ask for this: the clip opens once.
        activity.recordFile = null;
    }
}
