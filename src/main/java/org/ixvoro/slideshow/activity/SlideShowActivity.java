/*
 * Runs the slideshow editor screen. It turns the picked images into slides, gives each slide a
 * pan-and-zoom motion and a transition, hands the list to the SlideView player, and keeps the seek
 * bar, time labels and thumbnail preview in step with playback. The bottom tabs swap tool panels
 * (themes, music, slide time, edit bar, effects, stickers, filters, transitions) into the toolbar
 * or the root container, and releaseViews tears them down. Applying a theme rewrites slide
 * durations, transitions, motion, borders, captions, music and effects, then recomputes the
 * timeline. Results from the photo picker, the music and GIF libraries and the share screen return
 * through onActivityResult, keyed by request code, and sharing packs everything into a
 * VideoConvertParam.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.instatextview.textview.InstaTextConfig;
import com.calnovio.instatextview.textview.InstaTextView3;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.border.BorderFactory;
import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.edit.view.BaseEditView;
import org.ixvoro.slideshow.edit.view.ImageListView;
import org.ixvoro.slideshow.edit.view.ImageListView2;
import org.ixvoro.slideshow.edit.view.MainEditBar;
import org.ixvoro.slideshow.edit.view.TimeSeekBar;
import org.ixvoro.slideshow.edit.view.TransEditView2;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.FilterView;
import org.ixvoro.slideshow.filter.view.SpecialEffectControlView;
import org.ixvoro.slideshow.filter.view.SpecialEffectView;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.sticker.GifStickerItem;
import org.ixvoro.slideshow.sticker.StickerBar4Slide;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.slideshow.theme.ThemeImageItem;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.theme.ThemeListView;
import org.ixvoro.slideshow.theme.ThemeManager;
import org.ixvoro.slideshow.theme.ThemeTransItem;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.AppResources;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.slideshow.view.SlideView;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.preview.PreviewItem;
import org.ixvoro.sys.util.ScreenUtil;
import org.libbest.libsticker.sticker.StickerNewBarView;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;
import org.norratec.onlinemusiclibrary.music.MusicSync;
import org.norratec.onlinemusiclibrary.music.MusicEditBar;

/**
 * Receives the image-list callbacks (touch, push, reorder, select, remove) as
 * ImageListViewListener, and the effect and GIF sticker button clicks as a click listener. Helper
 * listeners, runnables and tasks are built with a reference to this activity and share its
 * package-visible fields.
 */
@Deprecated
public class SlideShowActivity extends BaseLoadingActivity implements ImageListView.ImageListViewListener, View.OnClickListener {

	/**
	 * Root container found as activity_main. The edit, filter, effect and transition panels are
	 * added here at full screen width, while the tab panels go into toolbarLayout.
	 */
	FrameLayout editContainer;
	private FrameLayout topLayout;
	/**
	 * Holds the tab panels (theme list, music bar, time bar, main edit bar). releaseViews removes
	 * all of its children at once.
	 */
	private FrameLayout toolbarLayout;
	SlideView slideView;
	/**
	 * Its max is the total play length in milliseconds, set in loadImages. Its progress drives
	 * seeking and the thumbnail position in positionPreview.
	 */
	SeekBar  timeSeekBar;
	TextView currentTimeView;
	TextView totalTimeView;
	private MainEditBar mainEditBar;
	/**
	 * Per-slide duration bar of the time tab. It is built on demand and nulled by releaseViews or
	 * under critical memory pressure.
	 */
	private TimeSeekBar timeBar;
	/**
	 * Edit panel; while non-null, a second call to showEditView closes the panels instead of
	 * opening another.
	 */
	BaseEditView baseEditView;
	InstaTextView3 textView;
	StickerNewBarView stickerNewBar;


	/**
	 * Image list of whichever panel is open. The edit and filter panels set it, and closing the
	 * edit, filter or effect panel clears it, so onCurPlayUpdate only posts selections while one
	 * of them is shown.
	 */
	ImageListView imageListView;
	/**
	 * Image list taken from the transition panel built in showRandomEditView.
	 */
	ImageListView2 imageListView2;

	
	FilterView filterView = null;
	
	TransEditView2 randomEditView = null;
	SpecialEffectView specialEffectView = null;
	SpecialEffectControlView specialEffectControlView = null;
	/**
	 * Theme in effect. Null means no theme, and then the timing code adds no prefix or postfix
	 * time and applyThemeToImages does nothing.
	 */
	ThemeInfo currentTheme = null;
	ThemeInfo selectedTheme;
	/** A theme item put into the theme list, which moves the themes after it by one. */
	ThemeInfo insertedItem;
	/** The overlay shown over the paused player. */
	android.app.Dialog pauseOverlay;
	/** The player of the preview's music. */
	android.media.MediaPlayer musicPlayer;
	/** The rewarded ad that unlocks a locked theme. */
	private com.ixvera.android.gms.ads.reward.RewardedVideoAd rewardedAd;

	/**
	 * Creates the ad on first request and returns that same instance on every later call for the
	 * same activity.
	 */
	static com.ixvera.android.gms.ads.reward.RewardedVideoAd getRewardedAd(SlideShowActivity activity) {
		if (activity.rewardedAd == null) {
			activity.rewardedAd = new com.ixvera.android.gms.ads.reward.RewardedVideoAd(activity);
		}
		return activity.rewardedAd;
	}
	MusicEditBar musicView;
	MusicSelectView musicSelectView;
	/**
	 * Title from the music library result. When it is null, the music bar shows the part of
	 * audioPath after its last slash instead.
	 */
	private String musicTitle;
	private FrameLayout centerLayout;
	MyImageView previewView;
	/**
	 * Parameters from the last share. shareVideo reuses them unchanged while saved is true, and
	 * onActivityResult reads their output file name to delete an unsaved render.
	 */
	private VideoConvertParam convertParam;

	ImageView playButton = null;
	List<VideoImageRes> slideList = null;
	TransManager transManager = null;
	boolean dirty = false;
	/**
	 * True while an editing panel is open. The back key closes panels through releaseEditViews
	 * instead of asking to quit while it is set.
	 */
	boolean editMode = false;
	int headerHeight = 0;
	/**
	 * 100 dp when storage is ready and the screen is taller than 480 px, otherwise 50 dp; chosen
	 * in onCreate.
	 */
	int toolbarHeight = 0;
	/**
	 * Path of the music now set on the player, from a theme or from the music library; null when
	 * none has been set.
	 */
	String audioPath = null;
	/**
	 * Set from the share screen's result. Any edit, theme change, removal or sticker change resets
	 * it to false, and the next share then rebuilds convertParam.
	 */
	boolean saved = false;

	/**
	 * Asset thumbnail of at most 200x200 px, loaded once and shared by the filter and transition
	 * panels; recycled in onDestroy.
	 */
	Bitmap filterBitmap = null;
	SpecialEffectManager specialEffectManager = new SpecialEffectManager();

	ThemeManager themeManager = null;
	ThemeListView themeListView = null;
	/**
	 * Index of the chosen theme in the theme list; -1 before any theme is picked. shareVideo
	 * shifts it when insertedItem is set.
	 */
	int curThemeIndex = -1;

	/**
	 * Carries the posted UI tasks and the share button's delayed messages 290 and 291.
	 */
	Handler mHandler = new SlideShowStickerHandler(this);

	/**
	 * True only between the start and stop of a seek-bar drag. onProgressChanged acts on progress
	 * changes only while it is set.
	 */
	boolean seeking = false;

	/**
	 * Tab label now highlighted. Each tab listener turns it white before switching to the tapped
	 * tab.
	 */
	TextView selectedTab = null;


	/**
	 * When true, the next onCurPlayUpdate does not post a list selection; every call resets it to
	 * false.
	 */
	private boolean skipNextUpdate = false;
	StickerBar4Slide stickerBar;
	
	StickerManager stickerManager = new StickerManager();
	List<PreviewItem> stickerItems;
	int selectedStickerIndex = -1;
	/**
	 * Sticker type the sticker bar shows: 1 comes from the sticker path, 2 from the text path and
	 * 3 from the GIF path. showStickerControl sets it.
	 */
	int stickerType = 1;

	/**
	 * curFrameIndex through curImageRes hold the play position found by updateCurrentImage: the
	 * slide index, milliseconds into the slide or its transition, the fraction done, and whether
	 * the time falls inside the trailing transition. updateTimeline turns them back into
	 * milliseconds.
	 */
	int curFrameIndex;
	int curImageIndex = 0;
	int curImageOffset = 0;
	float curImageProgress = 0.0f;
	boolean reverseTransition = false;
	VideoImageRes curImageRes = null;
	boolean inTransition = false;
	boolean exiting = false;
	
	protected boolean autoPlay = true;
	private boolean loaded = false;

