/*
 * Posted with a play position in milliseconds; it writes that position as mm:ss to startText and
 * as the progress bar's value.
 */
package org.ixvoro.slideshow.videoslide.ui;

/**
 * Shows how far the template has played (milliseconds).
 */
class SlideIndexUpdater implements Runnable {

	final VideoSlideActivity activity;

	final int value;

	SlideIndexUpdater(VideoSlideActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		// Example: 75500 ms gives 75 s, shown as "01:15".
		activity.startText.setText(String.format("%02d:%02d", value / 1000 / 60, value / 1000 % 60));
		activity.progressBar.setProgress(value);
	}
}
