/*
 * Listens for the bitmap saver's result. On success it stores the saved path as sourceName and
 * opens the save dialog; on failure it only logs the exception.
 */
package camera.best.libfacestickercamera.activity;

import android.net.Uri;
import android.util.Log;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

/**
 * The photo is saved: remember where (a later delete removes that copy) and tell the user.
 */
class SaveImageCallback implements SaveDoneListener {
    final TemplateStickerPreviewActivity activity;

    SaveImageCallback(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveDone(String path, Uri uri) {
        activity.sourceName = path;
        activity.showSaveDialog();
    }

    @Override
    public void onSavingException(Exception e) {
        // No dialog is shown on this path, so the user sees no notice of the failure.
        Log.e("TemplateStickerPreview", "save failed", e);
    }
}
