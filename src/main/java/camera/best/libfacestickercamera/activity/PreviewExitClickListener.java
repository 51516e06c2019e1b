/*
 * Exit-dialog handler that may delete the current result file, pauses video playback, and returns
 * to the home activity.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PreviewExitClickListener implements DialogInterface.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    PreviewExitClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A video path always leads to deleteVideoFile; without one, sourceName is deleted only
        // after sharing, so an unshared photo with no video is left in place.
        if(this.activity.hasShared || this.activity.videoPath != null){
            if(this.activity.videoPath == null){
                this.activity.deleteMediaFile(this.activity.sourceName);
            }else{
                this.activity.deleteVideoFile(this.activity.videoPath);
            }
        }
        this.activity.previewImage.setImageBitmap(null);
        if(this.activity.videoView.isPlaying()){
            this.activity.videoView.pause();
        }
        Intent intent = new Intent(this.activity, this.activity.getHomeActivityClass());
        intent.setFlags(65536);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // The dialog is dismissed last, after the home activity is started and this one finished.
        dialog.dismiss();
    }
}
