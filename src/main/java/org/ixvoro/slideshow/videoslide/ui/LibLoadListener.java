/*
 * Receives item taps passed on by the list adapter and forwards the position unchanged to
 * VideoSlideLib.openPreview.
 */
package org.ixvoro.slideshow.videoslide.ui;

/**
 * Opens the preview of the tapped template.
 */
class LibLoadListener implements VideoSlideLib.ItemClickListener {

	final VideoSlideLib activity;

	LibLoadListener(VideoSlideLib activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		activity.openPreview(position);
	}
}
