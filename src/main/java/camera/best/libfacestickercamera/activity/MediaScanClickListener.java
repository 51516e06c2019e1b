/*
 * Dialog handler that marks the preview as shared and, by broadcast, asks the media scanner to
 * index the preview's video file.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class MediaScanClickListener implements DialogInterface.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    MediaScanClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        File file;
        Intent intent;
        // The flag is set and the dialog dismissed before any path check, so both happen even with
        // no video or a missing file; PreviewBackClickListener and PreviewExitClickListener branch
        // on this flag.
        this.activity.hasShared = true;
        dialog.dismiss();
        if(this.activity.videoPath != null){
            file = new File(this.activity.videoPath);
            if(!file.exists()){
                return;
            }
            Uri uri = Uri.fromFile(file);

            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);

            this.activity.sendBroadcast(intent);
        }
    }
}
