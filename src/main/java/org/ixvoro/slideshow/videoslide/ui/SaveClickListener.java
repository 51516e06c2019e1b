/*
 * Pauses the preview, takes the view's output parameters, adds the template and a timestamped file
 * path, and starts ShareActivity for a result with them under the "param" extra.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;

/**
 * Saves the filled template as a video in the save folder, through the share screen (request
 * 295; its result 2008 closes this screen).
 */
class SaveClickListener implements View.OnClickListener {

	final VideoSlideActivity activity;

	SaveClickListener(VideoSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Playback is paused before the share screen opens; nothing in this listener resumes it.
		activity.imageShowView.pausePlayback();
		VideoConvertParam param = activity.imageShowView.getOutputParam();
		param.slideBean = activity.slideBean;
		// Example: an app name "Foo" and a clock of 1700000000000 give
		// <saveDir>/Foo_1700000000000.mp4; the millisecond stamp keeps separate saves apart.
		param.outputFileName = new File(activity.getSaveDir(), activity.getString(com.introtemplates.intromusic.intromaker.videomaker.R.string.app_name)
				+ "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("param", param);
		activity.startActivityForResult(intent, 295);
	}
}
