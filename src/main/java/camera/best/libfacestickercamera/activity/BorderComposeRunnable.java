/*
 * Passes each stored frame, its 1-based slot number and the photo size to processBorderPhotoOf,
 * which fills the activity's borderResultBitmap. That bitmap, flipped or not, then goes to
 * saveOriginalImage. All state is read from the activity through the callback, so
 * borderPhotoPixels must hold at least getPhotoCount entries, or get throws.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Background work after the last photo of a border layout: draws each photo into its cell, then
 * mirrors (when the front mirror setting is "close") and saves the composed picture.
 */
class BorderComposeRunnable implements Runnable {
    final TemplateStickerRecordActivity.FrameCallback callback;

    BorderComposeRunnable(TemplateStickerRecordActivity.FrameCallback callback) {
        this.callback = callback;
    }

    public void run() {
        TemplateStickerRecordActivity activity = this.callback.activity;
        Log.i("devp", "currentPhotoNum：" + activity.currentPhotoNum);
        // Reads borderPhotoPixels entries 0 to getPhotoCount()-1 and passes 1-based slot numbers.
        for (int i = 0; i < activity.borderInfo.getPhotoCount(); i++) {
            TemplateStickerRecordActivity.processBorderPhotoOf(activity, activity.borderPhotoPixels.get(i), i + 1, activity.photoWidth, activity.photoHeight);
        }
        Bitmap result = activity.borderResultBitmap;
        // Mirroring runs only when the setting is exactly "close". A null or any other value skips
        // it.
        if (activity.frontMirror != null && "close".equals(activity.frontMirror)) {
            // flipBitmap is called with false as its second argument. When it is not called, the
            // unflipped borderResultBitmap is saved.
            result = activity.flipBitmap(activity.borderResultBitmap, false);
        }
        activity.saveOriginalImage(result);
    }
}
