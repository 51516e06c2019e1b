/*
 * Passes the music picker's three callbacks on to the record activity. Back removes the picker
 * view. A pause request opens the class from getHomeClass with extra ProcMode 85, for result with
 * request code 1. A ready track hands its path and its start and end seconds to setMusicAndTiming.
 */
package camera.best.libfacestickercamera.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.weldelix.musiclibrary.utils.Logger;

import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicSelectListener implements MusicSelectView.MusicSelectListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onBackClicked() {
        this.activity.removeMusicView();
    }

    @Override
    public void onPauseRequested()
    {
        // Launch failures are printed or logged and not rethrown, so the picker stays open whether
        // or not the activity starts.
        try {
            Intent intent = new Intent(this.activity, this.activity.getHomeClass());
            intent.putExtra("ProcMode", 85);
            this.activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error("Test", "onMusicSelectViewSdBtnClick error");
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicReady(String path, int startSeconds, int endSeconds) {
        this.activity.setMusicAndTiming(path, startSeconds, endSeconds);
    }

    MusicSelectListener(TemplateStickerRecordActivity paramTemplateStickerRecordActivity)
    {
        this.activity = paramTemplateStickerRecordActivity;
    }
}
