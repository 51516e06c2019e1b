/*
 * Receives the result of the inline music select view. It either plays the chosen track and closes
 * the panel, closes it on back, or opens MusicSelectActivity for a result.
 */
package com.calnovio.videoeffect.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.norratec.onlinemusiclibrary.music.MusicEditBar;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicSelectListener implements MusicSelectView.MusicSelectListener
{
    final MusicSelectCallback holder;
    
    MusicSelectListener(final MusicSelectCallback holder) {
        this.holder = holder;
    }
    
    @Override
    public void onBackClicked() {
        this.holder.activity.dismissMusicPanel();
    }
    
    @Override
    public void onMusicReady(final String audioPath, final int startTime, final int endTime) {
        this.holder.activity.isSaved = false;
        // A null path still closes the panel and enables delete, but nothing plays.
        if (audioPath != null) {
            this.holder.activity.playAudio(audioPath, startTime, endTime);
        }
        // The panel closes after playback has started, whether or not a track was chosen.
        this.holder.activity.dismissMusicPanel();
        final MusicEditBar musicBar = this.holder.activity.musicBar;
        if (musicBar != null) {
            // Once music is set, the edit bar's delete button is enabled.
            musicBar.setDeleteBtnState(true);
        }
    }
    
    @Override
    public void onPauseRequested() {
        try {
            final Intent intent = new Intent(this.holder.activity, MusicSelectActivity.class);
            intent.putExtra("ProcMode", 86);
            // The result returns to the activity under request code 2006.
            this.holder.activity.startActivityForResult(intent, 2006);
        }
        catch (ActivityNotFoundException ex) {
            // A failure to launch is printed and the panel stays as it is.
            ex.printStackTrace();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
