package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

/**
 * Closes the activity on click.
 */
class BackClickListener implements View.OnClickListener {

	/** The activity. */
	final VideoSlideActivity activity;

	/**
	 * Instantiates a new back click listener.
	 *
	 * @param activity
	 *        the activity
	 */
	BackClickListener(VideoSlideActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Closes only this activity. Its onDestroy then releases the view and clears the bitmap
		// cache.
		activity.finish();
	}
	
}
