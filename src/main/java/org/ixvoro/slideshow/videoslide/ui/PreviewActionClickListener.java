/*
 * Hands any click on its view to VideoSlidePreview.onActionClick, which decides what the action
 * does.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class PreviewActionClickListener implements View.OnClickListener {

	final VideoSlidePreview activity;

	PreviewActionClickListener(VideoSlidePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}
}
