/*
 * Handles a playback error by logging the video path together with the what and extra codes.
 */
package camera.best.libfacestickercamera.activity;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * A clip that cannot be played is logged; the preview stays open so it can still be deleted.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final TemplateStickerPreviewActivity activity;

    VideoErrorListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("TemplateStickerPreview", "cannot play " + activity.videoPath + ": " + what + "/" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
