/*
 * Receives a decoded bitmap from the loader, keeps it as the preview bitmap and sets it on the
 * preview image. A null result leaves both unchanged.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;

import org.ixvoro.sys.imageloader.ImageCallback;

/**
 * Shows a picked picture once ImageLoader2 has decoded it.
 */
class ImageLoadCallback implements ImageCallback {
    final TemplateStickerPreviewActivity activity;

    ImageLoadCallback(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        activity.previewBitmap = bitmap;
        activity.previewImage.setImageBitmap(bitmap);
    }
}
