/*
 * Handles MusicSelectView events for the activity. A pause request opens MusicSelectActivity for a
 * result, and back releases the select view. A ready track becomes the audio, then the view is
 * released and the music bar updated.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class SlideShowMusicSelectListener implements MusicSelectView.MusicSelectListener {
    final SlideShowMusicListener owner;

    SlideShowMusicSelectListener(SlideShowMusicListener owner) {
        this.owner = owner;
    }

    public void onPauseRequested() {
        // Errors starting the screen are printed and otherwise ignored, so the request then does
        // nothing.
        try {
            Intent intent = new Intent(this.owner.activity, MusicSelectActivity.class);
            intent.putExtra("ProcMode", 85);
            this.owner.activity.startActivityForResult(intent, 2005);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void onBackClicked() {
        this.owner.activity.releaseMusicSelectView();
    }

    public void onMusicReady(String path, int duration, int volume) {
        this.owner.activity.saved = false;
        // A null path keeps the current audio, but saved is still cleared, the view released and
        // the bar updated.
        if (path != null) {
            this.owner.activity.setAudioFile(path, duration, volume);
        }
        this.owner.activity.releaseMusicSelectView();
        if (this.owner.activity.musicView != null) {
            this.owner.activity.musicView.setDeleteBtnState(true);
            this.owner.activity.musicView.setVolume(50);
        }
    }
}
