/*
 * Runs the slideshow editing screen. A VideoImageShowView plays the slides, and a horizontal
 * RecyclerView backed by SlideImageAdapter shows the photos. Small listener and runnable classes
 * call back into the package-private methods here. Tapping the show view toggles playback.
 * replacePhoto remembers which photo to swap and opens the media selector; onActivityResult then
 * writes the first picked path into slideBean.picPath at that index. Playback pauses in onPause,
 * and onDestroy releases the view and clears the shared BitmapCache.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;
import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.widget.VideoImageShowView;

import java.io.File;

import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.render.BitmapCache;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;

/**
 * The Class VideoSlideActivity.
 */
public class VideoSlideActivity extends BaseLoadingActivity implements VideoImageShowView.VideoViewListener {

	/** The video view. */
	VideoImageShowView imageShowView;

	/**
	 * Created lazily in onResume; this class only reads its count and resets it.
	 */
	InputOperator      player;

	/** The slide bean. */
	VideoSlideBean     slideBean;

	/** The slide dir. */
	String             slideDir;

	/** The resume. */
	boolean            resume = false;

	/** The start text. */
	TextView           startText;

	/** The progress bar. */
	ProgressBar        progressBar;

	/** The end text. */
	TextView           endText;

	/** The adapter. */
	private SlideImageAdapter adapter;

	/** The replace index. */
	private int        replaceIndex = -1;

	/**
	 * Gets the saves the dir.
	 *
	 * @return the saves the dir
	 */
	final String getSaveDir() {
		// apkRoot stays empty unless external storage reports "mounted", so callers get an empty
		// path when there is no usable storage.
		String apkRoot = "";
		if("mounted".equals(Environment.getExternalStorageState())) {
			// The folder name comes from MediaStoragePaths.lastPath, which onCreate sets to the
			// app name, so this only gives the intended folder after onCreate has run.
			apkRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MediaStoragePaths.lastPath;
			File file = new File(apkRoot);
			if(!file.exists()) {
				file.mkdirs();
			}
		}
		return apkRoot;
	}

	/** The photo at index gives its place to the one picked next (request 291). */
	final void replacePhoto(int index) {
		// The index is kept in a field because the selector's answer arrives later, in
		// onActivityResult under request 291.
		replaceIndex = index;
		startActivityForResult(new Intent(this, TemplateMultiVideoSelectorActivity.class).putExtra("menu_mode", 4), 291);
	}

	/**
	 * Toggle play.
	 */
	final void togglePlayback() {
		// The same click both pauses and resumes, depending on the view's current state.
		if(imageShowView.isPlaying()) {
			imageShowView.pausePlayback();
		} else {
			imageShowView.resumePlayback();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 291) {// 获取图片，把图片放到播放控件里
			if(resultCode == Activity.RESULT_OK) {
				// The swap only happens if the selector left at least one item and the index still
				// fits the list. For example, with replaceIndex 2 and five paths, entry 2 takes
				// the first picked item's path. If any check fails, replaceIndex keeps its value.
				if(MediaStoragePaths.musicItems != null && MediaStoragePaths.musicItems.size() > 0 && replaceIndex >= 0 && slideBean != null && slideBean.picPath != null && replaceIndex < slideBean.picPath.size()) {
					slideBean.picPath.set(replaceIndex, MediaStoragePaths.musicItems.get(0).getPath());
					if(adapter != null) {
						// Only the changed row is redrawn, not the whole list.
						adapter.notifyItemChanged(replaceIndex);
					}
					replaceIndex = -1;
				}
			}
		} else if(requestCode == 295) {
			// A result of 2008 for request 295 closes this screen as well.
			if(resultCode == 2008) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before anything calls getSaveDir, which builds its folder from this value.
		MediaStoragePaths.lastPath = getString(R.string.app_name);
		onCountChanged(1);
		setContentView(R.layout.activity_video_slide);
		findViewById(R.id.slide_back).setOnClickListener(new BackClickListener(this));
		startText = (TextView) findViewById(R.id.video_slide_d_s);
		endText = (TextView) findViewById(R.id.video_slide_d_e);
		progressBar = (ProgressBar) findViewById(R.id.slide_video_progress);
		imageShowView = (VideoImageShowView) findViewById(R.id.video_slide_show_view);
		imageShowView.setOnVideoViewListener(this);
		imageShowView.setOnClickListener(new PlaybackToggleListener(this));
		// Posting defers SlideRunnableInit until the view's message queue runs, after onCreate has
		// returned.
		imageShowView.post(new SlideRunnableInit(this));
		findViewById(R.id.save_button).setOnClickListener(new SaveClickListener(this));
		RecyclerView photos = (RecyclerView) findViewById(R.id.slide_image_list);
		photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		adapter = new SlideImageAdapter(this);
		photos.setAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		if(imageShowView != null) {
			imageShowView.release();
			// The bitmap cache is cleared only when the show view was created, right after the
			// view is released.
			BitmapCache.getInstance().clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(imageShowView != null) {
			imageShowView.pausePlayback();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only once per time the resume flag is set, because the flag is cleared at once.
		if(resume) {
			resume = false;
			if(player == null) {
				player = new InputOperator();
			}
			// Reset and the delayed restart happen only when the player has something to play; the
			// restart waits 50 ms on the show view's queue.
			if(player.getCount() > 0) {
				player.reset();
				if(imageShowView != null) {
					imageShowView.postDelayed(new DelayedResumeRunnable(this), 50);
				}
			}
		}
	}

	@Override
	public void onPlayingChanged(boolean isPlaying) {
	}

	@Override
	public void onProgressChanged(int value) {
		if(startText == null) {
			return;
		}

		// Text updates are posted to the start label's queue rather than applied inside the
		// callback.
		startText.post(new SlideIndexUpdater(this, value));

	}

	@Override
	public void onPlayIndexChanged(int index) {

	}

	@Override
	public void onVideoSizeChanged(int width, int height) {

	}

	@Override
	public void onAudioRefreshView(int w, int h, int r, int f, String path, float rotation, float frotation) {

	}
}
