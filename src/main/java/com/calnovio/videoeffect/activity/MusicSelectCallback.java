/*
 * Handles the music edit bar: adding, removing and changing volume. Every event except onAddMusic
 * clears isSaved. Adding either opens the full music library or places a MusicSelectView over the
 * video content, whose choices return through MusicSelectListener.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.norratec.onlinemusiclibrary.music.MusicEditBar;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

class MusicSelectCallback implements MusicEditBar.OnMusicEditListener
{
    final VideoEffectActivity activity;
    
    @Override
    public void onMusicRemoved() {
        this.activity.isSaved = false;
        // With audioPath null, no music stays attached to the project.
        this.activity.audioPath = null;
        if (this.activity.videoView != null) {
            this.activity.videoView.resetVideo();
            // Both values are set to 100, which is the same call onVolumeChanged makes with the
            // user's values.
            this.activity.videoView.setPreviewSize(100, 100);
            // the slider shows the clip's own sound at full volume, as setupMusicBar sets it without music
            this.activity.musicBar.setVolume((int) (this.activity.videoView.getVideoVolume() * 100));
        }
    }
    
    @Override
    public void adjustVolume(final int videoVolume, final int musicVolume) {
        // Only the unsaved flag changes; the volumes take effect through onVolumeChanged.
        this.activity.isSaved = false;
    }
    
    @Override
    public void onAddMusic() {
        if (this.activity.videoView != null) {
            this.activity.videoView.pause();
            this.activity.startButton.setVisibility(View.VISIBLE);
            // fullscreenEnabled chooses between the library screen and the inline panel built
            // below.
            if (this.activity.fullscreenEnabled) {
                this.activity.openMusicLibrary();
            }
            else {
                // A new select view is created on every add, with its own listener for the music
                // choice and a click listener that does nothing.
                this.activity.musicSelectView = new MusicSelectView(this.activity);
                this.activity.musicSelectView.setOnMusicSelectViewListener(new MusicSelectListener(this));
                this.activity.musicSelectView.setOnClickListener(new EmptyMusicClickListener(this));
                final FrameLayout frameLayout = (FrameLayout)this.activity.findViewById(R.id.videoContentView);
                FrameLayout.LayoutParams layoutParams;
                // A new view has no layout params, so it fills the parent both ways.
                if ((layoutParams = (FrameLayout.LayoutParams)this.activity.musicSelectView.getLayoutParams()) == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                final int indexOfChild = frameLayout.indexOfChild(this.activity.musicSelectView);
                this.activity.bottomPanelShown = true;
                // The view is added only if it is not yet a child of the content frame, so it is
                // never added twice.
                if (indexOfChild < 0) {
                    frameLayout.addView(this.activity.musicSelectView, layoutParams);
                }
                // Brought to the front so it draws above the video.
                frameLayout.bringChildToFront(this.activity.musicSelectView);
            }
        }
    }
    
    @Override
    public void onVolumeChanged(final int n, final int n2) {
        this.activity.isSaved = false;
        if (this.activity.videoView != null) {
            // Both volumes are passed through, for example (80, 50).
            this.activity.videoView.setPreviewSize(n, n2);
        }
    }
    
    MusicSelectCallback(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
