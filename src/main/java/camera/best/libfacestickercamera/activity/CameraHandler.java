/*
 * Handles the camera screen's messages on the handler's thread. After a successful save, the
 * border state is reset: the count goes to zero and the stored frames are cleared. The file then
 * goes to an image-capture caller through returnCapture, or the preview class opens with the path
 * and the time-stamp, format, ratio and share-class extras. A failed save resets the same state
 * and shows a toast. A mid-layout message shows the photo count so far over the layout's total.
 */
package camera.best.libfacestickercamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calnovio.common.util.ToastUtils;
import camera.best.libfacestickercamera.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import camera.best.libfacestickercamera.util.ImageCacheUtil;

/**
 * The camera screen's messages: 25186 the photo is saved (it goes to the caller of an image
 * capture, else to the preview screen), 24929 saving failed, 22616 one photo of a border layout
 * taken and more to come.
 */
class CameraHandler extends Handler {
    final TemplateStickerRecordActivity activity;

    CameraHandler(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 25186:
                activity.dismissProgress();
                // The reset happens before the branch, so both the capture return and the preview
                // launch leave the next border layout starting from its first photo.
                activity.currentPhotoNum = 0;
                activity.borderPhotoPixels.clear();
                String path = ImageCacheUtil.getPath(activity.getOriginalImageName());
                if (activity.imageCaptureIntent) {
                    returnCapture(path);
                    return;
                }
                Intent intent = new Intent(activity, activity.getPreviewClass());
                intent.putExtra("bitmapio", path);
                intent.putExtra("time_state", activity.timeStamp);
                intent.putExtra("time_format", activity.timeFormat);
                intent.putExtra("video_ratio", activity.aspectRatio);
                intent.putExtra("ShareActivity", activity.getShareClass().getName());
                activity.startActivity(intent);
                break;
            case 24929:
                activity.dismissProgress();
                activity.currentPhotoNum = 0;
                activity.borderPhotoPixels.clear();
                ToastUtils.show(activity, R.string.warning_failed_save, 0);
                break;
            case 22616:
                activity.showMessage.setTextSize(50.0F);
                // With currentPhotoNum 2 and a four-photo layout the text reads "2/4". The 500 and
                // 1000 timings are passed to setMessage as they are.
                activity.showMessage.setMessage(activity.currentPhotoNum + "/" + activity.borderInfo.getPhotoCount(), 500, 1000);
                activity.showMessage.show();
                break;
        }
    }

    /** An image-capture request gets the photo written to its "output" uri, when it gave one. */
    private void returnCapture(String path) {
        try {
            // Without an output uri nothing is copied, yet the result is still RESULT_OK.
            if (activity.saveUri != null) {
                InputStream in = new FileInputStream(path);
                OutputStream out = activity.getContentResolver().openOutputStream(activity.saveUri);
                byte[] buffer = new byte[8192];
                int n;
                // Copies in chunks of up to 8192 bytes and stops when read returns -1 at the end
                // of the file.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            }
            activity.setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
