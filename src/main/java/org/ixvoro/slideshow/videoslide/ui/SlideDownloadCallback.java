/*
 * Receives DownloadManager progress and completion for the previewed template and updates the
 * preview activity's progress bar, status text, placeholder image and video view to match.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import java.io.File;

import org.ixvoro.slideshow.cache.download.DownloadManager;

/**
 * Shows a template's download on its preview; once it is on the device, its preview video plays
 * and the action button creates.
 */
class SlideDownloadCallback implements DownloadManager.DownloadCallback {

	final VideoSlidePreview activity;

	SlideDownloadCallback(VideoSlidePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
		// The bar is shown again on every progress call, because onFinished hides it; for example,
		// 42 shows "42%".
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(percent);
		activity.statusText.setText(percent + "%");
	}

	@Override
	public void onFinished(boolean success) {
		activity.progressBar.setVisibility(View.GONE);
		// On failure the status text goes back to "Download" and the placeholder image stays
		// visible.
		if (!success) {
			activity.statusText.setText("Download");
			return;
		}
		activity.statusText.setText("Create");
		activity.previewImage.setVisibility(View.GONE);
		activity.videoView.setVisibility(View.VISIBLE);
		// The path is a plain concatenation of slideDir, the template name, a separator and
		// preview.mp4, so slideDir must end with a separator.
		activity.videoView.setVideoPath(activity.slideDir + activity.slideBean.getName() + File.separator + "preview.mp4");
		activity.videoView.start();
	}
}
