/*
 * Connects the music picker view to the preview activity. Back goes to the activity's back
 * handling, and the pause request opens the full music selection screen for a result. A finished
 * pick trims the chosen audio before the picker view is removed.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.weldelix.musiclibrary.utils.Logger;

import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicSelectListener implements MusicSelectView.MusicSelectListener {
    final PreviewActivity previewActivity;

    MusicSelectListener(PreviewActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onBackClicked() {
        previewActivity.handleBackPress();
    }

    @Override
    public void onPauseRequested() {
        try {
            Intent intentMusicSelectActivity = new Intent(previewActivity,
                    MusicSelectActivity.class);
            intentMusicSelectActivity.putExtra("ProcMode", 85);
            previewActivity.startActivityForResult(intentMusicSelectActivity, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.log("Test", "onMusicSelectViewSdBtnClick error");
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicReady(String musicPath, int startPos, int destPos) {
        // A null path still removes the picker view, just without changing the audio.
        if (musicPath != null) {
            previewActivity.applyAudioTrim(musicPath, startPos, destPos);
        }
        previewActivity.removeMusicSelectView();
    }
}
