/*
 * Finishes the VideoSlideLib activity on any click of the view this listener is attached to.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class LibBackClickListener implements View.OnClickListener {

	final VideoSlideLib activity;

	LibBackClickListener(VideoSlideLib activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
