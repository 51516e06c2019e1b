/*
 * On any click, calls SlideShowApplication.shareApp with the preview activity as its only
 * argument; no template data is passed along directly.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import org.ixvoro.slideshow.application.SlideShowApplication;

/**
 * Shares the app, in which the template can be made.
 */
class PreviewShareClickListener implements View.OnClickListener {

	final VideoSlidePreview activity;

	PreviewShareClickListener(VideoSlidePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SlideShowApplication.shareApp(activity);
	}
}
