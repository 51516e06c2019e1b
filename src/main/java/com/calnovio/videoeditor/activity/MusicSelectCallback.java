/*
 * Listener for the inline music picker. Back closes the music view. A pause request starts
 * MusicSelectActivity for a result with ProcMode 86 and request code 257. A ready track clears the
 * saved flag, sets the named track as background music with its start and end, closes the view and
 * enables the delete button.
 */
package com.calnovio.videoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicSelectCallback implements MusicSelectView.MusicSelectListener {
    final MusicPanelListener owner;

    MusicSelectCallback(MusicPanelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClicked() {
        owner.editor.removeMusicView();
    }

    @Override
    public void onPauseRequested() {
        try {
            Intent intent = new Intent(owner.editor, MusicSelectActivity.class);
            intent.putExtra("ProcMode", 86);
            owner.editor.startActivityForResult(intent, 257);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicReady(String name, int startMs, int endMs) {
        owner.editor.saved = false;
        // A null name still closes the view and enables delete, but leaves the music unchanged.
        if (name != null) {
            owner.editor.updateBGM(name, startMs, endMs);
        }
        owner.editor.removeMusicView();
        if (owner.editor.musicView != null) {
            owner.editor.musicView.setDeleteBtnState(true);
        }
    }
}
