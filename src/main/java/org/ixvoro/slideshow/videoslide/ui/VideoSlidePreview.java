/*
 * Shows one slide template, passed in the intent under "slide_preview". If the template's folder
 * is complete on disk, the screen plays its preview video; otherwise it loads the template's image
 * with Glide. The status text doubles as the action button. When it reads "Create", a tap opens
 * the media selector in mode 3 with the template's folder and photo count. When it reads
 * "Download", a tap starts fetching the template into slideDir. A download still running for the
 * template's data path is cancelled when the screen is destroyed.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.ui.BaseActivity;

import java.io.File;

import org.ixvoro.slideshow.cache.download.DownloadManager;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * The Class VideoSlidePreview.
 */
public class VideoSlidePreview extends BaseActivity {

	/** The slide dir. */
	String             slideDir;

	/** The slide bean. */
	VideoSlideNetBean  slideBean;

	/** The progress. */
	ProgressBar        progressBar;

	/** The progress txt. */
	TextView           statusText;

	/** The pre image. */
	ImageView          previewImage;

	/** The video view. */
	VideoView          videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed before bindSlide, which builds every template path from it.
		slideDir = HomeFlowConfig.rootPath + getPackageName() + "/videoslide/";
		setContentView(R.layout.video_slide_preview);
		progressBar = (ProgressBar) findViewById(R.id.slide_pre_progress);
		statusText = (TextView) findViewById(R.id.slide_pre_progress_txt);
		previewImage = (ImageView) findViewById(R.id.slide_pre_image);
		videoView = (VideoView) findViewById(R.id.slide_pre_video);
		videoView.setOnCompletionListener(new PreviewCompletionListener(this));
		bindSlide();
		statusText.setOnClickListener(new PreviewActionClickListener(this));
		findViewById(R.id.slide_pre_back).setOnClickListener(new PreviewBackClickListener(this));
		findViewById(R.id.slide_pre_share).setOnClickListener(new PreviewShareClickListener(this));
	}

	/**
	 * Bind slide.
	 */
	private void bindSlide() {
		// With no bean in the intent the method returns early, and onActionClick then does
		// nothing.
		slideBean = (VideoSlideNetBean) getIntent().getSerializableExtra("slide_preview");
		if(slideBean == null) {
			return;
		}
		boolean isDownloaded = isDownloaded(slideBean);
		if(isDownloaded) {
			statusText.setText("Create");
			previewImage.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			// The preview plays preview.mp4 from the template's folder, for example slideDir +
			// "Party/preview.mp4".
			videoView.setVideoPath(slideDir + slideBean.getName() + File.separator + "preview.mp4");
			videoView.start();
		} else {
			statusText.setText("Download");
			previewImage.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.video_slide_ph);
			// A failed image load falls back to the video_slide_ph drawable.
			Glide.with(this).load(slideBean.getImage()).apply(options).into(previewImage);
		}
		TextView nameView = (TextView) findViewById(R.id.video_slide_name);
		TextView desView = (TextView) findViewById(R.id.video_slide_des);
		nameView.setText(slideBean.getName());
		desView.setText(slideBean.getDes());
	}

	/**
	 * On action click.
	 */
	final void onActionClick() {
		if(slideBean == null) {
			return;
		}
		// The same disk check as bindSlide runs again here, so a download that finished after
		// binding still leads to the selector.
		if(isDownloaded(slideBean)) {
			EventLogger.logEvent(this, "MVVideo", slideBean.getName(), "play");
			Intent intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
			intent.putExtra("menu_mode", 3);
			intent.putExtra("bean_path", slideDir + slideBean.getName());
			intent.putExtra("maxCount", slideBean.getPhotoCount());
			intent.putExtra("bean_name", slideBean.getName());
			startActivity(intent);
			// The preview closes once the selector is launched.
			finish();
		} else {
			// Downloads are keyed by the data path, so repeated taps while one is running start
			// nothing new.
			boolean downloading = DownloadManager.getInstance().isDownloading(slideBean.getDataPath());
			if(!downloading) {
				EventLogger.logEvent(this, "MVVideo", slideBean.getName(), "download");

				File destFile = new File(slideDir);
				if(!destFile.exists()) {
					destFile.mkdirs();
				}
				// The first argument is true for templates not bundled in assets. The three paths
				// are built from the name: for name "Party" they are slideDir + "Party.tmb",
				// "Party.zip" and the folder "Party", which isDownloaded later checks.
				DownloadManager.getInstance().download(!slideBean.isAssets(), this, slideBean.getDataPath(), slideDir + slideBean.getName() + ".tmb",
						slideDir + slideBean.getName() + ".zip", slideDir + slideBean.getName(), new SlideDownloadCallback(this));
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen abandons an unfinished download for this template.
		if(slideBean != null && DownloadManager.getInstance().isDownloading(slideBean.getDataPath())) {
			DownloadManager.getInstance().cancel(slideBean.getDataPath());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if(videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming restarts the video view whenever it is not already playing.
		if(videoView != null && !videoView.isPlaying()) {
			videoView.start();
		}
	}

	/**
	 * Checks if is downloaded.
	 *
	 * @param bean
	 *        the bean
	 * @return true, if is downloaded
	 */
	private boolean isDownloaded(VideoSlideNetBean bean) {
		if(bean == null)
			return false;

		File nameFile = new File(slideDir + bean.getName());
		File configJson = new File(slideDir + bean.getName() + File.separator + "config.json");
		File videoFile = new File(slideDir + bean.getName() + File.separator + "video.mp4");

		// A template counts as downloaded only when its folder exists as a directory and holds
		// both config.json and video.mp4.
		if(!nameFile.exists() || !nameFile.isDirectory() || !configJson.exists() || !videoFile.exists()) {
			return false;
		}
		return true;
	}
}
