/*
 * Finishes the VideoSlidePreview activity on any click of its view, returning to the previous
 * screen.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {

	final VideoSlidePreview activity;

	PreviewBackClickListener(VideoSlidePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
