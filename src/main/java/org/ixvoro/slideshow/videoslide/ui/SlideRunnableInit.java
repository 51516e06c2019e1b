/*
 * Sets up the video-slide screen. The config.json in the "bean_path" folder is parsed with
 * fastjson into a VideoSlideBean, and its photo list is replaced. The bean then feeds, in order,
 * the activity's list, time bar and player. The bean is stored on the activity before the list is
 * refreshed, because the adapter reads activity.slideBean for its count.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.media.MediaItemRes;

/**
 * Reads the template of "bean_path" (its config.json), fills its photo slots with the picked
 * photos, lists them, sets the time bar and end label to its length and starts playing it; a template the
 * app can't read closes the screen.
 */
class SlideRunnableInit implements Runnable {

	final VideoSlideActivity activity;

	SlideRunnableInit(VideoSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.slideDir = activity.getIntent().getStringExtra("bean_path");
		try {
			byte[] config = Files.readAllBytes(new File(activity.slideDir, "config.json").toPath());
			VideoSlideBean bean = JSON.parseObject(new String(config, StandardCharsets.UTF_8), VideoSlideBean.class);
			// A null parse result, or a bean whose support() returns false, ends the screen before
			// any view is touched.
			if (bean == null || !bean.support()) {
				activity.finish();
				return;
			}
			// The template's own picPath entries are dropped and replaced by the paths of
			// MediaStoragePaths.musicItems, in their order; if there are none, the list stays
			// empty.
			bean.picPath.clear();
			if (MediaStoragePaths.musicItems != null) {
				for (MediaItemRes item : MediaStoragePaths.musicItems) {
					bean.picPath.add(item.getPath());
				}
			}
			// preWork runs only after the new paths are in place, with the activity as its
			// context.
			bean.preWork(activity);
			activity.slideBean = bean;
			((RecyclerView) activity.findViewById(R.id.slide_image_list)).getAdapter().notifyDataSetChanged();
			// The time bar and the end label take the template's length (milliseconds).
			int duration = (int) bean.getDuration();
			// Example: a duration of 95000 ms gives a bar maximum of 95000 and an end label of
			// "01:35".
			activity.progressBar.setMax(duration);
			activity.endText.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
			// The template is handed over before startPlayback, so playback has something to play.
			activity.imageShowView.setSlideBean(bean);
			activity.imageShowView.startPlayback();
		} catch (IOException | JSONException e) {
			activity.finish();
		}
	}
}