	/**
	 * Set true by startPlayback, and false on pause and destroy.
	 */
	boolean playing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slideshow);
		this.onCountChanged(1);
		long maxMemory = (Runtime.getRuntime().maxMemory() / 1024);
		// Fills MediaStoragePaths. Its ready flag is read just below, and its image list is read
		// by loadImages.
		MediaStoragePaths.initPaths(this);
		MusicSync.newInstance().start(this);
		editContainer = (FrameLayout) findViewById(R.id.activity_main);
		centerLayout = (FrameLayout) findViewById(R.id.ly_center);
		topLayout=(FrameLayout) findViewById(R.id.ly_top);
		// Makes the preview area square by giving it a height equal to the screen width.
		centerLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(this);
		headerHeight = ScreenUtil.dp2px(this, 50);
		int screenHeight = ScreenUtil.getScreenHeight(this);
		// The taller 100 dp toolbar is used only when storage is ready and the screen is over 480
		// px tall. Otherwise the toolbar is 50 dp and the ad banner is hidden.
		if (MediaStoragePaths.isReady && screenHeight > 480) {
			try {
				// Loads the AsyncTask class before initAsync runs. Any failure from either call is
				// swallowed, and setup carries on.
				Class.forName("android.os.AsyncTask");
				initAsync();
			} catch (Throwable e) {
			}
			toolbarHeight = ScreenUtil.dp2px(this, 100);
		} else {
			toolbarHeight = ScreenUtil.dp2px(this, 50);
			hideAdBanner();
		}

		// initViews must come first: loadImages fills slideView and the seek bar, and
		// showThemeList adds to toolbarLayout. If loadImages calls finish, the calls after it
		// still run, since finish only schedules the close.
		initViews();
		loadImages();
		showThemeList();
		setupStickers();
	}

	/**
	 * Links the text editor's display view with the player's sticker canvas in both directions. It
	 * needs slideView, so initViews calls it last.
	 */
	private void initTextView() {
		textView = (InstaTextView3) this.findViewById(R.id.instaTextView);
		InstaTextConfig.init(this);
		textView.getShowTextView().setStickerCanvasView(slideView.getSfcView_faces());
		slideView.attachTextView(textView.getShowTextView());
		textView.setFinishAddTextCall(new TextFinishListener(this));

	}

	private void setupStickers() {
	}

	/**
	 * Opens the effect timeline control when the manager already has effects, or the effect picker
	 * when it has none.
	 */
	protected void showEffectPanel() {
		if (specialEffectManager == null) {
			specialEffectManager = new SpecialEffectManager();
		}
		if (specialEffectManager.getEffectCount() > 0) {
			showSpecialEffectControl();
		} else {
			showSpecialEffectView();
		}
	}

	/**
	 * Pauses playback and attaches the sticker manager to the player. It then opens the sticker
	 * bar on GIFs (type 3) when some exist; otherwise it goes straight to the GIF library.
	 */
	protected void showGifSticker() {
		editMode = true;
		if (stickerManager == null) {
			stickerManager = new StickerManager();
		}

		if (slideView != null) {
			slideView.pause();
			slideView.setStickerManager(stickerManager);
		}

		if (stickerManager.countByType(3) > 0) {
			showStickerControl(3);
		} else {
			openGifLibrary();
		}
	}

	/**
	 * Hides the banner and gives the center area a 50 dp top margin, which drops it just under the
	 * 50 dp header.
	 */
	public void hideAdBanner() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerLayout
				.getLayoutParams();
		if (params != null) {
			params.topMargin = ScreenUtil.dp2px(this, 50);
		}
		View bannerLayout = findViewById(R.id.ad_banner);
		bannerLayout.setVisibility(View.GONE);
	}

	/**
	 * Only the effect and GIF sticker buttons route here; the other tabs have their own listeners
	 * set in initViews.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.EffectBtn) {
			toolbarLayout.setVisibility(View.VISIBLE);
			showEffectPanel();
		} else if (id == R.id.GifStickerBtn) {
			showGifSticker();
		}
	}


	private void initViews() {
		slideView = (SlideView) findViewById(R.id.slideView);
		timeSeekBar = (SeekBar) findViewById(R.id.timeSeekBar);//时间条
		currentTimeView = (TextView) findViewById(R.id.currentTimeView);//当前播放时间
		totalTimeView = (TextView) findViewById(R.id.totalTimeView);//总时长
		
		toolbarLayout = (FrameLayout)findViewById(R.id.toolbar);
		
		playButton = (ImageView) findViewById(R.id.btn_start);

		slideView.setOnClickListener(new SlideClickListener());
		slideView.setSlideViewListener(new SlideEventHandler());
		timeSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener());
		//主题
		findViewById(R.id.ThemeBtn).setOnClickListener(new ThemeTabListener());
		selectedTab = (TextView) findViewById(R.id.ThemeBtn);
		selectedTab.setTextColor(getResources().getColor(
				R.color.theme_assistant_color));
		//音乐
		findViewById(R.id.MusicBtn).setOnClickListener(new MusicTabListener());
		//时间
		findViewById(R.id.TimeBtn).setOnClickListener(new TimeTabListener());
		//编辑
		findViewById(R.id.EditBtn).setOnClickListener(new EditTabListener());
		//特效
		findViewById(R.id.EffectBtn).setOnClickListener(this);
		//贴纸
		findViewById(R.id.GifStickerBtn).setOnClickListener(this);
		
		findViewById(R.id.vTopBack).setOnClickListener(new BackClickListener());
		findViewById(R.id.vTopShare).setOnClickListener(new ShareClickListener());
		
		previewView = (MyImageView) findViewById(R.id.preView);
		previewView.setName("SlideShowPreview");

		// Thumbnail size in px: the screen width less 80 px of margins, split into 5 and capped at
		// 200. A 1080 px screen gives (1080 - 80) / 5 = 200, and a 720 px screen gives 128.
		VideoParam.ImageIconSize = (ScreenUtil.getScreenWidth(this) - 2*20 - 2*20) / 5;
		if (VideoParam.ImageIconSize > 200) {
			VideoParam.ImageIconSize = 200;
		}
		previewView.getLayoutParams().width = VideoParam.ImageIconSize;
		previewView.getLayoutParams().height = VideoParam.ImageIconSize;
		
		slideView.setOnStickerChangedListener(new StickerSelectListener());
		
		// Resets the player before initTextView binds the text view to its sticker canvas.
		slideView.reset();
		
		initTextView();
	}

	private void loadImages() {
		// The GPU image library is set up before any slide or filter work uses it.
		GPUImageNativeLibrary.initGpuNativeLibrary(this);
		slideList = new ArrayList<VideoImageRes>();

		List<ImageMediaItem> imageItems = MediaStoragePaths.imageItems;

		// With no picked images there is nothing to play, so the activity is closed.
		if (imageItems == null || imageItems.size() <= 0) {
			finish();
			return;
		}
		/* prepare slide images */
		for (int i = 0; i < imageItems.size(); i++) {
			ImageMediaItem item = imageItems.get(i);
			VideoImageRes image = new VideoImageRes();
			String file = item.getPath();
			File f = new File(file);
			if (f.exists()) {
				image.setMediaItem(item);
				// Odd slides start at 1.05 zoom and settle to 1.0, and even slides do the reverse,
				// so adjacent slides zoom in opposite directions. The -0.025 offset on each axis
				// is half of the extra 0.05 of scale.
				if (i % 2 == 1) {
					image.setStartScale(1.05f);
					image.setStartOffset(new PointF(-0.024999976f, -0.024999976f));
					image.setEndScale(1.0f);
					image.setEndOffset(new PointF(0, 0));
				} else {
					image.setStartScale(1.0f);
					image.setStartOffset(new PointF(0, 0));
					image.setEndScale(1.05f);
					image.setEndOffset(new PointF(-0.024999976f, -0.024999976f));
				}

				slideList.add(image);
			} else {
				imageItems.remove(item);
				i--;
			}
		}
		
		
		transManager = TransManager.getInstance(this);
		if (slideList != null && slideList.size() > 0) {
			Random rand = new Random(System.currentTimeMillis());
			int transCount = transManager.getCount();
			for (VideoImageRes image : slideList) {
				// Picks a random transition from indices 1 to transCount-1, so index 0 is used
				// only when getRes returns null. For transCount 5: nextInt() % 4 gives -3..3, abs
				// gives 0..3, and adding 1 gives 1..4.
				int transIndex = Math
						.abs(rand.nextInt() % (transCount - 1));
				TransRes trans = transManager
						.getRes(transIndex + 1);
				if (trans == null) {
					trans = transManager.getRes(0);
				}

				image.setTransRes(trans);
			}

			slideView.setSrcList(slideList);//设置图片

			// Total length in ms, shown as mm:ss. For example, 95000 ms gives 01:35.
			int totalTime = slideView.getDuration();

			timeSeekBar.setMax(totalTime);
			totalTimeView.setText(String
					.format("%02d:%02d", (totalTime / 1000) / 60,
							(totalTime / 1000) % 60));
		}

		themeManager = new ThemeManager(this);
		// The award view is prepared only when the theme at index 2 is enabled.
		if (themeManager.getTheme(2).isEnabled()) {
			prepareAwardView();
		}

		// Theme loading runs 100 ms later, after the views and slides above are in place.
		mHandler.postDelayed(new SlideShowThemeLoadTask(this), 100);
	}

	/**
	 * Inflates the award dialog and wires its cancel and go buttons. Any failure is printed, and
	 * the screen carries on without the view.
	 */
	protected void prepareAwardView() {
		try {
			setupAd();
			awardDialogView = View.inflate(this, R.layout.dialog_award, null);
			awardDialogView.findViewById(R.id.btn_cancel).setOnClickListener(
					new SlideShowDismissClickListener(this));
			awardDialogView.findViewById(R.id.btn_go).setOnClickListener(
					new SlideShowAdDismissClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Marks playback as running and starts image syncing on a new worker thread. It does nothing
	 * when there are no slides.
	 */
	final void startPlayback() {
		if (slideList != null && slideList.size() > 0) {
			playing = true;
			new Thread(new SlideShowImageSyncTask(this)).start();
		}
	}



	/**
	 * Builds the theme list only when none exists, closing every other panel first. An existing
	 * list keeps its selection and is just re-added, centred, if it has left the toolbar.
	 */
	private void showThemeList() {
		if (themeListView == null) {
			releaseViews();

			boolean hasChanged = dirty;

			if (themeManager == null) {
				initThemeManager();
			}

			themeListView = new ThemeListView(this);
			themeListView.setThemeManager(themeManager);
			themeListView.setCurSelect(curThemeIndex);
			themeListView.setThemeListViewListener(new SlideShowThemeClickListener(this));
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) themeListView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); //
		}
		params.gravity = Gravity.CENTER;
		if (toolbarLayout.indexOfChild(themeListView) < 0) {
			toolbarLayout.addView(themeListView, params);
			toolbarLayout.bringChildToFront(themeListView);
		}
	}

	/**
	 * Works as a toggle: when the edit panel is already open, releaseViews closes every panel and
	 * nothing new opens.
	 */
	final void showEditView() {
		if (baseEditView != null) {
			releaseViews();
			return;
		}

		boolean hasChanged = dirty;
		editMode = true;

		baseEditView = new BaseEditView(this);
		imageListView = baseEditView.getImgListView();
		baseEditView.setSrcList(slideList);
		baseEditView.setImageListViewListener(this);
		baseEditView.setBaseEditViewChangedListener(new SlideShowEditListener2(this));

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) baseEditView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //
		}
		// Full screen width, the same distance animateEditViewIn slides it across.
		params.width = ScreenUtil.getScreenWidth(this);

		params.gravity = Gravity.LEFT | Gravity.BOTTOM;

		if (editContainer.indexOfChild(baseEditView) < 0) {
			editContainer.addView(baseEditView, params);
		}
		animateEditViewIn();
	}


	/**
	 * With text stickers present, it opens the sticker bar on type 2; otherwise it starts adding a
	 * new text right away.
	 */
	final void showTextEditor() {
		if (stickerManager == null) {
			stickerManager = new StickerManager();
		}
		if (stickerManager.countByType(2) > 0) {
			showStickerControl(2);
		} else {
			if (textView != null) {
				textView.addText();
			}
		}
	}

	/**
	 * Builds the time bar once, closing other panels first, then lays it out 120 dp tall with 20
	 * dp side padding and re-adds it if it is missing.
	 */
	private void showTimeBar() {
		boolean hasChanged = dirty;
		
		if (timeBar == null) {
			releaseViews();
			timeBar = new TimeSeekBar(this);//时间条
			if (slideList.size() > 0) {
				// The bar starts at the first slide's length in seconds; for example, 3000 ms
				// shows as 3.0.
				timeBar.setCurSelTime(slideList.get(0).getDuration()/1000f);
			}
			timeBar.setOnTimeSeekBarChangeListener(new SlideShowTimeSeekListener(this));
		}
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) timeBar.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);//
		}
		params.height = ScreenUtil.dp2px(this, 120);
		params.gravity = Gravity.CENTER;
		timeBar.setBackgroundColor(getResources().getColor(R.color.color_main_background));
		int ps = ScreenUtil.dp2px(this, 20);
		timeBar.setPadding(ps, 0, ps, 0);
		if (toolbarLayout.indexOfChild(timeBar)<0) {
			toolbarLayout.addView(timeBar, params);
			toolbarLayout.bringChildToFront(timeBar);
		}
	}
	
	/**
	 * Builds the edit bar once, closing other panels first, and re-adds it 120 dp tall and centred
	 * if it has left the toolbar.
	 */
	private void showMainEditBar() {
		boolean hasChanged = dirty;
		
		if (mainEditBar == null) {
			releaseViews();
			mainEditBar = new MainEditBar(this);
			mainEditBar.setMainEditBarListener(new EditBarClickListener(this));
		}
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainEditBar.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);//
		}
		params.height = ScreenUtil.dp2px(this, 120);
		params.gravity = Gravity.CENTER;
		if (toolbarLayout.indexOfChild(mainEditBar)<0) {
			toolbarLayout.addView(mainEditBar, params);
			toolbarLayout.bringChildToFront(mainEditBar);
		}
	}

	/**
	 * setVideoDuration is called only when the control is first built. Every call rebinds the
	 * effect manager to both the control and the player, then brings the control to the front.
	 */
	final void showSpecialEffectControl() {
		boolean hasChanged = dirty;
		editMode = true;

		if (specialEffectControlView == null) {
			specialEffectControlView = new SpecialEffectControlView(
					getApplicationContext());
			// The seek bar's max is the total length in ms.
			int totalSec = timeSeekBar.getMax();
			specialEffectControlView.setVideoDuration(totalSec);
			specialEffectControlView
					.setSpecialEffectControlListener(new SlideShowPlayerListener(this));
		}
		specialEffectControlView.setSpecialEffectManager(specialEffectManager);
		slideView.setSpecialEffectShowManager(specialEffectManager);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) specialEffectControlView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); //
		}

		params.gravity = Gravity.BOTTOM;
		FrameLayout edit = (FrameLayout) findViewById(R.id.activity_main);
		if (edit.indexOfChild(specialEffectControlView) < 0) {
			edit.addView(specialEffectControlView, params);
		}
		edit.bringChildToFront(specialEffectControlView);
	}

	/**
	 * Pauses and attaches the sticker manager like showGifSticker. It opens the bar on type 1 when
	 * such stickers exist, otherwise the sticker picker.
	 */
	final void showStickerView() {
		boolean hasChanged = dirty;
		editMode = true;

		if (stickerManager == null) {
			stickerManager = new StickerManager();
		}

		if (slideView != null) {
			slideView.pause();
			slideView.setStickerManager(stickerManager);
		}

		if (stickerManager.countByType(1) > 0) {
			showStickerControl(1);
		} else {
			showStickerBar();
		}
	}

	/**
	 * A toggle like showEditView: when the filter panel is open, every panel is closed instead.
	 */
	final void showFilterView() {
		if (filterView != null) {
			releaseViews();
			return;
		}

		boolean hasChanged = dirty;
		editMode = true;

		// Loads the asset thumbnail only when there is none or it was recycled. A decode of at
		// most 200x200 is kept as it is; a larger one is scaled to 200x200.
		if (filterBitmap == null || filterBitmap.isRecycled()) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(getResources()
						.getAssets().open("filter/mm.jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				if (bitmap.getWidth() <= 200
						&& bitmap.getHeight() <= 200) {
					filterBitmap = bitmap;
				} else {
					filterBitmap = BitmapUtil.scale(bitmap, 200,
							200);
				}
			}
			// The full-size decode is recycled only when scaling produced a separate bitmap; a
			// small decode is kept as filterBitmap.
			if (filterBitmap != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		FrameLayout.LayoutParams params;

		filterView = new FilterView(this, 0,
				filterBitmap);
		filterView.setSrcList(slideList);

		filterView.setImageListViewListener(this);
		// The filter panel's image list becomes the one onCurPlayUpdate keeps in step with
		// playback.
		imageListView = filterView.getImgListView();
		filterView
				.setOnInshotSquareFilterViewListener(new FilterViewListener(this));

		params = (FrameLayout.LayoutParams) filterView.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //
		}

		params.gravity = Gravity.BOTTOM;
		params.width = ScreenUtil.getScreenWidth(this);

		if (editContainer.indexOfChild(filterView) < 0) {
			editContainer.addView(filterView, params);
		}

		animateFilterViewIn();
	}

	/**
	 * A toggle: when the effect picker is open, every panel is closed instead of opening it again.
	 */
	final void showSpecialEffectView() {
		if (specialEffectView != null) {
			releaseViews();
			return;
		}

		boolean hasChanged = dirty;
		editMode = true;

		specialEffectView = new SpecialEffectView(this);
		specialEffectView
				.setSpecialEffectViewListener(new SpecialEffectListener(this));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) specialEffectView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); //
		}

		params.gravity = Gravity.BOTTOM;
		params.width = ScreenUtil.getScreenWidth(this);

		if (editContainer.indexOfChild(specialEffectView) < 0) {
			editContainer.addView(specialEffectView, params);
		}

		animateEffectViewIn();
	}

	/**
	 * A toggle like showFilterView, and it shares the same 200x200 asset thumbnail in
	 * filterBitmap.
	 */
	final void showRandomEditView() {
		if (randomEditView != null) {
			releaseViews();
			return;
		}

		boolean hasChanged = dirty;
		editMode = true;

		if (filterBitmap == null || filterBitmap.isRecycled()) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(getResources()
						.getAssets().open("filter/mm.jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				if (bitmap.getWidth() <= 200
						&& bitmap.getHeight() <= 200) {
					filterBitmap = bitmap;
				} else {
					filterBitmap = BitmapUtil.scale(bitmap, 200,
							200);
				}
			}
			if (filterBitmap != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		randomEditView = new TransEditView2(this, 0, filterBitmap);
		randomEditView.setSrcList(slideList);
		randomEditView.setImageListViewListener(this);
		randomEditView.setImageListViewRandomListener(new SlideShowEditListener(this));
		// The transition panel's list is kept in imageListView2, which onCurPlayUpdate also
		// selects.
		imageListView2 = randomEditView.getImgListView();

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) randomEditView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //
		}

		params.gravity = Gravity.BOTTOM;
		params.width = ScreenUtil.getScreenWidth(this);

		if (editContainer.indexOfChild(randomEditView) < 0) {
			editContainer.addView(randomEditView, params);
		}

		animateRandomEditViewIn();
	}

	/**
	 * Creates the bar once with the total length. Each call then points the bar's add action and
	 * list at the given type, binds the manager to the player, and brings the bar to the front.
	 */
	final void showStickerControl(int stickerType) {
		boolean hasChanged = dirty;
		editMode = true;

		this.stickerType = stickerType;

		if (stickerBar == null) {
			stickerBar = new StickerBar4Slide(this);//贴纸
			int totalSec = timeSeekBar.getMax();
			stickerBar.setVideoDuration(totalSec);

		}
		// The bar's add button adds to the type it shows.
		stickerBar.setControlListener(new SlideStickerListener(this, stickerType));
		// stickerType has just been set to the argument, so the list shows that type.
		stickerBar.refresh(stickerManager, stickerType);

		slideView.setStickerManager(stickerManager);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerBar
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); //
		}

		params.gravity = Gravity.BOTTOM;
		FrameLayout edit = (FrameLayout) findViewById(R.id.activity_main);
		if (edit.indexOfChild(stickerBar) < 0) {
			edit.addView(stickerBar, params);
		}

		edit.bringChildToFront(stickerBar);
	}
	
	/**
	 * Always replaces the picker: any existing one is removed and released before a fresh one is
	 * made and brought to the front.
	 */
	final void showStickerBar() {
		if (stickerNewBar != null) {
			ViewGroup vg = (ViewGroup) stickerNewBar.getParent();
			if (vg != null && vg.indexOfChild(stickerNewBar)>=0) {
				vg.removeView(stickerNewBar);
			}
			stickerNewBar.release();
			stickerNewBar = null;
		}
		stickerNewBar = new StickerNewBarView(getApplicationContext());

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stickerNewBar.getLayoutParams();
		int h = ScreenUtil.getBarHeight(this);
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
		}
		stickerNewBar.setLayoutParams(lp);

		FrameLayout edit = (FrameLayout) findViewById(R.id.activity_main);
		if (edit.indexOfChild(stickerNewBar) < 0) {
			edit.addView(stickerNewBar, lp);
		}
		edit.bringChildToFront(stickerNewBar);

		// The picker is given the player's current sticker count and a cap of 30.
		int maxCount = 30;
		int curCount = slideView.getStickerCount();

		stickerNewBar.setCurStickerCount(curCount);
		stickerNewBar.setMaxStickerCount(maxCount);

		stickerNewBar.setOnStickerNewChooseListener(new StickerBarListener(this));
	}

	/**
	 * 打开GIF库
	 */
	final void openGifLibrary() {

		// At 20 or more GIF stickers, the library does not open and a warning toast shows instead.
		int usedCount = stickerManager.countByType(3);
		if (usedCount >= 20) {
			ToastUtils
					.show(this, R.string.warning_gif_count_overflow, 0);
			return;
		}

		Intent intent = new Intent(this, GifLibraryActivity.class);
		// The file paths of GIFs already placed go out as "used"; the set drops duplicate paths.
		Set<String> used = new HashSet<String>();
		for (int i = 0; i < usedCount; i++) {
			StickerBase b = stickerManager.getItem(i, 3).sticker;
			if (b != null && b instanceof GifStickerItem) {
				used.add(((GifStickerItem) b).getFilePath());
			}
		}
		intent.putExtra("used", used.toArray(new String[used.size()]));

		// The chosen GIF returns as request 3 and is added by addStickerFromIntent.
		startActivityForResult(intent, 3);
	}

	/**
	 * Starts the in-app music library through this app's own package. Its result, request 2,
	 * carries musicTitle, filePath, startTime and endTime.
	 */
	final void openMusicLibrary() {
		Intent intent = new Intent("norratec.intent.action.MUSIC_LIBRARY");
		intent.setPackage(getPackageName());
		startActivityForResult(intent, 2);
	}

	
	/**
	 * Builds the music bar once, closing other panels first. When music is set, it refreshes the
	 * bar with the track name, enables delete and sets the volume, then re-adds the bar at the
	 * bottom of the toolbar.
	 */
	private void showMusicView() {
		boolean hasChanged = dirty;
		
		if (musicView == null) {
			releaseViews();
			musicView = new MusicEditBar(this);
			musicView.setOnCutClickListener(new SlideShowMusicListener(this));
		}
		
		if (audioPath != null) {
			if (musicView != null) {
				// The name comes from musicTitle, or else from the text after the last slash.
				// "/sdcard/m/song.mp3" gives "song.mp3", while "/song.mp3" (slash at 0) or a
				// trailing slash gives "".
				int lastIndexOf = audioPath.lastIndexOf("/");
				String audioName = musicTitle;
				if (audioName == null) {
					if (lastIndexOf > 0 && lastIndexOf < (audioPath.length() - 1)) {
						audioName = audioPath.substring(lastIndexOf + 1,
								audioPath.length());
					} else {
						audioName = "";
					}
				}

				musicView.refreshView(0, 0, 0, 0, audioName, 1.0f, 1.0f);
				musicView.setDeleteBtnState(true);
			}

			// resultVolume is fixed at 1.0, and both branches give 50, so the bar is always set to
			// 50.
			float resultVolume = 1.0f;

			int vol = 0;
			if (resultVolume > 0.5) {
				vol = 100 - (int) (50);
			} else {
				vol = (int) (50);
			}
			musicView.setVolume(vol);
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)musicView.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		params.gravity=Gravity.BOTTOM;
		if (toolbarLayout.indexOfChild(musicView)<0) {
			toolbarLayout.addView(musicView, params);
			toolbarLayout.bringChildToFront(musicView);
		}
	}

	/**
	 * Detaches and releases the music picker, if there is one, and nulls it.
	 */
	final void releaseMusicSelectView() {
		if (musicSelectView != null) {
			ViewGroup vg = (ViewGroup) musicSelectView.getParent();
			if (vg != null && (vg.indexOfChild(musicSelectView) >= 0)) {
				vg.removeView(musicSelectView);
			}
			musicSelectView.release();
			musicSelectView = null;
		}
	}

	/**
	 * Closes every tool panel and clears editMode. Each panel is released and its field nulled, so
	 * the next show call builds it afresh.
	 */
	private void releaseViews() {
		editMode = false;
		// Every toolbar child goes at once, so the toolbar index checks below find nothing there;
		// each panel is still released.
		toolbarLayout.removeAllViews();
		if (musicView != null) {
			if (toolbarLayout.indexOfChild(musicView) >= 0) {
				toolbarLayout.removeView(musicView);
			}
			musicView.release();
			musicView = null;
		}
		
		if (timeBar != null) {
			if (toolbarLayout.indexOfChild(timeBar) >= 0) {
				toolbarLayout.removeView(timeBar);
			}
			timeBar.reset();
			timeBar = null;
		}
		
		if (mainEditBar != null) {
			if (toolbarLayout.indexOfChild(mainEditBar) >= 0) {
				toolbarLayout.removeView(mainEditBar);
			}
			mainEditBar.reset();
			mainEditBar = null;
		}

		if (themeListView != null) {
			if (toolbarLayout.indexOfChild(themeListView) >= 0) {
				toolbarLayout.removeView(themeListView);
			}
			themeListView.release();
			themeListView = null;
		}

		// Panels that own an image list null imageListView as they close.
		if (baseEditView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(baseEditView) >= 0) {
				editContainer.removeView(baseEditView);
			}
			baseEditView.release();
			baseEditView = null;
		}

		if (filterView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(filterView) >= 0) {
				editContainer.removeView(filterView);
			}
			filterView.release();
			filterView = null;
		}
		if (randomEditView != null) {
			if (editContainer.indexOfChild(randomEditView) >= 0) {
				editContainer.removeView(randomEditView);
			}
			randomEditView.release();
			randomEditView = null;
		}

		// This is the same activity_main view held in editContainer.
		FrameLayout edit = (FrameLayout) findViewById(R.id.activity_main);

		if (stickerBar != null) {
			if (edit != null && edit.indexOfChild(stickerBar) >= 0) {
				edit.removeView(stickerBar);
			}
			stickerBar.release();
			stickerBar = null;
		}
		
		if (stickerNewBar != null) {
			if (edit != null && edit.indexOfChild(stickerNewBar) >= 0) {
				edit.removeView(stickerNewBar);
			}
			stickerNewBar.release();
			stickerNewBar = null;
		}

		if (specialEffectView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(specialEffectView) >= 0) {
				editContainer.removeView(specialEffectView);
			}
			specialEffectView.release();
			specialEffectView = null;
		}

		if (specialEffectControlView != null) {
			specialEffectControlView.release();
			FrameLayout ave = (FrameLayout) findViewById(R.id.activity_main);
			if (ave.indexOfChild(specialEffectControlView) >= 0) {
				ave.removeView(specialEffectControlView);
			}
			specialEffectControlView = null;
		}
	}

	/**
	 * Does what releaseViews does for the container panels, and also drops the music picker. The
	 * toolbar tab panels (theme list, music bar, time bar, edit bar) stay in place; the back key
	 * uses this.
	 */
	private void releaseEditViews() {
		editMode = false;

		releaseMusicSelectView();

		if (baseEditView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(baseEditView) >= 0) {
				editContainer.removeView(baseEditView);
			}
			baseEditView.release();
			baseEditView = null;
		}

		if (filterView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(filterView) >= 0) {
				editContainer.removeView(filterView);
			}
			filterView.release();
			filterView = null;
		}

		if (randomEditView != null) {
			if (editContainer.indexOfChild(randomEditView) >= 0) {
				editContainer.removeView(randomEditView);
			}
			randomEditView.release();
			randomEditView = null;
		}

		FrameLayout edit = (FrameLayout) findViewById(R.id.activity_main);

		if (stickerBar != null) {
			if (edit != null && edit.indexOfChild(stickerBar) >= 0) {
				edit.removeView(stickerBar);
			}
			stickerBar.release();
			stickerBar = null;
		}
		
		if (stickerNewBar != null) {
			if (edit != null && edit.indexOfChild(stickerNewBar) >= 0) {
				edit.removeView(stickerNewBar);
			}
			stickerNewBar.release();
			stickerNewBar = null;
		}

		if (specialEffectView != null) {
			imageListView = null;
			if (editContainer.indexOfChild(specialEffectView) >= 0) {
				editContainer.removeView(specialEffectView);
			}
			specialEffectView.release();
			specialEffectView = null;
		}

		if (specialEffectControlView != null) {
			specialEffectControlView.release();
			FrameLayout ave = (FrameLayout) findViewById(R.id.activity_main);
			if (ave.indexOfChild(specialEffectControlView) >= 0) {
				ave.removeView(specialEffectControlView);
			}
			specialEffectControlView = null;
		}
	}

	/**
	 * Gives each slide one of the theme's transitions. transIds are resolved through TransManager,
	 * and ids it cannot find are skipped. A theme without ids falls back to random transitions,
	 * and with no theme or no slides nothing changes.
	 */
	private void applyThemeTransitions() {

		if (currentTheme != null && slideList != null) {

			Random rand = new Random(System.currentTimeMillis());
			if (transManager == null) {
				transManager = TransManager.getInstance(getApplicationContext());
			}

			if (currentTheme.transIds != null && currentTheme.transIds.size() > 0) {

				int usedTransCount = currentTheme.transIds.size();
				List<TransRes> usedTransList = new ArrayList<TransRes>();

				for (int i = 0; i < usedTransCount; i++) {
					int index = currentTheme.transIds.get(i);
					TransRes trans = transManager.findRes(index);
					if (trans != null) {
						usedTransList.add(trans);
					}
				}

				if (usedTransList != null && usedTransList.size() > 0) {

					// The previous pick starts at 0, so in the random modes the first slide moves
					// off index 0 whenever there are two or more transitions.
					int prevTransIndex = 0;
					usedTransCount = usedTransList.size();

					for (int i = 0; i < slideList.size(); i++) {
						VideoImageRes image = slideList.get(i);

						int transIndex = 0;

						// mode 1 walks the list in order, the others pick at random avoiding repeats
						if (currentTheme.transOrderMode == 1) {
							transIndex = prevTransIndex;
							prevTransIndex = (prevTransIndex + 1) % usedTransCount;
						} else if (currentTheme.transOrderMode == 2) {
							// Mode 2 treats indices as pairs (0,1), (2,3). A pick that is the
							// partner of the previous one moves up a pair, and an exact repeat
							// moves up one. With 4 transitions, previous 1 and pick 0: 0 is even
							// and previous is 0+1, so the pick becomes 2, and 2 % 4 = 2.
							transIndex = Math.abs(rand.nextInt()
									% usedTransCount);
							if ((transIndex % 2) == 0) {
								if (prevTransIndex == (transIndex + 1)) {
									transIndex += 2;
								}
							} else {
								if (prevTransIndex == (transIndex - 1)) {
									transIndex += 1;
								}
							}
							if (prevTransIndex == transIndex) {
								transIndex += 1;
							}
							// Wraps back into range. For example, with 4 transitions, a pick of 3
							// after 2 becomes 4, and 4 % 4 = 0.
							transIndex = transIndex % usedTransCount;
							prevTransIndex = transIndex;
						} else {
							transIndex = Math.abs(rand.nextInt()
									% usedTransCount);
							// A repeat moves to the next index, wrapping. With a single
							// transition, 1 % 1 = 0, so every slide gets index 0.
							if (prevTransIndex == transIndex) {
								transIndex += 1;
								transIndex = transIndex % usedTransCount;
							}
							prevTransIndex = transIndex;
						}

						TransRes trans = usedTransList.get(transIndex);
						// applyThemeToImages later sets duration and motion on the TransRes each
						// slide holds here.
						image.setTransRes(trans.copy());
					}
				}
			} else {
				applyRandomTransitions();
			}
		}
	}

	/**
	 * Gives every slide a random transition from indices 1 to transCount-1, as in loadImages;
	 * index 0 is used when getRes returns null.
	 */
	final void applyRandomTransitions() {
		if (slideList != null && slideList.size() > 0) {

			if (transManager == null) {
				transManager = TransManager.getInstance(getApplicationContext());
			}

			Random rand = new Random(System.currentTimeMillis());
			int transCount = transManager.getCount();
			int prevRand = -1;
			for (VideoImageRes image : slideList) {
				int transIndex = Math
						.abs(rand.nextInt() % (transCount - 1));
				if (prevRand == transIndex) {
					transIndex++;
					transIndex = transIndex % (transCount - 1);
				}
				TransRes trans = transManager
						.getRes(transIndex + 1).copy();
				if (trans == null) {
					trans = transManager.getRes(0);
				}
				image.setTransRes(trans);
			}
		}
	}

	

	/**
	 * Drops the bitmap references of the current theme's prefix, postfix, overlay and extra images
	 * without recycling them. With no theme it does nothing.
	 */
	private void clearThemeImages() {
		if (currentTheme != null) {
			List<ThemeImageItem> items = null;

			items = currentTheme.prefixImages;
			if (items != null) {
				for (ThemeImageItem won : items) {
					won.bitmap = null;
				}
			}

			items = currentTheme.postfixImages;
			if (items != null) {
				for (ThemeImageItem won : items) {
					won.bitmap = null;
				}
			}

			items = currentTheme.overlayImages;
			if (items != null) {
				for (ThemeImageItem won : items) {
					won.bitmap = null;
				}
			}

			items = currentTheme.extraImages;
			if (items != null) {
				for (ThemeImageItem won : items) {
					won.bitmap = null;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppResources.refresh();
		if (slideView != null) {
			// Hands the slide list back to the player before it resumes; a refresh task follows
			// 100 ms later.
			slideView.setSrcList(slideList);
			slideView.resume();
		}

		mHandler.postDelayed(new SlideShowRefreshTask(this), 100);
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (slideView != null) {
			slideView.pause();
		}

		// Once paused, the play button is shown again so playback can be restarted.
		playButton.setVisibility(View.VISIBLE);
		playing = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onCleanup() {
	}


	final void shareVideo(final List<PreviewItem> stickerItems) {
		
		// Already saved: the share screen reopens with the previous parameters, and nothing is
		// rebuilt or rendered again.
		if (saved && convertParam != null) {
			// SlideShowApplication.enabled is true for a saved reshare and false before a new
			// render; onActivityResult then sets it from the returned saved flag.
			SlideShowApplication.enabled = true;
			Intent intent = new Intent(SlideShowActivity.this, ShareActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("param", convertParam);
			intent.putExtras(bundle);
			intent.putExtra("isSaved", true);
			startActivityForResult(intent, 2007);
			return;
		}
		
		convertParam = new VideoConvertParam();
		convertParam.mSrcLists = slideList;
		// A theme item put into the list moves the themes after it by one, so a saved index above
		// 4 is moved back. For example, 7 is saved as 6, while 3 stays 3.
		convertParam.themeIndex = curThemeIndex;
		// The theme shown, not the last one tapped: a locked theme is tapped but never applied.
		if (currentTheme != null) {
			convertParam.themeName = currentTheme.name;
		}
		

		if (insertedItem!=null) {
			if (curThemeIndex > 4) {
				convertParam.themeIndex = curThemeIndex - 1;
			}
		}
		
		convertParam.audioPath = null;
		if (slideView != null) {
			convertParam.durationMSecs = slideView.getDuration();

			// The output goes to a folder named after the app on external storage, as
			// appname_millis.mp4; the folder is created if it is missing.
			String	outputFileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
			
			File outputDir = new File(outputFileName);
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}
			
			outputFileName = outputFileName + "/" + getResources().getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".mp4";

			convertParam.outputFileName = outputFileName;

			/* Audio information */
			convertParam.audioPath = slideView.getAudioPath();
			int audioStartTime = slideView.getAudioStartTime();
			int audioEndTime = slideView.getAudioEndTime();
			int audioDuration = slideView.getAudioDuration();
			// An end of -1 means the end of the audio, so the full duration is used.
			if (audioEndTime == -1) {
				audioEndTime = audioDuration;
			}
			// A range shorter than 100 ms drops the audio. For example, start 2000 and end 2050
			// give 50, so there is no sound.
			if (audioEndTime - audioStartTime < 100) {
				convertParam.audioPath = null;
				convertParam.audioStartMs = audioStartTime;
				convertParam.audioEndMs = audioEndTime;
			} else {
				convertParam.audioStartMs = audioStartTime;
				convertParam.audioEndMs = audioEndTime;
				// Audio longer than the video is cut to start plus the video length. For example,
				// 60000 ms of audio, start 5000 and a 30000 ms video give an end of 35000. A zero
				// audio duration drops the audio.
				if (audioDuration != 0) {

					int duration = slideView.getDuration();
					if (audioDuration > duration) {
						convertParam.audioEndMs = slideView.getAudioStartTime()
								+ duration;
					}
				} else {
					convertParam.audioPath = null;
				}
			}
			convertParam.audioPlayAtMs = 0;
			convertParam.audioTotalMSecs = slideView.getAudioTotalDuration();
			convertParam.audioCycle = slideView.isCycleAudio() ? 1 : 0;
		}
		
		// Image and text stickers become timed overlays at their preview position and size. Start
		// and end are ratios of the video length; for example, 0.25 of 20000 ms is 5000 ms. An end
		// ratio of exactly 1 is pinned to the full length. GIF items (type 3) skip this loop and
		// are handled below.
		if (stickerItems != null) {
			convertParam.imags = new ArrayList<VideoImage>();
			for (int i = 0; i<stickerItems.size(); i++) {
				PreviewItem pi = stickerItems.get(i);
				if (pi != null) {
					File file = new File(pi.getFilePath());
					if (file.exists()) {
						VideoImage vi = new VideoImage();
						vi.imageFileName = pi.getFilePath();
						vi.i_overlayX = 0;
						vi.i_overlayY = 0;
						StickerItem item = stickerManager.getItemById(pi.id);

						if (item.type == 3) {
							continue;
						}
				
						vi.i_startMSec = item.startRatio*convertParam.durationMSecs;
						vi.i_endMSec = item.endRatio*convertParam.durationMSecs;

						vi.i_overlayX = pi.getX()+0;
						vi.i_overlayY = pi.getY()+0;
						vi.i_width = pi.getWidth();
						vi.i_height =pi.getHeight();
						if (item.endRatio==1) {
							vi.i_endMSec = convertParam.durationMSecs;
						}
						convertParam.imags.add(vi);
					}
					// Once read, each non-GIF preview bitmap is detached and recycled.
					Bitmap b = pi.getBitmap();
					if (b!=null) {
						pi.setBitmap(null);
						if (!b.isRecycled()) {
							b.recycle();
						}
					}
				}
			}
		} else {
			convertParam.imags = null;
		}
		
		
		// Every GIF sticker becomes a VideoGif with its file, type, time range and four corner
		// points in GL coordinates.
		if (stickerItems != null) {
			convertParam.gifs = new ArrayList<VideoGif>();
			for (int i = 0; i<stickerItems.size(); i++) {
				PreviewItem pi = stickerItems.get(i);
				if (pi != null) {
					StickerItem item = stickerManager.getItemById(pi.id);
					if (!(item.sticker instanceof GifStickerItem)) {
						continue;
					}
					VideoGif vg  = new VideoGif();
					vg.imageFileName = (((GifStickerItem) item.sticker).getFilePath());
					vg.fileType = (((GifStickerItem) item.sticker).getFileType());
					vg.i_startMSec =  item.startRatio*convertParam.durationMSecs;
					vg.i_endMSec = item.endRatio*convertParam.durationMSecs;
					if (item.endRatio==1.0f) {
						vg.i_endMSec = convertParam.durationMSecs;
					}
					
					int W = item.sticker.getWidth();
					int H = item.sticker.getHeight();
					// Corner points of the sticker before transformation.
					float[] points = new float[8];
					// The order is bottom-left, bottom-right, top-left, top-right, in view
					// coordinates where y grows downward.
					points[0] = 0;
					points[1] = H;
					points[2] = W;
					points[3] = H;
					points[4] = 0;
					points[5] = 0;
					points[6] = W;
					points[7] = 0;
					
					item.sticker.matrix.mapPoints(points);// Get the actual coordinates of the sticker.
					for (int ix = 0; ix<points.length; ix++) {// Convert to the OpenGL coordinate system, x[-1,1], y[-1,1].
						// x is divided by the surface width and mapped to 2x-1. y is handled the
						// same way but negated, because view y grows downward. On a 1000x1000
						// surface, a corner at (250, 750) becomes (-0.5, -0.5).
						points[ix] = points[ix]/slideView.getSfcView_faces().getWidth();
						points[ix] = points[ix]*2-1;
						// This inner increment moves to the y of each pair, so the loop walks four
						// x,y pairs.
						ix++;
						points[ix] = points[ix]/slideView.getSfcView_faces().getHeight();
						points[ix] = -(points[ix]*2-1);
					}
					vg.coord = points;
					convertParam.gifs.add(vg);
					String imageFileName = vg.imageFileName;
				}
			}
		} else {
			convertParam.gifs = null;
		}

		// Each effect from copy() has its filter set to null before it goes into the parameters.
		// With no effects, the list is null.
		if (specialEffectManager != null) {
			int count = specialEffectManager.getEffectCount();
			if (count > 0) {
				ArrayList<SpecialEffectRes> lists = new ArrayList<SpecialEffectRes>();
				for (int i = 0; i < count; i++) {
					SpecialEffectRes destRes = specialEffectManager.getEffect(i).copy();
					destRes.setFilter((GPUImageFilter) null);
					lists.add(destRes);
					destRes.getName();
				}

				convertParam.specialEffectLists = lists;
			} else {
				convertParam.specialEffectLists = null;
			}

		} else {
			convertParam.specialEffectLists = null;
		}
		
		if (slideView!=null) {
			// The player is readied for saving before the share screen starts; its result returns
			// as request 2007.
			slideView.prepareForSave();
		}
		
		SlideShowApplication.enabled = false;
		Intent intent = new Intent(SlideShowActivity.this, ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("param", convertParam);
		intent.putExtras(bundle);
		intent.putExtra("isSaved", false);
		startActivityForResult(intent, 2007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled GIF pick, with no GIF stickers and no sticker bar open, leaves edit mode, so
		// the back key goes on to the quit dialog.
		if (requestCode == 3 && resultCode == RESULT_CANCELED) {
			if (stickerManager != null && stickerManager.countByType(3) == 0) {
				if (stickerBar == null) {
					editMode = false;
				}
			}
		}
		
		// saved is cleared for every result and is set again only by a share result that carries
		// isSaved.
		saved = false;
		if (requestCode == 2007 && resultCode == 2007) {
			if (data!=null) {
				 saved = data.getBooleanExtra("isSaved", false);
				 SlideShowApplication.enabled = saved;
				 // If the share screen reports the video as not saved, the rendered file is
				 // deleted.
				 if (!saved && convertParam!=null) {
						String fileName = convertParam.outputFileName;
						if (fileName!=null) {
							try {
								File file = new File(fileName);
								if (file.exists()) {
									file.delete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
			}
		} else if (requestCode == 2005) {//添加从手机中选择音乐
			// Request 2005 returns a music file picked from the device, which goes into the music
			// picker's local list.
			if (data != null) {
				String selectMusicPath = data.getStringExtra("AudioPath");
				if (selectMusicPath != null && !TextUtils.isEmpty(selectMusicPath)) {
					if (musicSelectView!=null && selectMusicPath != null) {
						ArrayList<String> arrayList=new ArrayList<>();
						arrayList.add(selectMusicPath);
						musicSelectView.setLocalSdMusicList(arrayList);
					}
					
				}
			}
		} else if (requestCode == 2006 && resultCode == 2006) {//添加从本地添加图片
			// Request 2006 rebuilds the slides in the new pick order. Slides already present are
			// moved over with their settings, new ones are created, and picks whose files are
			// missing are dropped.
			List<ImageMediaItem> selectedImages = MediaStoragePaths.imageItems;
			if (selectedImages == null || selectedImages.size() <= 0) {
				finish();
				return;
			}

			saved = false;
			if (slideList == null) {
				slideList = new ArrayList<VideoImageRes>();
			}

			if (transManager == null) {
				transManager = TransManager.getInstance(getApplicationContext());
			}

			Random rand = new Random(System.currentTimeMillis());
			int transCount = transManager.getCount();

			List<VideoImageRes> oldList = new ArrayList<VideoImageRes>();
			List<VideoImageRes> newList = new ArrayList<VideoImageRes>();

			for (int i = 0; i < selectedImages.size(); i++) {
				ImageMediaItem item = selectedImages.get(i);

				boolean bContained = false;

				VideoImageRes newImg = null;
				// Only the very same ImageMediaItem object counts as already present; an equal
				// path in a different object makes a new slide.
				for (int j = 0; j < slideList.size(); j++) {
					newImg = slideList.get(j);
					if (newImg != null) {
						ImageMediaItem ami = newImg.getMediaItem();
						if (ami == item) {
							if (ami != null) {
								bContained = true;
								break;
							}
						}
					}
				}

				if (bContained) {
					slideList.remove(newImg);
					oldList.add(newImg);
				} else {
					newImg = new VideoImageRes();
					String file = item.getPath();
					File f = new File(file);
					if (f.exists()) {
						newImg.setMediaItem(item);

						oldList.add(newImg);
						newList.add(newImg);
					} else {
						selectedImages.remove(item);
						i--;
					}
				}
			}

			// Slides still left here were not picked again. Their bitmap is recycled unless a kept
			// slide shares its source; either way the reference is dropped.
			for (VideoImageRes vr : slideList) {
				if (vr.isBitmapLoaded()) {
					boolean has = false;
					for (VideoImageRes op : oldList) {
						if (op.isSameSource(vr)) {
							has = true;
							break;
						}
					}
					if (!has) {
						Bitmap bitmap = vr.getBitmap();
						vr.setBitmap(null);
						recycleBitmap(bitmap);
					} else {
						vr.setBitmap(null);
					}
				}
			}

			slideList.clear();

			// On the now empty list, updateCurrentImage just zeroes the play position.
			updateCurrentImage();
			
			// oldList holds kept and new slides in pick order; newList holds only the new ones.
			slideList = oldList;

			applyThemeTransitions();

			// Only the new slides get theme motion, border and captions; invalidate is false, so
			// no cache files are deleted.
			applyThemeToImages(newList, false);

			updateTimeline();

			MediaStoragePaths.imageItems = null;
			

			if (slideView != null) {
				// When the first slide is no longer the one showing, a start task runs on the UI
				// thread.
				if (slideList.size() > 0 && slideList.get(0) != slideView.getCurImageRes()) {
					runOnUiThread(new SlideShowStartTask(this));
				}
			}

			// Each open panel gets the rebuilt list, since slideList now points to a different
			// list object.
			if (baseEditView != null) {
				baseEditView.setSrcList(slideList);
			}

			if (filterView != null) {
				filterView.setSrcList(slideList);
			}

			if (randomEditView != null) {
				randomEditView.setSrcList(slideList);
			}
		}	else if (requestCode == 2007 && resultCode == 2008) {//分享后返回初始界面
			// When the share screen asks to go home, its result intent is reused to open
			// HomeActivity with CLEAR_TOP.
			data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			data.setClass(SlideShowActivity.this, HomeActivity.class);
			startActivity(data);
		}	else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {//从音乐库获取音乐
			// A library pick replaces the music, and the bar shows delete and a volume of 50.
			musicTitle = data.getStringExtra("musicTitle");
			setAudioFile(data.getStringExtra("filePath"), data.getIntExtra("startTime", 0),
					data.getIntExtra("endTime", 0));
			if (musicView != null) {
				musicView.setDeleteBtnState(true);
				musicView.setVolume(50);
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
			addStickerFromIntent(data);
		}
	}

	/**
	 * Adds the GIF from the library result to the player and records it in the manager as type 3.
	 * The sticker bar is opened on type 3 when there is none; otherwise it is refreshed on the
	 * current stickerType. Even if the player returns null, the bar still opens or refreshes.
	 */
	private void addStickerFromIntent(Intent data) {
		int fileType = data.getIntExtra("fileType", 0);
		String path = data.getStringExtra("filePath");
		if (path == null) {
			return;
		}

		StickerBase sticker = slideView.addGifSticker(fileType,
				path);

		if (stickerManager != null) {
			if (sticker != null) {
				saved = false;
				StickerItem item = new StickerItem();
				item.name = sticker.name;
				item.sticker = sticker;
				item.type = 3;
				stickerManager.addItem(item);
			}
		}

		if (stickerBar == null) {
			showStickerControl(3);
		} else {
			stickerBar.refresh(stickerManager, stickerType);
		}
	}

	final void initThemeManager() {
		themeManager = new ThemeManager(this);
	}


	/**
	 * Receives callbacks from the player. Each one passes its view work to mHandler or
	 * runOnUiThread rather than touching views directly.
	 */
	class SlideEventHandler implements SlideView.SlideEventListener {
		final SlideShowActivity activity = SlideShowActivity.this;
		final SlideShowActivity slideShowActivity = SlideShowActivity.this;
		@Override
		public void hideProcessDialog() {
			mHandler.post(new SlideShowRefreshRunnable(this));
		}

		@Override
		public void onCurPlayUpdate(int index) {
			// Selections are posted 50 ms later and skipped once when skipNextUpdate is set.
			if (imageListView != null && !skipNextUpdate) {

				mHandler.postDelayed(new SlideShowImageSelectRunnable(this, index),50);
			}
			if (imageListView2 != null && !skipNextUpdate) {
				mHandler.postDelayed(new SlideShowImageSelectRunnable2(this, index),50);
			}

			skipNextUpdate = false;
		}

		@Override
		public void onPlayFinish() {
			runOnUiThread(new SlideShowShowRunnable(this));
		}

		@Override
		public void onTimeUpdate(int currentTime) {
				runOnUiThread(new SlideShowProgressRunnable(this, currentTime));
		}

		@Override
		public void showProcessDialog() {
			mHandler.post(new ProcessDialogRunnable(this));
		}

		@Override
		public void onAudioRefreshView(int audioStartTime, int audioEndTime,
				int audioPlayAtTime, int audioTotalTime, String audioTitle,
				float leftVolume, float rightVolume) {
			// When music is set, its name is shown, preferring musicTitle over the file name after
			// the last slash. Without music, the bar is refreshed with an empty name.
			if (audioPath != null && musicView != null) {
				saved = false;
				int lastIndexOf = audioPath.lastIndexOf("/");
				String audioName = "";
				if (musicTitle != null) {
					audioName = musicTitle;
				} else {
					if (lastIndexOf > 0 && lastIndexOf < (audioPath.length() - 1)) {
						audioName = audioPath.substring(lastIndexOf + 1,
								audioPath.length());
					} else {
						audioName = "";
					}
				}
				if (musicView != null) {
					musicView.refreshView(audioStartTime, audioEndTime,
							audioPlayAtTime, audioTotalTime, audioName,
							leftVolume, rightVolume);
				}

			} else {// 没有音频文件
				if (musicView != null) {
					musicView.refreshView(audioStartTime, audioEndTime,
							audioPlayAtTime, audioTotalTime, "",
							leftVolume, rightVolume);
				}
			}
		}
	}

	/**
	 * Maps the player's current time onto a slide. The theme prefix and its transition come first;
	 * then each slide takes duration+extra, followed by its transition. Example with no prefix,
	 * 3000 ms slides, 1000 ms transitions and a time of 3500: slide 0 ends at 3000 and its
	 * transition at 4000, so the index is 0, reverseTransition true, offset 500 and progress 0.5.
	 */
	final void updateCurrentImage() {
		curFrameIndex = 0;
		curImageIndex = 0;
		curImageOffset = 0;
		curImageProgress = 0.0f;
		reverseTransition = false;
		curImageRes = null;

		if (slideList == null || slideList.size() == 0) {
			return;
		}

		int time = slideView.getCurPlayTimeMs();
		int playAccTime = 0;
		curImageIndex  = 0;
		boolean ended = false;
		// Inside the prefix the index stays 0 and curImageRes null.
		if (currentTheme != null && currentTheme.hasPrefix) {
			playAccTime += currentTheme.prefixDuration + currentTheme.prefixTransDuration;
			if (playAccTime >= time) {
				ended = true;
			} 
		}
		
		if (!ended) {
			for (VideoImageRes tmp : slideList) {
				playAccTime += tmp.getDuration() + tmp.getExtraDuration();
				if (playAccTime >= time) {
					curImageOffset = time - (playAccTime - tmp.getDuration() - tmp.getExtraDuration());
					curImageProgress = ((float) curImageOffset) * 1.0f / ((float) (tmp.getDuration() + tmp.getExtraDuration()) * 1.0f);
					curImageRes = tmp;
					break;
				} else {
					playAccTime += tmp.getTransDuration();
					if (playAccTime >= time) {
						reverseTransition = true;
						curImageOffset = time - (playAccTime - tmp.getTransDuration());
						curImageProgress = ((float) curImageOffset) * 1.0f / (float) (tmp.getTransDuration() * 1.0f);
						curImageRes = tmp;
						break;
					}
				}
				// Past the last slide the loop ends with curImageIndex equal to the slide count
				// and curImageRes null.
				curImageIndex++;
			}
		}
	}

	// Recomputes the current play position and total length and posts them to the UI.
	/**
	 * The player takes the edited slides, and the timeline follows them.
	 */
	final void refreshSlides() {
		if (slideView != null) {
			slideView.setSrcList(slideList);
			updateCurrentImage();
		}
		updateTimeline();
	}

	/**
	 * The slides' transitions changed: their lengths move the timeline.
	 */
	final void refreshTransitions() {
		if (slideView != null) {
			updateCurrentImage();
		}
		updateTimeline();
	}

	/**
	 * Pauses the player's preview, if the player exists.
	 */
	final void pausePreview() {
		if (slideView != null) {
			slideView.pausePreview();
		}
	}

	/**
	 * Does the reverse of updateCurrentImage. The total is prefix + each slide's
	 * duration+extra+transition, less the last slide's transition, + postfix. Two 3000 ms slides
	 * with 1000 ms transitions give 3000+1000+3000+1000-1000 = 7000. With index 0,
	 * reverseTransition and progress 0.5, the time is 4000-1000+500 = 3500.
	 */
	final synchronized void updateTimeline() {
		int time = 0;
		int totalTime = 0;

		if (currentTheme != null && currentTheme.hasPrefix) {
			totalTime += currentTheme.prefixDuration + currentTheme.prefixTransDuration;
		}
		int index = 0;
		if (slideList != null) {

			// Locks the list the same way onItemRemoved does, so a removal cannot change it
			// mid-sum.
			synchronized (slideList) {

				for (VideoImageRes tmp : slideList) {
					totalTime += tmp.getDuration();
					totalTime += tmp.getExtraDuration();
					totalTime += tmp.getTransDuration();

					if (index == curImageIndex) {
						if (reverseTransition) {
							time = totalTime - tmp.getTransDuration()
									+ ((int) (curImageProgress * tmp.getTransDuration()));
						} else {
							time = totalTime - tmp.getDuration() - tmp.getExtraDuration() - tmp.getTransDuration()
									+ ((int) (curImageProgress * (tmp.getDuration() + tmp.getExtraDuration())));
						}
					}

					index++;

				}

				// The last slide's transition is taken back out of the total.
				if (slideList.size() > 0) {
					VideoImageRes tmp = slideList.get(slideList.size() - 1);
					totalTime -= tmp.getTransDuration();
				}
			}
		}

		if (currentTheme != null && currentTheme.hasPostfix) {
			totalTime += (currentTheme.postfixDuration) + (currentTheme.postfixTransDuration);
		}

		// The results are posted through mHandler and not written to the views here.
		mHandler.post(new SlideShowTimeUpdateTask(this, time, totalTime));
	}


	/**
	 * Pauses the player and switches themes. A null-to-null switch stops right after the pause.
	 * Otherwise it drops the old theme's images, captures the play position, loads the new theme,
	 * and applies its timing, transitions, looks, music and effects. It then resets the progress
	 * and starts playback 100 ms later.
	 */
	final void applyTheme(ThemeInfo theme) {
		String musicPath = null;
		musicTitle = null;
		if (slideView != null) {
			slideView.pause();
		}

		if (currentTheme == null && theme == null) {
			return;
		}

		saved = false;

		int lastBorderType = 0;
		int lastCaptionMode = 0;
		int lastCaptionFont = -1;
		String lastCaptionText = null;

		// The old border and caption settings are kept so the code below can tell whether cached
		// slide images need redrawing.
		if (currentTheme != null) {
			clearThemeImages();

			lastBorderType = currentTheme.borderType;
			lastCaptionMode = currentTheme.captionMode;
			lastCaptionFont = currentTheme.captionFont;
			lastCaptionText = currentTheme.captionText;
		}

		// The position is captured before the theme changes; updateTimeline below turns it into a
		// time on the new timeline.
		updateCurrentImage();

		currentTheme = theme;
		// An external theme (sourceType 1) whose folder is unset or missing is dropped, leaving no
		// theme.
		if (currentTheme != null && currentTheme.sourceType == 1) {
			if (currentTheme.folderPath != null) {
				try {
					File themeFolder = new File(currentTheme.folderPath);
					if (!themeFolder.exists()) {
						currentTheme = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				currentTheme = null;
			}
		}

		boolean needUpdate = false;

		if (currentTheme != null) {
			currentTheme.load(this);

			// The theme's frame rate becomes the global VideoParam.FPS.
			VideoParam.FPS = currentTheme.fps;

			applyThemeTransitions();

			// needUpdate is set when the border type or caption mode changes, when the font
			// changes in mode 1, or when the caption text changes in mode 2. Only then are cache
			// files deleted and slides redrawn.
			if (lastBorderType != currentTheme.borderType) {
				needUpdate = true;
			} else if (lastCaptionMode != currentTheme.captionMode) {
				needUpdate = true;
			} else if (currentTheme.captionMode == 1
					&& lastCaptionFont != currentTheme.captionFont) {
				needUpdate = true;
			} else if (currentTheme.captionMode == 2
					&& lastCaptionText != currentTheme.captionText) {
				needUpdate = true;
			}

			applyThemeToImages(slideList, needUpdate);

			if (currentTheme.musicFile != null && slideView != null) {
				// A bundled theme (sourceType 0) copies its asset music once into the app's
				// private Music folder, named after the text following the last slash. An external
				// theme uses folder + music file when that file exists.
				if (currentTheme.sourceType == 0) {
					String fileName = currentTheme.musicFile;
					int indexSlash = fileName.lastIndexOf("/");
					if (indexSlash >= 0 && indexSlash < fileName.length()) {
						fileName = fileName.substring(indexSlash + 1);
					}

					File dest = this.getDir("Music",
							Context.MODE_PRIVATE);
					File destFile = new File(dest, fileName);
					if (!destFile.exists()) {
						copyAssetToFile(getApplicationContext(),
								currentTheme.musicFile, destFile);
					}
					musicPath = destFile.getAbsolutePath();
				} else if (currentTheme.hasMusic) { // external file
					String externalPath = currentTheme.folderPath + File.separator
							+ currentTheme.musicFile;
					File musicFile = new File(externalPath);
					if (musicFile.exists()) {
						musicPath = externalPath;
					}
				}
				// Theme music plays from 0 to its end (-1) and loops; without music, the previous
				// audio stays.
				if (musicPath != null) {
					audioPath = musicPath;
					slideView.setAudio(musicPath, 0, -1);
					slideView.setCycleAudio(true);
				}
			}

			// Effects are looked up by name, and names not found are skipped. A theme without
			// effects clears the manager.
			if (currentTheme.specialEffects != null) {
				SpecialEffectList specificEffects = new SpecialEffectList();
				if (specialEffectManager == null) {
					specialEffectManager = new SpecialEffectManager();
				}
				specialEffectManager.clear();
				for (int i = 0; i < currentTheme.specialEffects.size(); i++) {
					SpecialEffectRes item = specificEffects.findByName(currentTheme.specialEffects.get(i));
					if (item != null) {
						SpecialEffectRes copy = item.copy();
						specialEffectManager.addEffect(copy);
						slideView.setSpecialEffectShowManager(specialEffectManager);
					}
				}
			} else {
				if (specialEffectManager != null) {
					specialEffectManager.clear();
				}
			}

			// The theme's image references are dropped again once its settings are applied.
			clearThemeImages();

		}
		updateTimeline();

		mHandler.post(new SlideShowProgressResetTask(this));

		// The label shows 00:00 and the play button is hidden before playback starts 100 ms later.
		currentTimeView.setText("00:00");

		playButton.setVisibility(View.INVISIBLE);

		if (slideView != null) {
			slideView.setTheme(currentTheme);

			mHandler.postDelayed(new SlideShowPlayTask(this), 100);
		}
	}

	/**
	 * For each slide in imageList it sets the transition duration (unless the theme gives -1), the
	 * transition and slide motion, the border and the captions. With invalidate, it also deletes
	 * the slide's cache file and asks the player to redraw it.
	 */
	private void applyThemeToImages(List<VideoImageRes> imageList,
			boolean invalidate) {
		if (currentTheme == null || imageList == null || slideList == null) {
			return;
		}

		Random rand = new Random(System.currentTimeMillis());

		// Durations are set for the whole slide list, not just imageList.
		applyThemeFrameEffects();

		WBBorderRes border = null;
		if (currentTheme.borderType == 1) {
			border = BorderFactory.create("border08", "border/border08/icon.png", "border/border08/l.png",
					"border/border08/r.png", "border/border08/t.png", "border/border08/b.png",
					"border/border08/l-t.png", "border/border08/l-b.png", "border/border08/r-t.png",
					"border/border08/r-b.png");
		}

		for (int i = 0; i < imageList.size(); i++) {
			VideoImageRes image = imageList.get(i);



			TransRes transRes = image.getTransRes();

			if (transRes != null) {

				if (currentTheme.transDuration != -1) {
					transRes.setDuration(currentTheme.transDuration);
				}

				List<ThemeTransItem> transItems = currentTheme.transItems;

				if (transItems != null && transItems.size() > 0) {
					ThemeTransItem transItem = null;
					int size = currentTheme.transItems.size();
					if (currentTheme.transItemMode == 0) {
						// Mode 0 picks an item at random. Any other mode goes round by slide
						// index; with 3 items, slide 4 gets item 4 % 3 = 1.
						int index = Math.abs(rand.nextInt() % size);
						transItem = currentTheme.transItems.get(index);
					} else {
						int index = i % size;
						transItem = currentTheme.transItems.get(index);
					}
					if (transItem != null) {
						transRes.setMotionEnabled(true);

						transRes.setStartScale(transItem.startScale);
						transRes.setEndScale(transItem.endScale);
						transRes.setStartOffset(new PointF(transItem.startX,
								transItem.startY));
						transRes.setEndOffset(new PointF(transItem.endX,
								transItem.endY));
						transRes.setRange(transItem.rangeStart,
								transItem.rangeEnd);
					} else {
						transRes.setMotionEnabled(false);
					}
				} else {
					transRes.setMotionEnabled(false);
				}

			}

			List<ThemeTransItem> ptList = currentTheme.overlayItems;

			if (ptList != null && ptList.size() > 0) {

				ThemeTransItem pti = null;
				int size = currentTheme.overlayItems.size();
				if (currentTheme.overlayItemMode == 0) {
					int index = Math.abs(rand.nextInt() % size);
					pti = currentTheme.overlayItems.get(index);
				} else {
					int index = i % size;
					pti = currentTheme.overlayItems.get(index);
				}
				if (pti != null) {
					image.setMotionEnabled(true);
					image.setStartScale(pti.startScale);
					image.setEndScale(pti.endScale);

					image.setStartOffset(new PointF(pti.startX, pti.startY));
					image.setEndOffset(new PointF(pti.endX, pti.endY));
					image.setRange(pti.rangeStart, pti.rangeEnd);
				} else {
					image.setMotionEnabled(false);
				}
			} else {
				image.setMotionEnabled(false);
			}

			// Border type 1 gives every slide the border08 border built above; any other type
			// clears the border.
			if (currentTheme.borderType == 1) {
				image.setBorder(border);
			} else {
				image.setBorder((WBBorderRes) null);
			}

			// Caption mode 2 leaves each slide's caption settings as they are.
			if (currentTheme.captionMode == 0) {
				image.setThemeCaption(true);
			} else if (currentTheme.captionMode == 1) {
				image.setThemeCaption(false);
				image.setCaptionFont(currentTheme.captionFont);
			}

			if (invalidate) {
				String file = image.getCachePath();
				if (file != null) {
					try {
						File f = new File(file);
						if (f.exists()) {
							f.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (slideView != null) {
					slideView.refreshImage(image);
				}
			}
		}
	}

	/**
	 * The first slide gets firstImageDuration, the last lastImageDuration and the rest
	 * middleImageDuration. A single slide counts as the first.
	 */
	private synchronized void applyThemeFrameEffects() {
		if (currentTheme == null || slideList == null) {
			return;
		}

		for (int i = 0; i < slideList.size(); i++) {
			VideoImageRes image = slideList.get(i);
			if (i == 0) {
				image.duration = currentTheme.firstImageDuration;
			} else if (i == (slideList.size() - 1)) {
				image.duration = currentTheme.lastImageDuration;
			} else {
				image.duration = currentTheme.middleImageDuration;
			}
		}
	}

	/**
	 * Touching a list pauses the player, shows the play button, and captures the play position for
	 * updateTimeline.
	 */
	@Override
	public void onTouchDown() {
		if (slideView != null) {
			slideView.pause();
			playButton.setVisibility(View.VISIBLE);
		}

		updateCurrentImage();
	}

	/**
	 * Collapses whichever panels are open and pauses the player.
	 */
	@Override
	public void onPushClick() {
		if (baseEditView != null) {
			baseEditView.collapse();
		}

		if (filterView != null) {
			filterView.collapse();
		}

		if (randomEditView != null) {
			randomEditView.collapse();
		}
		
		if (slideView!=null) {
			slideView.pause();
		}
	}

	/**
	 * After a reorder with a theme, durations are reassigned by position, so a slide moved to the
	 * front takes the first-slide length; the timeline is then recomputed.
	 */
	@Override
	public synchronized void onListChanged() {
		if (slideView == null) return;
		
		saved = false;
		
		applyThemeFrameEffects();

		updateTimeline();
	}

	@Override
	public void onItemSelected(int index) {
		if (slideView != null) {
			if (slideList != null && index >= 0 && index < slideList.size()) {
				VideoImageRes selectedImage = slideList.get(index);
				SlideShowActivity.this.runOnUiThread(new ImageAddRunnable(this, selectedImage));
			} else {
				// An index equal to the slide count opens the multi-photo picker, loaded with the
				// current slides' items; the result returns as request 2006.
				if (slideList != null && index == slideList.size()) {
					Intent intent = new Intent(this,
							TemplateMultiPhotoSelectorActivity.class);
					List<ImageMediaItem> images = new ArrayList<ImageMediaItem>();

					for (VideoImageRes res : slideList) {
						ImageMediaItem item = res.getMediaItem();
						if (item != null) {
							images.add(item);
						}
					}

					MediaStoragePaths.imageItems = images;
					intent.putExtra("AddImage", true);
					startActivityForResult(intent, 2006);
				}
			}
		}
	}

	/**
	 * Removes one slide while holding the slide list's lock, as updateTimeline does. Removing the
	 * slide now showing posts a task to step back. The bitmap is recycled only when no remaining
	 * slide shares its source. The cache file is deleted, and durations and the timeline are
	 * recomputed.
	 */
	@Override
	public synchronized void onItemRemoved(int index) {
		if (slideList == null) {
			return;
		}
		synchronized (slideList) {
			if (slideView != null) {
				// The position is captured before the removal changes the list.
				updateCurrentImage();
			} else {
				return;
			}

			if (index >= 0 && index < slideList.size()) {

				saved = false;
				VideoImageRes removedImage = slideList.remove(index);
				if (removedImage != null) {
					if ((slideView != null)
							&& (removedImage == slideView.getCurImageRes())) {
						mHandler.post(new SlideShowPreviousImageTask(this, index));
					}

					boolean needRemove = true;

					for (VideoImageRes vr : slideList) {
						if (vr.isSameSource(removedImage)) {
							needRemove = false;
							break;
						}
					}
					if (needRemove) {
						Bitmap bitmap = removedImage.getBitmap();
						recycleBitmap(bitmap);
					}
					
					removedImage.setBitmap(null);

					String file = removedImage.getCachePath();
					if (file != null) {
						try {
							File f = new File(file);
							if (f.exists()) {
								f.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					applyThemeFrameEffects();

					updateTimeline();
					
					if (imageListView != null) {
						imageListView.refreshTotalText();
					}
				}
			}
		}
	}

	/**
	 * Clears the view's image and recycles the bitmap that was shown.
	 */
	private void recycleImageView(ImageView imageView) {
		if (imageView != null) {
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if (bd != null) {
				imageView.setBackgroundResource(0);
				bd.setCallback(null);
				Bitmap btm = bd.getBitmap();
				imageView.setImageBitmap(null);
				if (btm != null && !btm.isRecycled()) {
					btm.recycle();
				}
			}
		}
	}

	private void recycleBitmap(Bitmap bitmap) {

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Teardown: the theme manager, preview bitmap, panels, filter thumbnail, slide bitmaps, text
	 * editor, then the player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		exiting = false;
		playing = false;

		if (themeManager != null) {
			themeManager.release();
			themeManager = null;
		}

		recycleImageView(previewView);

		releaseViews();

		recycleBitmap(filterBitmap);

		if (slideList != null) {
			for (int i = 0, size = slideList.size(); i < size; i++) {
				VideoImageRes vr = slideList.get(i);
				if (vr.isBitmapLoaded()) {
					Bitmap bitmap = vr.getBitmap();
					vr.setBitmap(null);
					recycleBitmap(bitmap);
				}
			}
		}

		if (textView != null) {
			textView.release();
		}

		if (slideView != null) {
			slideView.release();
			slideView.reset();
		}
	}
	
	/**
	 * The message differs for a saved video; Yes and No go to the exit and dismiss listeners.
	 */
	public void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.tips);
		if (saved) {
			builder.setMessage(R.string.quit_string2);
		} else {
			builder.setMessage(R.string.quit_string);
		}

		builder.setPositiveButton(R.string.yes, new SlideShowExitDialogListener(this));
		builder.setNegativeButton(R.string.no, new SlideShowDismissListener(this));
		builder.show();
	}

	/**
	 * Sets the music with the given range and makes it loop; a hide task runs 100 ms later on a
	 * handler for the calling thread.
	 */
	final void setAudioFile(String filePath, int startTime, int endTime) {
		audioPath = filePath;
		if (slideView != null) {
			slideView.setAudio(audioPath, startTime, endTime);
			slideView.setCycleAudio(true);
		}

		new Handler().postDelayed(new SlideShowHideTask(this), 100);

		try {
			File file = new File(audioPath);
			
			String audioName = file.getName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dragging pauses the player and sets seeking; releasing clears it and posts the seek stop.
	 * Progress changes update the preview only while seeking is set.
	 */
	class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
		final SlideShowActivity activity = SlideShowActivity.this;

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
			if (slideView != null) {
				slideView.pause();
			}
			seeking = true;
			int progress = arg0.getProgress();

			runOnUiThread(new SeekStartRunnable(this));

		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
			seeking = false;
			if (slideView != null) {
				int progress = arg0.getProgress();
				mHandler.post(new SeekStopRunnable(this));
			}
		}

		@Override
		public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
			if (seeking) {
				if (slideView != null) {
					runOnUiThread(new SlideShowUpdateRunnable(this, progress));
				}
			}
		}
	}


	public void confirmQuit() {
		showQuitDialog();
	}

	/**
	 * Back goes through these steps in order: pause, leave text editing in the edit panel, close
	 * open panels, then ask to quit. It returns true when one of the first steps handled it and
	 * false on the quit path.
	 */
	private boolean handleBackPress() {
		if (slideView != null) {
			slideView.pause();
			playButton.setVisibility(View.VISIBLE);
		}

		if (baseEditView != null && baseEditView.isEditing()) {
			baseEditView.exitEditing();
			return true;
		}

		if (editMode) {
			releaseEditViews();
			return true;
		}

		confirmQuit();
		return false;
	}

	/**
	 * Only the back key is handled here; every other key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return handleBackPress();
		}

		return false;
	}

	class SlideClickListener implements View.OnClickListener {
		final SlideShowActivity slideShowActivity = SlideShowActivity.this;
		@Override
		public void onClick(View v) {
			// The tap is handled 10 ms later through mHandler.
			mHandler.postDelayed(new ToggleProcessRunnable(this), 10);

		}
	}

	/**
	 * Each tab listener turns the old tab white, highlights the tapped one, shows the toolbar and
	 * opens that tab's panel.
	 */
	class ThemeTabListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectedTab.setTextColor(Color.WHITE);

			selectedTab = (TextView) v;

			selectedTab.setTextColor(getResources().getColor(
					R.color.theme_assistant_color));
			toolbarLayout.setVisibility(View.VISIBLE);
			showThemeList();
		}
	}
	
	/**
	 * Music tab: opens the music bar.
	 */
	class MusicTabListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectedTab.setTextColor(Color.WHITE);

			selectedTab = (TextView) v;

			selectedTab.setTextColor(getResources().getColor(
					R.color.theme_assistant_color));
			toolbarLayout.setVisibility(View.VISIBLE);
			showMusicView();
		}
	}
	
	/**
	 * Time tab: opens the per-slide duration bar.
	 */
	class TimeTabListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectedTab.setTextColor(Color.WHITE);

			selectedTab = (TextView) v;

			selectedTab.setTextColor(getResources().getColor(
					R.color.theme_assistant_color));
			toolbarLayout.setVisibility(View.VISIBLE);
			showTimeBar();
		}
	}

	/**
	 * Edit tab: opens the main edit bar.
	 */
	class EditTabListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectedTab.setTextColor(Color.WHITE);

			selectedTab = (TextView) v;

			selectedTab.setTextColor(getResources().getColor(
					R.color.theme_assistant_color));
			toolbarLayout.setVisibility(View.VISIBLE);
			showMainEditBar();
		}
	}
	
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			handleBackPress();
		}
	}

	/**
	 * A saved video sends message 291 after 50 ms. An unsaved one with stickers shows loading and
	 * sends 290; without stickers it sends 291. When unsaved and the player is null, nothing is
	 * sent.
	 */
	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (saved) {
				mHandler.sendEmptyMessageDelayed(291, 50);
			} else {
				if (slideView != null) {
					slideView.pause();
					if (slideView.getStickerCount()>0) {
						if (!saved) {
							showLoading();
							mHandler.sendEmptyMessageDelayed(290, 50);
						} else {
							mHandler.sendEmptyMessageDelayed(291, 50);
						}
					} else {
						mHandler.sendEmptyMessageDelayed(291, 50);
					}
				}
			}
		}

	}

	/**
	 * Keeps the sticker manager and bar in step with taps on the player. Every select or deselect
	 * clears saved.
	 */
	class StickerSelectListener implements SlideView.OnStickerChangedListener {
		final SlideShowActivity slideShowActivity = SlideShowActivity.this;

		@Override
		public void onStickerSelected(int index) {
			saved = false;
			StickerItem item = null;
			if (stickerManager != null) {
				item = stickerManager.selectItem(index);
			}

			if (stickerBar != null) {
				if (item != null) {
					// The bar switches to the selected item's type, or keeps stickerType when
					// nothing was selected.
					stickerBar.refresh(stickerManager, item.type);
				} else {
					stickerBar.refresh(stickerManager,
							stickerType);
				}
			}
		}

		@Override
		public void onStickerDeselected() {
			 saved = false;
		}

		@Override
		public void onStickerEdit(int index) {

			if (stickerManager != null) {
				// The index passed in is used as the item id. The bar is rebuilt only when the
				// item's type differs from the one shown or there is no bar.
				StickerItem item = stickerManager.getItemById(index);

				if (item != null && slideView != null) {
					slideView.pause();

					mHandler.post(new ShowViewRunnable2(this));
					
					if (stickerType != item.type || stickerBar==null) {

						showStickerControl(item.type);
					}
				}
			}
		}

		@Override
		public void onStickerCleared() {

		}
	}

	/**
	 * Copies an asset to dest in 4 KB chunks; an I/O error is printed and not passed on.
	 */
	private void copyAssetToFile(Context p_Context, String assetName,
			File dest) {
		try {
			InputStream is = p_Context.getResources().getAssets()
					.open(assetName);
			FileOutputStream baos = new FileOutputStream(dest);
			byte[] buffer = new byte[1024 * 4];
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}

			is.close();
			baos.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Picks the thumbnail for a seek position: the theme image inside the prefix, otherwise the
	 * slide whose duration+extra+transition span holds the time. With 3000+1000 per slide and no
	 * prefix, 5000 falls in slide 1. Past the end, a theme shows its image, and with no theme the
	 * view keeps its last image.
	 */
	final void updatePreview(int progress) {
		if (slideList == null || slideList.size() < 1) {
			previewView.setVisibility(View.INVISIBLE);
			return;
		}
		if (previewView.getVisibility() == View.INVISIBLE) {
			previewView.setVisibility(View.VISIBLE);
		}
		int time = progress;
		int accTime = 0;
		boolean showThemePreview = currentTheme != null;
		boolean inPrefix = false;
		if (currentTheme != null && currentTheme.hasPrefix) {
			accTime += currentTheme.prefixDuration + currentTheme.prefixTransDuration;
			if (time < accTime) {
				inPrefix = true;
			}
		}

		if (!inPrefix) {
			for (VideoImageRes res : slideList) {
				accTime += res.duration + res.extraDuration + res.getTransDuration();
				if (time < accTime) {
					Bitmap bitmap = res.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						previewView.setImageBitmap(bitmap);
					} else {
						previewView.setVisibility(View.INVISIBLE);
						previewView.setImageBitmap(null);
					}
					showThemePreview = false;
					break;
				}
			}
		}

		if (showThemePreview) {
			Bitmap bitmap = currentTheme.load(this);
			if (bitmap != null && !bitmap.isRecycled()) {
				previewView.setImageBitmap(bitmap);
			} else {
				previewView.setVisibility(View.INVISIBLE);
				previewView.setImageBitmap(null);
			}
		}
	}

	/**
	 * Centres the thumbnail above the seek point. The offset is progress × track width ÷ max,
	 * where the track is the bar width less twice the left padding. Width 1000, padding 20, max
	 * 10000 and progress 2500 give a track of 960 and an offset of 240. The top sits one icon plus
	 * 20 dp above the bar.
	 */
	final void positionPreview(int progress) {
		if (timeSeekBar == null || previewView == null)
			return;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewView
				.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.height = VideoParam.ImageIconSize;
			params.width = VideoParam.ImageIconSize;
		}

		int[] loc = new int[2];
		timeSeekBar.getLocationOnScreen(loc);

		int padding = timeSeekBar.getPaddingLeft();
		int totalWidth = timeSeekBar.getWidth();
		totalWidth -= ((padding * 2));

		int max = timeSeekBar.getMax();
		int offset = 0;
		if (max > 0) {
			offset = progress * totalWidth / max;
		}

		params.gravity = Gravity.TOP | Gravity.LEFT;

		params.leftMargin = loc[0] + offset - (VideoParam.ImageIconSize/2) + padding;
		params.topMargin = loc[1] - VideoParam.ImageIconSize - ScreenUtil.dp2px(this, 20);

		previewView.setLayoutParams(params);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Only critical pressure frees anything: the theme list, music picker, edit bar and time bar
	 * are released unless their own tab is the selected one.
	 */
	@Override
	public void onTrimMemory(int level) {
		switch (level) {
		case TRIM_MEMORY_RUNNING_MODERATE:
			break;
		case TRIM_MEMORY_RUNNING_LOW:
			break;
		case TRIM_MEMORY_RUNNING_CRITICAL:
			if (themeListView != null
					&& (selectedTab != findViewById(R.id.ThemeBtn))) {
				ViewGroup vg = (ViewGroup) themeListView.getParent();
				if (vg != null && (vg.indexOfChild(themeListView) >= 0)) {
					vg.removeView(themeListView);
				}
				themeListView.release();
				themeListView = null;
			}

			if (musicSelectView != null
					&& (selectedTab != findViewById(R.id.MusicBtn))) {
				ViewGroup vg = (ViewGroup) musicSelectView.getParent();
				if (vg != null && (vg.indexOfChild(musicSelectView) >= 0)) {
					vg.removeView(musicSelectView);
				}
				musicSelectView.release();
				musicSelectView = null;
			}

			if (mainEditBar != null
					&& (selectedTab != findViewById(R.id.EditBtn))) {
				ViewGroup vg = (ViewGroup) mainEditBar.getParent();
				if (vg != null && (vg.indexOfChild(mainEditBar) >= 0)) {
					vg.removeView(mainEditBar);
				}
				mainEditBar.reset();
				mainEditBar = null;
			}
			
			if (timeBar != null
					&& (selectedTab != findViewById(R.id.TimeBtn))) {
				ViewGroup vg = (ViewGroup) timeBar.getParent();
				if (vg != null && (vg.indexOfChild(timeBar) >= 0)) {
					vg.removeView(timeBar);
				}
				timeBar.reset();
				timeBar = null;
			}
			break;
		}

		super.onTrimMemory(level);
	}

	/**
	 * Gives every slide in srcList the same length. Seconds become truncated milliseconds, so 2.5
	 * gives 2500. The play position is captured first so updateTimeline can place it again.
	 */
	public void setSlideDuration(List<VideoImageRes> srcList, float durationInSecs) {
		if (srcList != null && srcList.size() > 0) {
			if (slideView != null) {
				slideView.pause();
			}
			playButton.setVisibility(View.VISIBLE);

			updateCurrentImage();
			
			saved = false;
			for (VideoImageRes vr : srcList) {
				vr.setDuration((int) (1000*durationInSecs));
			}
			updateTimeline();
		}
	}
	
	private View awardDialogView;
	Dialog awardDialog;
	
	
	public void initAsync() {
	}
	
	/**
	 * The dialog view is reused across shows, so any old parent is emptied before it is set again.
	 */
	final void showAwardDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		ViewGroup vg = (ViewGroup) awardDialogView.getParent();
		if (vg != null) {
			vg.removeAllViews();
		}

		alert.setView(awardDialogView);

		awardDialog = alert.create();
		awardDialog.show();
	}

	/**
	 * Each "out" animation runs from 0 to the screen width over 300 ms, and its listener receives
	 * that width.
	 */
	final void animateEditViewOut() {
		int startWidth = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet = ValueAnimator.ofInt(0, startWidth);

		animatorSet.addUpdateListener(new SlideShowPanelAnimListener(this, startWidth));
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	final void animateFilterViewOut() {
		int startWidth = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet = ValueAnimator.ofInt(0, startWidth);

		animatorSet.addUpdateListener(new AnimEndRemoveListener(this, startWidth));
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	final void animateEffectViewOut() {
		int startWidth = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet = ValueAnimator.ofInt(0, startWidth);

		animatorSet.addUpdateListener(new EffectViewOutAnimListener(this, startWidth));
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	final void animateRandomEditViewOut() {
		int startWidth = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet = ValueAnimator.ofInt(0, startWidth);

		animatorSet.addUpdateListener(new SlideShowRemoveAnimListener(this, startWidth));
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	/**
	 * Each "in" animation runs from the screen width down to 0 over 300 ms, driving its panel's
	 * slide-in through its listener.
	 */
	private void animateEditViewIn() {
		int originMargin = ScreenUtil.getScreenWidth(this);

		ValueAnimator animatorSet2 = ValueAnimator.ofInt(originMargin, 0);

		animatorSet2.addUpdateListener(new SlideShowSlideAnimListener2(this));
		animatorSet2.setDuration(300);
		animatorSet2.start();
	}

	private void animateFilterViewIn() {

		int originMargin = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet2 = ValueAnimator.ofInt(originMargin, 0);

		animatorSet2.addUpdateListener(new LayoutMarginAnimListener(this));
		animatorSet2.setDuration(300);
		animatorSet2.start();
	}

	private void animateEffectViewIn() {
		int originMargin = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet2 = ValueAnimator.ofInt(originMargin, 0);

		animatorSet2.addUpdateListener(new PanelSlideUpdateListener(this));
		animatorSet2.setDuration(300);
		animatorSet2.start();
	}

	private void animateRandomEditViewIn() {
		int originMargin = ScreenUtil.getScreenWidth(this);
		ValueAnimator animatorSet2 = ValueAnimator.ofInt(originMargin, 0);

		animatorSet2.addUpdateListener(new SlideShowSlideAnimListener(this));
		animatorSet2.setDuration(300);
		animatorSet2.start();
	}

	private void setupAd() {
	}

}
