/*
 * Dispatches the preview screen's two messages on the handler's thread. Message 1 chooses the save
 * path according to whether videoPath is set, and message 2 puts previewBitmap into the image
 * view.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (save pressed): a recorded video is already on disk, so the save dialog offers to add
 * it to the gallery; a photo is written to the pictures folder first. Message 2: the photo (with
 * its time stamp, when asked for) is ready to show.
 */
class PreviewHandler extends Handler {
    final TemplateStickerPreviewActivity activity;

    PreviewHandler(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.videoPath != null) {
                activity.showSaveDialog();
            } else {
                activity.shareOrSave();
            }
        } else if (msg.what == 2) {
            // A missing or recycled bitmap is skipped, because a view that draws a recycled bitmap
            // throws.
            if (activity.previewBitmap != null && !activity.previewBitmap.isRecycled()) {
                activity.previewImage.setImageBitmap(activity.previewBitmap);
            }
        }
    }
}
