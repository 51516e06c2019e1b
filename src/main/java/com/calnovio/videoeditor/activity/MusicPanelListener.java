/*
 * Applies music edit bar events to the editor. Removing music clears the stored path and the
 * view's music and resets both volumes to 1. Volume changes are divided by 100 for the view, so 50
 * becomes 0.5. Adding music pauses playback, shows the play button and either opens the music
 * library or lays a music select view over the video content. Every event except adding music
 * marks the project unsaved.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.norratec.onlinemusiclibrary.music.MusicEditBar;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicPanelListener implements MusicEditBar.OnMusicEditListener {
    final VideoEditorActivity editor;

    MusicPanelListener(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onMusicRemoved() {
        this.editor.saved = false;
        this.editor.musicPath = null;
        if (this.editor.videoView != null) {
            this.editor.videoView.clearMusic();
            this.editor.videoView.setVideoVolume(1f);
            this.editor.videoView.setAudioVolume(1f);
        }
    }

    @Override
    public void onVolumeChanged(int videoVolume, int musicVolume) {
        this.editor.saved = false;
        if (this.editor.videoView != null) {
            this.editor.videoView.setVideoVolume(videoVolume / 100f);
            this.editor.videoView.setAudioVolume(musicVolume / 100f);
        }
    }

    @Override
    public void adjustVolume(int videoVolume, int musicVolume) {
        // Only the saved flag changes here; the view's volumes are set in onVolumeChanged.
        this.editor.saved = false;
    }

    @Override
    public void onAddMusic() {
        // With no video view nothing happens, not even the pause or the button change.
        if (this.editor.videoView != null) {
            this.editor.videoView.pausePlayback();
            this.editor.playButton.setVisibility(View.VISIBLE);
            if (this.editor.active) {
                this.editor.openMusicLibrary();
            } else {
                this.editor.musicSelectView = new MusicSelectView(this.editor);
                this.editor.musicSelectView.setOnMusicSelectViewListener(new MusicSelectCallback(this));
                this.editor.musicSelectView.setOnClickListener(new EmptyClickListener(this));
                FrameLayout container = (FrameLayout) this.editor.findViewById(R.id.videoContentView);
                LayoutParams param = (LayoutParams) this.editor.musicSelectView.getLayoutParams();
                // Without existing params the panel is given params that fill the container.
                if (param == null) {
                    param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                int musicIndex = container.indexOfChild(this.editor.musicSelectView);
                this.editor.editing = true;
                // The add is skipped if the view is already a child; either way the view is
                // brought to the front so it covers the video.
                if (musicIndex < 0) {
                    container.addView(this.editor.musicSelectView, param);
                }
                container.bringChildToFront(this.editor.musicSelectView);
            }
        }
    }
}
