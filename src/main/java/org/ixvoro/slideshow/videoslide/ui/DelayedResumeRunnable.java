/*
 * Resumes playback on the activity's imageShowView when run; the screen chooses when to post it.
 */
package org.ixvoro.slideshow.videoslide.ui;

class DelayedResumeRunnable implements Runnable {

	final VideoSlideActivity activity;

	DelayedResumeRunnable(VideoSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageShowView.resumePlayback();
	}
}
