package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

/**
 * Toggles the playback of the activity on click.
 */
class PlaybackToggleListener implements View.OnClickListener {

	/** The activity. */
	final VideoSlideActivity activity;


	/**
	 * Instantiates a new playback toggle listener.
	 *
	 * @param activity
	 *        the activity
	 */
	PlaybackToggleListener(VideoSlideActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each click on the slide view calls togglePlayback on the activity. The listener holds
		// the activity for as long as it is set.
		activity.togglePlayback();
	}

}
