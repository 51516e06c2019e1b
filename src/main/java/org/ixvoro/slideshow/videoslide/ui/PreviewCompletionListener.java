/*
 * Calls start on the activity's videoView, not on the MediaPlayer passed in; after completion this
 * plays from the beginning again, so the preview keeps looping.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.media.MediaPlayer;

/**
 * Plays the template's preview again from the start when it ends.
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoSlidePreview activity;

	PreviewCompletionListener(VideoSlidePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.videoView.start();
	}
}
