/*
 * Handles music edit bar events for SlideShowActivity. Volume changes and removal mark the work
 * unsaved and act on the slide view. Adding music pauses playback, then either opens the music
 * library or shows a full-screen MusicSelectView over the activity's root layout.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.norratec.onlinemusiclibrary.music.MusicSelectView;
import org.norratec.onlinemusiclibrary.music.MusicEditBar;

class SlideShowMusicListener implements MusicEditBar.OnMusicEditListener {
    final SlideShowActivity activity;

    SlideShowMusicListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onVolumeChanged(int duration, int volume) {
        this.activity.saved = false;
        if (this.activity.slideView != null) {
            // Volume is the first argument divided by 100, so 50 gives 0.5; the volume argument is
            // not used.
            this.activity.slideView.setAudioVolume(((float) duration) / 100.0f);
        }
    }

    public void adjustVolume(int duration, int volume) {
        this.activity.saved = false;
        if (this.activity.slideView != null) {
            // Same effect as onVolumeChanged.
            this.activity.slideView.setAudioVolume(((float) duration) / 100.0f);
        }
    }

    public void onMusicRemoved() {
        this.activity.saved = false;
        // A null audioPath records that no audio file is set.
        this.activity.audioPath = null;
        if (this.activity.slideView != null) {
            this.activity.slideView.removeAudio();
        }
    }

    public void onAddMusic() {
        // Without a slide view, adding music does nothing at all.
        if (this.activity.slideView != null) {
            this.activity.slideView.pause();
            this.activity.playButton.setVisibility(View.VISIBLE);
            // With autoPlay set, the library screen is opened instead of the inline select view.
            if (this.activity.autoPlay) {
                this.activity.openMusicLibrary();
                return;
            }
            this.activity.musicSelectView = new MusicSelectView(this.activity);
            this.activity.musicSelectView.setOnMusicSelectViewListener(new SlideShowMusicSelectListener(this));
            this.activity.musicSelectView.setOnClickListener(new MusicSelectBackdropClickListener(this));
            FrameLayout rootContainer = (FrameLayout) this.activity.findViewById(R.id.activity_main);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.musicSelectView.getLayoutParams();
            // A view with no layout params gets match-parent width and height.
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            this.activity.editMode = true;
            // The view is added only when it is not already a child of the root, and it is brought
            // to the front either way.
            if (rootContainer.indexOfChild(this.activity.musicSelectView) < 0) {
                rootContainer.addView(this.activity.musicSelectView, params);
            }
            rootContainer.bringChildToFront(this.activity.musicSelectView);
        }
    }
}
