/*
 * Runs a single-screen video editor. It reads one video from the launching intent and plays it in
 * a square VideoShowView2. A strip of tool tabs swaps bottom panels (effects, music, stickers,
 * text, GIFs, cut, filter, picture-in-picture, background) inside the toolbar frame.
 * switchBottomPanel is the hub: it highlights the tab, builds the panel on first use through the
 * matching setup method, and slides it in while the previous one slides out. Stickers, text and
 * GIFs live in one StickerManager that the video view and the sticker bar share. Export runs from
 * exportVideo, which fills a VideoConvertParam and posts message 290 or 291 to mHandler, to
 * exportProject, which adds overlays, GIFs and effects and opens ShareActivity under request 2005.
 */
package com.calnovio.videoeffect.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.ui.bar.NavigationBarUtils;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.instatextview.textview.InstaTextConfig;
import com.calnovio.instatextview.textview.InstaTextView3;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;
import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.ui.QuitDialogFragment;
import org.ixvoro.mediautils.useless.IActivity;
import com.calnovio.videoeffect.widget.FilterBar;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.calnovio.videoeffect.widget.VideoShowView2;
import com.zenritec.photoeditor.videoeditor.ad.AdConfig;
import com.welsarex.introvideo.ActionMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.sys.activity.ProgressDialogFragment;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;
import org.norratec.onlinemusiclibrary.music.MusicSync;

/**
 * Serves as the listener for its own video view, sticker changes, filter bar, PIP presenter and
 * GIF/filter/PIP tab clicks. Most fields are package-visible so that the helper handler and
 * listener classes, each built with this activity, can read and change them directly.
 */
public class VideoEffectActivity extends BaseLoadingActivity implements VideoShowView2.OnVideoViewListener, VideoShowView2.OnStickerChangedListener, View.OnClickListener, FilterBar.OnFilterItemClickListener, com.calnovio.videoeffect.widget.PIPPresenterBase.PIPSelectListener, IActivity {
    static Activity activity;
    FrameLayout centerLayout;
    FrameLayout topLayout;
    /**
     * Preview size in pixels, recorded only by setVideoSize when both values are positive.
     * saveWatermarkSticker falls back to the texture layout's width while videoWidth is still 0.
     */
    int videoWidth;
    int videoHeight;
    PIPRes pipRes;
    private View spaceView;

    /**
     * Declaration order matters: switchBottomPanel compares constants with compareTo to choose the
     * slide direction, so reordering them reverses some panel animations.
     */
    enum BottomType {
        Effect,
        Effect_Edit,
        Audio,
        Gif,
        Filter,
        Sticker,
        Text,
        Cut,
        Background,
        PIP
    }

    private VideoEffectView effectView = null;
    com.calnovio.videoeffect.widget.EffectAdjustPanel effectEditBar = null;
    org.ixvoro.slideshow.filter.effect.SpecialEffectManager specialEffectManager = null;
    /**
     * True while the timeline, cut, filter, PIP or sticker-picker panel is up. onKeyDown checks it
     * so Back closes those panels instead of opening the quit dialog, and hideBottomPanels clears
     * it.
     */
    boolean bottomPanelShown = false;
    /**
     * True once ShareActivity reports a finished export. Any edit (filter, PIP, sticker, GIF,
     * reset) clears it again, and while it is true exportVideo and exportProject reuse
     * convertParam and skip rebuilding the render.
     */
    boolean isSaved = false;
    /**
     * Placeholder window of 0..100 set in initViews. The Back handler rewrites it to 0..duration
     * in milliseconds when it closes the timeline.
     */
    int startTime = 0;
    int endTime = 100;
    private int topHeight = 0;
    int effectPosition;
    /**
     * 50dp in pixels, set in onCreate. It feeds the bottomSpace calculation and the margin
     * animations in showBottomBar and hideBottomBar.
     */
    int toolbarOffset = 0;
    /**
     * Side of the square video area that initViews picks as the smaller of contentSize and
     * screenWidth.
     */
    private int squareSize;
    /**
     * Height available for content, computed by toggleBottomLayout: either the space left between
     * the top bar and a 170dp bottom area, or screenWidth when that space is too small.
     */
    private int contentSize;
    private int bottomHeight = 0;
    /**
     * Set true by hideBottomBar and false by showBottomBar.
     */
    boolean animating = false;
    ImageView startButton = null;
    SeekBar seekBar = null;
    TextView currentTimeView = null;
    TextView totalTimeView = null;
    boolean hasWatermark = false;
    int screenWidth = 0;

    SpecialEffectRes specialEffectRes;
    View lastClickedView = null;
    private FrameLayout textureLayout;
    /**
     * Vertical slack in pixels left under the square preview. initViews clamps it at 0, and it is
     * half of what the margin animations move.
     */
    int bottomSpace = 0;
    /**
     * Only ever cleared, on Back and in onDestroy, so any callbacks queued on it are dropped at
     * those points.
     */
    private Handler handler = new Handler();
    org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter specialEffectAdapter;
    org.ixvoro.slideshow.download.DownloadDialog effectPanel;
    private SoftReference<com.calnovio.videoeditor.widget.SavedDialogFragment> dialogFragmentRef;

    private int pendingIndex = -1;
    private String defaultTag = "4934";
    /**
     * Set by exportProject right after it releases the player for ShareActivity. onResume consumes
     * it once to reattach the audio and reload the video.
     */
    boolean musicPending = false;

    /**
     * Set true by showBottomBar and false by hideBottomBar. toggleBottomLayout reads it to decide
     * which of the two to call.
     */
    boolean bottomHidden = false;
    VideoEffectView.EffectSelectListener effectViewListener = new VideoEffectSelectHandler(this);

    /**
     * Starts as Effect because onCreate shows the effect panel by default. When a PIP resource
     * arrived, onCreate instead switches to PIP, which animates away from Effect.
     */
    BottomType currentPanel = BottomType.Effect;
    org.norratec.onlinemusiclibrary.music.MusicEditBar musicBar = null;
    MusicSelectView musicSelectView = null;

    /**
     * Music chosen through playAudio, kept with its start and end so onResume can hand it back to
     * the video view after the player was released for export. An end of -1 means no end was
     * chosen yet.
     */
    String audioPath = null;
    int audioStartTime = 0;
    int audioEndTime = -1;
    private String videoPath;
    com.calnovio.videoeffect.widget.VideoCutBar2 timelineBar;
    private com.calnovio.videoeffect.widget.VideoCutBar3 trimBar;
    com.calnovio.videoeffect.widget.StickerBar stickerBar;
    List<org.ixvoro.sys.sticker.preview.PreviewItem> stickerItems;
    private LinearLayout bottomBar;
    private String musicTitle;

    InstaTextView3 textInput;
    private FrameLayout toolbar;
    org.ixvoro.slideshow.sticker.StickerView stickerView;
    private View backView;
    private org.ixvoro.slideshow.sticker.StickerData stickerLoader;
    private View shareView;
    /**
     * Output settings built by exportVideo from the video view. exportProject adds overlays, GIFs
     * and effects to it and parcels it to ShareActivity; it is kept for a repeat share while
     * isSaved holds.
     */
    VideoConvertParam convertParam;
    com.calnovio.videoeffect.widget.BackgroundBar backgroundBar = null;

    /**
     * Flipped by toggleBottomLayout on every call. initViews sets it true just before calling, so
     * that call takes the sizing branch and leaves it false again.
     */
    boolean initialized = false;

    /**
     * Receives the delayed export messages 290 and 291 from exportVideo as well as runnables
     * posted from listeners and callbacks. Its queue is emptied in onDestroy after
     * super.onDestroy.
     */
    Handler mHandler = new ExportMessageHandler(this);
    boolean stickerModified = false;
    /**
     * Shared with the video view and the sticker bar. As the call sites use the types, 1 marks
     * stickers, 2 text and 3 GIFs.
     */
    org.ixvoro.slideshow.sticker.StickerManager stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
    /**
     * Which sticker kind the GIF/sticker/text tools act on: 1 sticker, 2 text, 3 GIF.
     * applyBottomMode dispatches on it, and onStickerSelected falls back to it when no item is
     * selected.
     */
    int bottomMode = 1;
    private FilterBar filterBar;
    com.calnovio.videoeffect.widget.PIPPresenterBase pipBar;
    VideoShowView2 videoView;
    RelativeLayout watermarkLayout;
    ImageView watermarkClose;
    private ImageView watermarkImage;

    /**
     * Duration in milliseconds for slideIn.
     */
    private int animDuration = 300;

    /**
     * When false, onCreate starts MusicSync. Since it is protected, a subclass can change it
     * before onCreate reads it.
     */
    protected boolean fullscreenEnabled = true;

    /**
     * Cleared by setupWatermark when the configuration asks for no watermark. exportProject adds
     * the watermark overlay only while it is true.
     */
    boolean watermarkEnabled = true;
    /** The full-screen ad offered before the watermark goes and on leaving; the ad service loads it. */
    private final com.ixvera.android.gms.ads.InterstitialAd interstitialAd = new com.ixvera.android.gms.ads.InterstitialAd(this);

    /**
     * Static accessors that let helper classes reach the private ad field. getInterstitialAd and
     * getExitAd return the same instance.
     */
    static com.ixvera.android.gms.ads.InterstitialAd getInterstitialAd(VideoEffectActivity activity) {
        return activity.interstitialAd;
    }

    static com.ixvera.android.gms.ads.InterstitialAd getExitAd(VideoEffectActivity activity) {
        return activity.interstitialAd;
    }
    /**
     * Used by onActivityResult to run RefreshTask 300 ms after an export returns.
     */
    Handler delayHandler = new Handler();

    @Override
    public void onClick(View v) {
        // Only the GIF, filter and PIP tabs come through here; other ids fall through untouched. A
        // second tap on the GIF tab while it is still the last clicked view posts DelayedInitTask,
        // while the first tap records the view and posts SelectTabTask. bottomMode is set to 3
        // first in either case, so a later applyBottomMode opens the GIF library.
        switch (v.getId()) {
            case R.id.GifBtn:
                bottomMode = 3;
                if (lastClickedView == v) {
                    mHandler.post(new DelayedInitTask(this));
                } else {
                    lastClickedView = v;
                    mHandler.post(new SelectTabTask(this));
                }
                break;
            case R.id.FilterBtn:
                lastClickedView = v;
                switchBottomPanel(BottomType.Filter);
                break;
            case R.id.btn_pip:
                lastClickedView = v;
                switchBottomPanel(BottomType.PIP);
                break;
        }
    }

    /**
     * Carries out the pending tool for bottomMode: 1 opens the sticker picker and 3 the GIF
     * library. Any other value adds a text item, but only while fewer than 30 text items exist; at
     * 30 it shows the limit toast instead. Before adding text it detaches and releases the current
     * sticker bar so the next panel switch builds a fresh one.
     */
    final void applyBottomMode() {
        if (bottomMode == 1) {
            showStickerPanel();
        } else if (bottomMode == 3) {
            openGifLibrary();
        } else {
            if (stickerManager == null) {
                stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
            }
            videoView.setStickerManager(stickerManager);
            int textCounts = stickerManager.countByType(2);
            if (textCounts >= 30) {
                ToastUtils.show(this, String.format(getResources().getString(R.string.max_text_num), 30), 1);
            } else {
                if (this.stickerBar != null) {
                    ViewGroup parent = (ViewGroup) this.stickerBar.getParent();
                    if (parent != null) {
                        parent.removeView(this.stickerBar);
                    }
                    this.stickerBar.release();
                    this.stickerBar = null;
                }
                if (textInput != null) {
                    textInput.addText();
                }
            }
        }
    }

    /**
     * Yes exits through ExitDialogClickListener; No only dismisses. The message differs depending
     * on whether the current edit was already exported.
     */
    private void showQuitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        if (isSaved) {
            builder.setMessage(R.string.quit_string2);
        } else {
            builder.setMessage(R.string.quit_string);
        }
        builder.setPositiveButton(R.string.yes, new ExitDialogClickListener(this));
        builder.setNegativeButton(R.string.no, new DismissOnlyClickListener(this));
        builder.show();
    }

    /**
     * Returns external storage root + "/" + MediaStoragePaths.lastPath, creating the folder if
     * needed. When storage is not mounted it returns "", which exportVideo treats as no card and
     * stops.
     */
    private String getSaveDirectory() {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MediaStoragePaths.lastPath;
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            path = "";
        }
        return path;
    }

    /**
     * The bar is built once with a 20 maximum blur, and the same 20 is pushed to the video view.
     * Every call then resyncs the colour pointer, blur size and gallery pointer from the video
     * view. Without a video view it uses black, 20 and blurred.
     */
    private void setupBackgroundBar() {
        if (backgroundBar == null) {
            backgroundBar = new com.calnovio.videoeffect.widget.BackgroundBar(this);
            backgroundBar.setOnVideoBgListener(new EffectPanelBlurHandler(this));
            backgroundBar.setMaxBlurSize(20);

            if (videoView != null) {
                videoView.setBlurSize(20);
            }
        }
        int bgColor = Color.BLACK;
        int blurSize = 20;
        boolean isGallery = true;

        if (videoView != null) {
            bgColor = videoView.getBgColor();
            blurSize = videoView.getBlurSize();
            isGallery = videoView.isBlurBackground();
        }
        backgroundBar.setPointTo(bgColor);
        backgroundBar.setBlurSize(blurSize);

        // The gallery pointer shows only when the video view reports a non-blurred background, the
        // inverse of isBlurBackground.
        if (isGallery) {
            backgroundBar.setGalleryPointerViewVisibility(false);
        } else {
            backgroundBar.setGalleryPointerViewVisibility(true);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A left margin equal to the screen width places the bar just past the right edge until
        // the panel switch animation moves it.
        layoutParams.width = screenWidth;
        layoutParams.leftMargin = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        // The indexOfChild guard keeps repeat calls from adding the same view twice, which
        // ViewGroup.addView rejects for a view that already has a parent; bringChildToFront still
        // runs each time.
        if (toolbar.indexOfChild(backgroundBar) < 0) {
            toolbar.addView(backgroundBar, layoutParams);
        }
        toolbar.bringChildToFront(backgroundBar);
    }

    /**
     * Built once from the current trim window. An end time of 0 or less means no trim is set, so
     * the full duration is used: start 0, end 0 and duration 15000 give a bar spanning 0..15000
     * with a 15000 maximum. Later calls only reattach and raise it.
     */
    private void setupCutBar() {
        if (trimBar == null && videoView != null) {
            int startTime = videoView.getStartTime();
            int endTime = videoView.getEndTime();
            if (endTime <= 0) {
                endTime = videoView.getDuringTime();
            }
            int maxLen = videoView.getDuringTime();
            trimBar = new com.calnovio.videoeffect.widget.VideoCutBar3(this, startTime, endTime, maxLen);
            if (videoView != null) {
                trimBar.setFitState(videoView.getFitState());
            }
            trimBar.setOnCutClickListener(new EffectPreviewCallback(this));
            trimBar.setOnClickListener(new EmptyClickListener(this));
        }
        bottomPanelShown = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) trimBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        if (toolbar.indexOfChild(trimBar) < 0) {
            toolbar.addView(trimBar, layoutParams);
        }
        toolbar.bringChildToFront(trimBar);
    }

    /**
     * Built once, with this activity as the item listener so picks arrive in onFilterSelected.
     * Later calls only reattach and raise it.
     */
    private void setupFilterBar() {
        if (filterBar == null) {
            filterBar = new FilterBar(this);
            filterBar.setFilterItemClickListener(this);

        }
        bottomPanelShown = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        if (toolbar.indexOfChild(filterBar) < 0) {
            toolbar.addView(filterBar, layoutParams);
        }
        toolbar.bringChildToFront(filterBar);
    }

    /**
     * Reads the "pip" parcelable; onCreate opens the PIP panel when it carries an image path.
     */
    private void readPipFromIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.pipRes = intent.getParcelableExtra("pip");
        }
    }

    /**
     * Must run after initViews because it needs videoView. The text layer draws onto the video
     * view's sticker canvas, and the two callbacks report when a text is added or its edit is
     * finished.
     */
    private void setupTextView() {
        textInput = (InstaTextView3) findViewById(R.id.instaTextView);
        InstaTextConfig.init(this);
        textInput.getShowTextView().setStickerCanvasView(videoView.getSfcView_faces());
        videoView.addTextView(textInput.getShowTextView());
        textInput.setFinishAddTextCall(new TextStickerListener(this));
        textInput.setFinishEditTextCall(new TextViewCallback(this));
    }

    /**
     * The presenter is started once on creation; onResume starts it again on every return to the
     * screen.
     */
    private void setupPipBar() {
        if (pipBar == null) {
            pipBar = new com.calnovio.videoeffect.widget.PIPPresenter(this);
            pipBar.setOnPipSelectListener(this);
            pipBar.start();
        }
        bottomPanelShown = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pipBar.getView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        if (toolbar.indexOfChild(pipBar.getView()) < 0) {
            toolbar.addView(pipBar.getView(), layoutParams);
        }
        toolbar.bringChildToFront(pipBar.getView());
    }

    /**
     * Uses the trim window length as the bar's duration, or 100 without a video view, and gives
     * the same SpecialEffectManager to both the bar and the video view so effects edited in the
     * bar show in the preview. It fills the toolbar height and starts one screen width to the
     * right.
     */
    private void setupSpecialEffectBar() {
        boolean needAnim = animating;
        if (specialEffectManager == null) {
            specialEffectManager = new org.ixvoro.slideshow.filter.effect.SpecialEffectManager();
        }
        if (effectEditBar == null) {
            effectEditBar = new com.calnovio.videoeffect.widget.EffectAdjustPanel(getApplicationContext());
            int allTime = 100;
            if (videoView != null) {
                int startTime = videoView.getStartTime();
                int endTime = videoView.getEndTime();
                allTime = endTime - startTime;
            }
            effectEditBar.setVideoDuration(allTime);
            effectEditBar.setSpecialEffectEditBarListener(new EffectEventListener(this));
        }
        effectEditBar.setSpecialEffectManager(specialEffectManager);

        videoView.setSpecialEffectShowManager(specialEffectManager);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectEditBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.leftMargin = screenWidth;
        layoutParams.gravity = Gravity.BOTTOM;
        if (toolbar.indexOfChild(effectEditBar) < 0) {
            toolbar.addView(effectEditBar, layoutParams);
        }
        toolbar.bringChildToFront(effectEditBar);
    }

    /**
     * This is the default panel that onCreate shows. The download dialog is created alongside it,
     * and both are built at most once.
     */
    private void setupEffectBar() {
        if (effectPanel == null) {
            effectPanel = new org.ixvoro.slideshow.download.DownloadDialog(this);
        }
        if (effectView == null) {
            effectView = new VideoEffectView(this);
            effectView.setSpecialEffectViewListener(effectViewListener);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        if (toolbar.indexOfChild(effectView) < 0) {
            toolbar.addView(effectView, layoutParams);
        }
        toolbar.bringChildToFront(effectView);
    }

    /**
     * Unlike the toolbar panels, the timeline goes into the videoContentView frame, pinned to the
     * bottom. It is 170dp tall when the bottom bar is taller than 120dp and 140dp otherwise, so a
     * 150dp bottom bar gets the 170dp timeline. Its range comes from the trim window, falling back
     * to the full duration like setupCutBar.
     */
    private void setupTimelineBar() {
        if (timelineBar == null) {
            int startTime = videoView.getStartTime();
            int endTime = videoView.getEndTime();
            if (endTime <= 0) {
                endTime = videoView.getDuringTime();
            }
            int limitDuration = videoView.getDuringTime();
            timelineBar = new com.calnovio.videoeffect.widget.VideoCutBar2(this, startTime, endTime, limitDuration);
            timelineBar.setOnCutClickListener(new VideoTrimCallback(this));
            timelineBar.setOnClickListener(new NoOpClickListener(this));
        }
        bottomPanelShown = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timelineBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.gravity = Gravity.BOTTOM;
        int height = bottomBar.getLayoutParams().height;
        if (height > ScreenUtil.dip2px(this, 120.0F)) {
            layoutParams.height = ScreenUtil.dip2px(this, 170.0F);
        } else {
            layoutParams.height = ScreenUtil.dip2px(this, 140.0F);
        }
        timelineBar.setLayoutParams(layoutParams);
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.videoContentView);
        if (contentLayout.indexOfChild(timelineBar) < 0) {
            contentLayout.addView(timelineBar, layoutParams);
        }
        contentLayout.bringChildToFront(timelineBar);
    }

    /**
     * Finishes the activity when no video path was resolved. With no video view it does nothing.
     */
    private void loadVideoIfPresent() {
        if (videoView != null) {
            if (videoPath != null && videoPath.length() > 0) {
                videoView.setVideoPath(videoPath);
            } else {
                finish();
            }
        }
    }

    /**
     * Binds the layout and sizes the preview. bottomSpace is the screen height minus screenWidth,
     * 170dp, 40dp and toolbarOffset: on a 1080x1920 screen at 3x density that is
     * 1920-1080-510-120-150 = 60 pixels. A negative result gets the navigation bar height added
     * when one exists and is then clamped at 0.
     */
    private void initViews() {
        textureLayout = (FrameLayout) findViewById(R.id.ly_texture);
        videoView = (VideoShowView2) findViewById(R.id.videoView);
        startButton = (ImageView) findViewById(R.id.btn_start);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        toolbar = (FrameLayout) this.findViewById(R.id.toolbar);
        spaceView = this.findViewById(R.id.space);
        int bottomPadding = ScreenUtil.dip2px(this, 170.0F);
        int topPadding = ScreenUtil.dip2px(this, 40.0F);
        bottomSpace = ScreenUtil.getScreenHeight(this) - screenWidth - bottomPadding - topPadding - toolbarOffset;
        if (bottomSpace < 0 && NavigationBarUtils.hasNavigationBar(this)) {
            NavigationBarUtils.hasNavigationBar(this);
            bottomSpace += NavigationBarUtils.getNavigationBarHeight(this);
        }
        bottomSpace = (bottomSpace > 0) ? bottomSpace : 0;
        ViewGroup.LayoutParams spaceParams = spaceView.getLayoutParams();
        if (spaceParams == null) {
            spaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomSpace);
            spaceView.setLayoutParams(spaceParams);
        } else {
            spaceParams.height = bottomSpace;
        }
        // The centre frame is forced to a screenWidth square.
        spaceParams = centerLayout.getLayoutParams();
        if (spaceParams != null) {
            spaceParams.width = screenWidth;
            spaceParams.height = screenWidth;
        }
        backView = findViewById(R.id.vTopBack);
        backView.setOnClickListener(new BackClickListener());
        shareView = findViewById(R.id.ly_share);
        shareView.setOnClickListener(new ShareClickListener());
        // Setting initialized first makes toggleBottomLayout take its sizing branch, which
        // computes contentSize before the texture is sized below.
        initialized = true;
        toggleBottomLayout();

        setupWatermark(textureLayout);

        // The video area is a square whose side is the smaller of contentSize and screenWidth:
        // with contentSize 1260 on a 1080-wide screen it is 1080x1080.
        if (contentSize > screenWidth) {
            FrameLayout.LayoutParams textureParams = (FrameLayout.LayoutParams) textureLayout.getLayoutParams();
            textureParams.width = screenWidth;
            textureParams.height = screenWidth;
            squareSize = screenWidth;
        } else {
            FrameLayout.LayoutParams textureParams = (FrameLayout.LayoutParams) textureLayout.getLayoutParams();
            textureParams.width = contentSize;
            textureParams.height = contentSize;
            squareSize = contentSize;
        }
        videoView.setViewSize(squareSize, squareSize);

        videoView.setOnVideoViewListener(this);
        videoView.setOnStickerChangedListener(this);
        textureLayout.setOnClickListener(new PlayClickListener());

        isSaved = false;
        convertParam = new VideoConvertParam();

        // Placeholder trim window; the seek bar's real maximum is set in onCreate once the
        // duration is known.
        startTime = 0;
        endTime = 100;
        seekBar = (SeekBar) findViewById(R.id.timeSeekBar);
        currentTimeView = (TextView) findViewById(R.id.currentTimeView);
        totalTimeView = (TextView) findViewById(R.id.totalTimeView);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        // Each tool tab gets its own listener class. The background tab is wired but hidden.
        findViewById(R.id.EffectBtn).setOnClickListener(new ViewSelectClickListener(this));
        findViewById(R.id.MusicBtn).setOnClickListener(new AudioButtonClickListener(this));
        findViewById(R.id.StickerBtn).setOnClickListener(new EffectOneClickListener(this));
        findViewById(R.id.TextBtn).setOnClickListener(new EffectTwoClickListener(this));
        findViewById(R.id.CutBtn).setOnClickListener(new CutClickListener(this));
        findViewById(R.id.BackgroundBtn).setOnClickListener(new BackgroundClickListener(this));
        findViewById(R.id.BackgroundBtn).setVisibility(View.GONE);
        findViewById(R.id.ExpendBtn).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.GifBtn).setOnClickListener(this);
        findViewById(R.id.FilterBtn).setOnClickListener(this);
        findViewById(R.id.btn_pip).setOnClickListener(this);
    }

    /**
     * Alternates between two branches. The sizing branch reserves 170dp at the bottom and, if the
     * rest is taller than the screen width, uses it as contentSize and hides the expand button
     * when the excess is under 40dp: screen 1920, top 150 and bottom 510 leave 1260, which is 180
     * over 1080 and keeps the button. Otherwise contentSize is the screen width and the bottom
     * area takes what remains, at least 120dp. The other branch only hides the bottom bar when
     * content does not fit and the bar was showing.
     */
    final void toggleBottomLayout() {
        int panelHeight;
        if (!initialized) {
            initialized = true;
            panelHeight = ScreenUtil.getScreenHeight(this) - topHeight - bottomHeight;
            if (panelHeight - screenWidth <= 0) {
                if (bottomHidden) {
                    hideBottomBar(true, false);
                }
            }
        } else {
            if (!bottomHidden) {
                showBottomBar(true, false);
            }
            initialized = false;
            bottomHeight = ScreenUtil.dip2px(this, 170.0F);
            panelHeight = ScreenUtil.getScreenHeight(this) - topHeight - bottomHeight;
            if (panelHeight - screenWidth > 0) {
                contentSize = panelHeight;
                if (contentSize - screenWidth < ScreenUtil.dip2px(this, 40.0F)) {
                    findViewById(R.id.ExpendBtn).setVisibility(View.GONE);
                }
            } else {
                contentSize = screenWidth;
                panelHeight = ScreenUtil.getScreenHeight(this) - topHeight - contentSize;
                if (panelHeight > ScreenUtil.dip2px(this, 120.0F)) {
                    bottomHeight = panelHeight;
                } else {
                    bottomHeight = ScreenUtil.dip2px(this, 120.0F);
                }
            }
        }
    }

    /**
     * Opens the text panel when any text item exists; otherwise it goes straight to adding a new
     * text through textInput.
     */
    final void openTextEditor() {
        if (stickerManager == null) {
            stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
        }
        videoView.setStickerManager(stickerManager);
        int textCount = stickerManager.countByType(2);
        if (textCount > 0) {
            switchBottomPanel(BottomType.Text);
        } else if (textInput != null) {
            textInput.addText();
        }
    }

    private void readVideoPathFromIntent() {
        Intent intent = this.getIntent();
        if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().containsKey("videoUri"))) {
            Uri inputVideoUri = intent.getParcelableExtra("videoUri");
            videoPath = org.norratec.ringtone.util.UriPathUtils.getPath(this, inputVideoUri);
        }
        if (videoPath == null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && (type != null) && (type.startsWith("video/"))) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) videoPath = org.norratec.ringtone.util.UriPathUtils.getPath(this, uri);
            }
        }
        if (videoPath == null || videoPath.length() <= 0) {
            ToastUtils.show(this, R.string.file_wrong, 1);
            finish();
        }
    }

    /**
     * Allows at most 20 GIF items. The library receives the file paths of the GIFs already placed
     * as the "used" array, deduplicated through the set, and answers under request 3, which
     * onActivityResult hands to addGifFromIntent.
     */
    final void openGifLibrary() {
        int count = stickerManager.countByType(3);
        if (count >= 20) {
            ToastUtils.show(this, R.string.warning_gif_count_overflow, 0);
        } else {
            Intent intent2 = new Intent(this, GifLibraryActivity.class);
            Set<String> used = new HashSet<>();
            for (int i = 0; i < count; i++) {
                org.ixvoro.sys.sticker.core.StickerBase item = stickerManager.getItem(i, 3).sticker;
                if (item != null) {
                    if (item instanceof org.ixvoro.slideshow.sticker.GifStickerItem) {
                        used.add(((org.ixvoro.slideshow.sticker.GifStickerItem) item).getFilePath());
                    }
                }
            }
            intent2.putExtra("used", used.toArray(new String[used.size()]));
            startActivityForResult(intent2, 3);
        }
    }

    /**
     * Detaches and releases the music picker and clears the field, so Back and onDestroy can call
     * this repeatedly.
     */
    final void dismissMusicPanel() {
        if (musicSelectView != null) {
            ViewParent parent = musicSelectView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(musicSelectView) >= 0) {
                    group.removeView(musicSelectView);
                }
            }
            musicSelectView.release();
            musicSelectView = null;
        }
    }

    /**
     * The dialog is shown before its content is replaced, because AlertDialog installs its own
     * layout while it is first shown and would overwrite a view set earlier. Both buttons close
     * the dialog through their listeners.
     */
    final void showWatermarkDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialogview_wrap_watermark);
        dialog.getWindow().findViewById(R.id.tv_watch_ad).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears isSaved for every result; only a 2005 request answered with 2007 and data sets it
        // again, from the "isSaved" extra. Other routes: result 2008 finishes for any request,
        // 2006 delivers a local audio file to the music picker, 2 a track from the music library,
        // 3 a GIF, 256 a PIP frame, and 10100/10101 refresh the sticker picker or open one of its
        // groups.
        isSaved = false;
        if (requestCode == 2005 && resultCode == 2007) {
            if (data != null) {
                delayHandler.postDelayed(new RefreshTask(this), 300L);
                isSaved = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            finish();
        } else if (requestCode == 2006) {
            if (data != null) {
                String filepath = data.getStringExtra("AudioPath");
                if (filepath != null && !TextUtils.isEmpty(filepath)) {
                    if (musicSelectView != null) {
                        if (filepath != null) {
                            ArrayList<String> audios = new ArrayList<String>();
                            audios.add(filepath);
                            musicSelectView.setLocalSdMusicList(audios);
                        }
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // The library returns the track title, file and chosen start/end in milliseconds; the
            // title is stored before playAudio so the music bar can show it.
            musicTitle = data.getStringExtra("musicTitle");
            String filePath = data.getStringExtra("filePath");
            int startTime = data.getIntExtra("startTime", 0);
            int endTime = data.getIntExtra("endTime", 0);
            playAudio(filePath, startTime, endTime);
            if (musicBar != null) {
                musicBar.setDeleteBtnState(true);
                // the slider shows the balance the music now plays at, as setupMusicBar sets it
                musicBar.setVolume(videoView.getVideoVolume() > 0.5 ? 100 - (int) (videoView.getAudioVolume() * 100 / 2) : (int) (videoView.getVideoVolume() * 100 / 2));
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            addGifFromIntent(data);
        } else if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null) {
            // A PIP picked from the full library is applied and then marked in the presenter by
            // its unique name.
            PIPRes pip = data.getParcelableExtra("pip");
            if (pip != null && pip.getImagePath() != null) {
                onPipSelected(pip);
                if (pipBar != null) pipBar.selectByName(pip.getUniqueName());
            }
        } else if (requestCode == 10100 && resultCode == Activity.RESULT_OK && data != null) {
            if (stickerView == null) return;
            stickerView.refresh();
        } else if (requestCode == 10101 && resultCode == Activity.RESULT_OK && data != null) {
            if (stickerView == null) return;
            String filePath = data.getStringExtra("group_name");
            stickerView.showGroup(filePath);
        }
    }

    /**
     * The video view builds the GIF sticker, which is wrapped as a type-3 StickerItem with the
     * same key. The GIF panel opens even when no sticker was created; a missing path returns
     * before anything changes.
     */
    private void addGifFromIntent(Intent data) {
        int type = data.getIntExtra("fileType", 0);
        String filepath = data.getStringExtra("filePath");
        if (filepath == null) {
            return;
        }
        org.ixvoro.sys.sticker.core.StickerBase baseSticker = videoView.createGifSticker(type, filepath);
        if (stickerManager != null && baseSticker != null) {
            isSaved = false;
            org.ixvoro.slideshow.sticker.StickerItem sticker = new org.ixvoro.slideshow.sticker.StickerItem();
            sticker.key = baseSticker.key;
            sticker.sticker = baseSticker;
            sticker.type = 3;
            stickerManager.addItem(sticker);
        }
        switchBottomPanel(BottomType.Gif);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the text layer, the video path is read before
        // the video loads, and the seek bar and time labels read the duration only after prepare.
        // Any exception during setup logs and finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_effect);
        ActionMain.loadAndShowAdsCreate(this);
        // The app name becomes the save folder under external storage and the prefix of exported
        // file names.
        MediaStoragePaths.lastPath = getString(R.string.app_name);
        if (!fullscreenEnabled) {
            MusicSync.newInstance().start(this);
        }
        onCountChanged(1);
        screenWidth = ScreenUtil.getScreenWidth(this);
        try {
            centerLayout = (FrameLayout) findViewById(R.id.ly_center);
            topLayout = (FrameLayout) findViewById(R.id.ly_top);
            toolbarOffset = ScreenUtil.dip2px(this, 50.0F);
            ScreenUtil.getStatusBarHeight(this);
            topHeight = ScreenUtil.dip2px(this, 50.0F);
            initOptionalUi();

            AdConfig adConfig = AdConfig.getInstance();
            if ("1".equals(adConfig.getEffectAdShow(this))) {
                initWatermark();
            }

            stickerLoader = org.ixvoro.slideshow.sticker.StickerData.get(this);
            stickerLoader.reload();
            initViews();
            setupTextView();

            readVideoPathFromIntent();
            loadVideoIfPresent();
            resetVideoView();
            readPipFromIntent();

            int duration = videoView.getDuringTime();
            seekBar.setMax(duration);
            // Times display as mm:ss from milliseconds: 75000 becomes "01:15".
            currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            totalTimeView.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
            // A PIP resource from the intent opens the PIP panel; otherwise the effect tab is
            // highlighted and its panel built.
            if (pipRes != null && pipRes.getImagePath() != null) {
                switchBottomPanel(BottomType.PIP);
            } else {
                ((TextView) findViewById(R.id.EffectTextView)).setTextColor(getResources().getColor(R.color.theme_assistant_color));
                setupEffectBar();
            }
            // Starts with the bottom bar and top bar hidden, using the 10 ms fast animation.
            hideBottomBar(true, true);
            setupTimelineBar();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VideoEffectActivity", "onCreate: initView Error");
            finish();
        }
        // This delayed task is queued even when setup failed and finish was called; onDestroy
        // removes it if it has not run.
        mHandler.postDelayed(new DelayedInitRunnable(this), 5000L);
        initAds();
    }

    @Override
    protected void onDestroy() {
        // Empties the temp folder, drops the timeline and sticker picker, stops and releases the
        // player, then detaches and releases each remaining panel. Handler queues are cleared only
        // after super.onDestroy.
        clearTempFolder();
        hideBottomPanels();
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }

        if (effectView != null) {
            ViewParent parent = effectView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(effectView) >= 0) {
                    group.removeView(effectView);
                }
            }
            effectView.release();
            effectView = null;
        }

        if (effectEditBar != null) {
            ViewParent parent = effectEditBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(effectEditBar) >= 0) {
                    group.removeView(effectEditBar);
                }
            }
            effectEditBar.release();
            effectEditBar = null;
        }
        if (musicBar != null) {
            ViewParent parent = musicBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(musicBar) >= 0) {
                    group.removeView(musicBar);
                }
            }
            musicBar.release();
            musicBar = null;
        }
        if (trimBar != null) {
            ViewParent parent = trimBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(trimBar) >= 0) {
                    group.removeView(trimBar);
                }
            }
            trimBar.release();
            trimBar = null;
        }

        if (backgroundBar != null) {
            final ViewParent parent = backgroundBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                final ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(backgroundBar) >= 0) {
                    group.removeView(backgroundBar);
                }
            }
            backgroundBar.release();
            backgroundBar = null;
        }

        if (stickerBar != null) {
            ViewParent parent = stickerBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(stickerBar) >= 0) {
                    group.removeView(stickerBar);
                }
            }
            stickerBar.release();
            stickerBar = null;
        }

        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
        }

        if (pipBar != null) {
            pipBar.release();
            pipBar = null;
        }
        dismissMusicPanel();
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always clears the plain handler first. With a panel shown, an open timeline also
        // resets the trim to the full duration, for example 0..15000 for a 15 s clip, is removed,
        // shows the bottom bar and posts DurationUpdateTask; every shown panel is then hidden and
        // the key is consumed. Otherwise Back closes an open music picker, or failing that opens
        // the quit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (bottomPanelShown) {
                if (timelineBar != null) {
                    bottomPanelShown = false;
                    isSaved = false;
                    if (videoView != null) {
                        int duration = videoView.getDuringTime();
                        videoView.setCutRange(0, 0, duration);
                        this.startTime = 0;
                        this.endTime = duration;
                    }
                    if (timelineBar != null) {
                        ViewParent parent = timelineBar.getParent();
                        if (parent != null && (parent instanceof ViewGroup)) {
                            ViewGroup group = (ViewGroup) parent;
                            if (group.indexOfChild(timelineBar) >= 0) {
                                group.removeView(timelineBar);
                            }
                        }
                        timelineBar.release();
                        timelineBar = null;
                    }
                    showBottomBar(false, true);
                    mHandler.post(new DurationUpdateTask(this));
                }
                hideBottomPanels();
                return true;
            } else if (musicSelectView != null) {
                dismissMusicPanel();
            } else {
                onBackAction();
            }
        }
        return false;
    }

    /**
     * Back in every form ends here; it asks before leaving instead of finishing directly.
     */
    public void onBackAction() {
        showQuitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void onPlaybackIdle() {
    }

    /**
     * Removes the saved-export fragment left from the share flow and reselects the last chosen
     * effect, where -1 means none.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissSavedFragment();
        if (specialEffectAdapter != null && effectPosition != -1) {
            specialEffectAdapter.selectPosition(effectPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // exportProject released the player before ShareActivity, so the music is set again with
        // its earlier volume and looping, and the video reloads with its earlier volume, is
        // prepared and restarts. An empty video path finishes instead.
        if (musicPending) {
            VideoShowView2 acitivity;
            musicPending = false;
            if (audioPath != null && videoView != null) {
                acitivity = videoView;
                float audioVolum = acitivity.getAudioVolume();
                videoView.setAudio(audioPath, audioStartTime, audioEndTime);
                videoView.setCycleAudio(true);
                videoView.setAudioVolume(audioVolum);
            }
            if (videoPath != null && videoView != null) {
                acitivity = videoView;
                float waveVolum = acitivity.getVideoVolume();
                if (videoPath != null && videoPath.length() > 0) {
                    videoView.reloadVideo(videoPath, true);
                    videoView.setVideoVolume(waveVolum);
                    resetVideoView();
                    videoView.restart();
                } else {
                    finish();
                    return;
                }
            }
        }
        // The PIP presenter is restarted on every resume.
        if (pipBar != null) {
            pipBar.start();
        }
    }

    /**
     * Shared builder for the sticker, text and GIF panels. The bar is built once with the trim
     * window length as its duration (0 without a video view), and each call rebinds the shared
     * manager for the given mode before reattaching the bar.
     */
    private void setupStickerPanel(int mode) {
        boolean needAnim = animating;
        this.bottomMode = mode;
        if (stickerBar == null) {
            stickerBar = new com.calnovio.videoeffect.widget.StickerBar(this);
            int allTime = 0;
            if (videoView != null) {
                int startTime = videoView.getStartTime();
                int endTime = videoView.getEndTime();
                allTime = endTime - startTime;
            }
            stickerBar.setVideoDuration(allTime);
            stickerBar.setControlListener(new StickerSeekListener(this));
        }
        stickerBar.setStickerManager(stickerManager, mode);
        videoView.setStickerManager(stickerManager);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        if (toolbar.indexOfChild(stickerBar) < 0) {
            toolbar.addView(stickerBar, layoutParams);
        }
        toolbar.bringChildToFront(stickerBar);
    }

    /**
     * For mode 1 or 3: if items of that kind exist it opens their panel, otherwise the sticker
     * picker or the GIF library. Mode 2 with no text items does nothing here.
     */
    final void setupStickerBarMode(int mode) {
        if (stickerManager == null) {
            stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
        }
        if (videoView != null) {
            videoView.setStickerManager(stickerManager);
        }

        int stickerCount = stickerManager.countByType(mode);
        if (stickerCount > 0) {
            switchBottomPanel(mode == 1 ? BottomType.Sticker : BottomType.Gif);
        } else if (mode == 1) {
            showStickerPanel();
        } else if (mode == 3) {
            openGifLibrary();
        }
    }

    /**
     * An implicit action limited to this app's own package; the pick returns under request 2.
     */
    final void openMusicLibrary() {
        Intent intent2 = new Intent("norratec.intent.action.MUSIC_LIBRARY");
        intent2.setPackage(this.getPackageName());
        startActivityForResult(intent2, 2);
    }

    /**
     * Built only once. With music set, the slider shows the balance: video volume above 0.5 gives
     * 100 minus half the music volume (1.0 and 0.6 give 70), otherwise half the video volume (0.4
     * gives 20). Without music it is the video volume as a percentage. The title is musicTitle,
     * else the text after the last slash, else empty.
     */
    private void setupMusicBar() {
        if (musicBar != null) {
            return;
        }
        musicBar = new org.norratec.onlinemusiclibrary.music.MusicEditBar(this);
        float videoVolume = 1.0f;
        float audioVolume = 1.0f;
        int volume = 1;
        if (videoView != null) {
            videoVolume = videoView.getVideoVolume();
            audioVolume = videoView.getAudioVolume();
        }
        if (audioPath != null) {
            String title;
            int index = audioPath.lastIndexOf("/");
            if (musicTitle != null) {
                title = musicTitle;
            } else if (index > 0 && index < audioPath.length() - 1) {
                title = audioPath.substring(index + 1, audioPath.length());
            } else {
                title = "";
            }
            musicBar.refreshView(0, 0, 0, 0, title, videoVolume, audioVolume);
            musicBar.setDeleteBtnState(true);
            if (videoVolume > 0.5) {
                volume = 100 - (int) (audioVolume * 100 / 2);
            } else {
                volume = (int) (videoVolume * 100 / 2);
            }
            musicBar.setVolume(volume);
        } else {
            musicBar.setVolume((int) (videoVolume * 100.0));
        }
        musicBar.setOnCutClickListener(new MusicSelectCallback(this));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) musicBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = screenWidth;
        layoutParams.leftMargin = screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        // Unlike the other setup methods, the bar is raised only when first added.
        if (toolbar.indexOfChild(musicBar) < 0) {
            toolbar.addView(musicBar, layoutParams);
            toolbar.bringChildToFront(musicBar);
        }
    }

    private void resetVideoView() {
        if (videoView != null) {
            videoView.prepare();
        }
    }

    /**
     * Removes only the timeline and the sticker picker and clears bottomPanelShown; the toolbar
     * panels stay attached.
     */
    private void hideBottomPanels() {
        if (timelineBar != null) {
            ViewParent parent = timelineBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(timelineBar) >= 0) {
                    group.removeView(timelineBar);
                }
            }
            timelineBar.release();
            timelineBar = null;
        }
        if (stickerView != null) {
            ViewParent parent = stickerView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(stickerView) >= 0) {
                    group.removeView(stickerView);
                }
            }
            stickerView.release();
            stickerView = null;
        }
        bottomPanelShown = false;
    }

    /**
     * Builds a new sticker picker on every call, 170dp tall in the ly_sticker frame, and slides it
     * up from 190dp below. Picks come back through StickerSelectListener, and the sticker data is
     * reloaded afterwards.
     */
    final void showStickerPanel() {
        hideBottomPanels();
        stickerView = new org.ixvoro.slideshow.sticker.StickerView(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        int height = ScreenUtil.dip2px(this, 170.0F);
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        stickerView.setLayoutParams(layoutParams);

        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.ly_sticker);
        if (contentLayout.indexOfChild(stickerView) < 0) {
            contentLayout.addView(stickerView, layoutParams);
        }
        contentLayout.bringChildToFront(stickerView);
        int count = videoView.getStickerCount();
        bottomPanelShown = true;
        stickerView.setOnStickerItemClickListener(new StickerSelectListener(this));
        slideIn(stickerView, ScreenUtil.dip2px(this, 190.0F));
        stickerLoader.reload();
    }

    /**
     * Measuring with an unspecified spec of size 0 gives the tab row's full content width, so the
     * scroll goes to its right end; the scroll view clamps the overshoot.
     */
    final void scrollBottomBarToEnd() {
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.bottomScrollBar);
        if (scrollView != null) {
            int width = 0;
            View childView = findViewById(R.id.bottomLinearLayout);
            if (childView != null) {
                childView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                width = childView.getMeasuredWidth();
            }
            scrollView.smoothScrollTo(width, 0);
        }
    }

    /**
     * Needs a trim window of at least 2000 ms. videoLength becomes the short side of the output: a
     * 1920x1080 source at 720 gives 720 high by (int)(720*1.7778)=1280 wide, and a 1080x1920
     * source gives 720 wide by 1280 high. While isSaved is true and convertParam exists the
     * earlier settings are reused unchanged.
     */
    final void exportVideo(final int videoLength) {
        int duration = videoView.getEndTime() - videoView.getStartTime();
        if (duration < 2000) {
            ToastUtils.show(this, String.format(getResources().getString(R.string.video_greats), 2), 1);
        } else {
            videoView.pause();
            videoView.seekTo(0);
            if (isSaved && convertParam != null) {
            } else {
                String savePath = getSaveDirectory();
                if (savePath == null || savePath.length() <= 0) {
                    ToastUtils.show(this, "no sdcard", 1);
                    return;
                }
                if (!new File(savePath).exists()) {
                    new File(savePath).mkdirs();
                }
                // The file is named lastPath, an underscore, the current time in milliseconds and
                // ".mp4", so successive exports do not collide.
                savePath = new File(savePath, MediaStoragePaths.lastPath + "_" + System.currentTimeMillis() + ".mp4").getPath();
                // These are static fields of VideoParam, so the size applies to every later
                // reader, not only this export.
                VideoParam.VIDEO_HEIGHT = (int) videoView.getVideoHeight();
                VideoParam.VIDEO_WIDTH = (int) videoView.getVideoWidth();
                convertParam = videoView.getOutputParam();
                convertParam.audioTitle = musicTitle;
                int params = convertParam.outputWidth;
                int width = convertParam.outputHeight;
                float aspectRatio = (float) params / (float) width;
                if (params >= width) {
                    convertParam.outputHeight = videoLength;
                    convertParam.outputWidth = (int) (videoLength * aspectRatio);
                } else {
                    convertParam.outputWidth = videoLength;
                    convertParam.outputHeight = (int) (videoLength / aspectRatio);
                }
                convertParam.outputFileName = savePath;
                // Overlay images are cleared here; exportProject fills them again from the
                // stickers.
                convertParam.imags = null;
                convertParam.procMode = 3;
                convertParam.tmpDirPath = MediaStoragePaths.tempPath;
            }
            // 290 renders the sticker overlays first, 291 exports directly
            if (videoView.getStickerCount() <= 0 || isSaved) {
                mHandler.sendEmptyMessageDelayed(291, 50L);
            } else {
                mHandler.sendEmptyMessageDelayed(290, 50L);
            }
        }
    }

    /**
     * Writes the watermark drawable as a PNG named video_sticker_watermask_0.png into the folder
     * and adds it as an overlay for the whole duration. Its size follows the on-screen watermark
     * scaled by output width over preview width: output 1280 over preview 1080 turns a 200x60 view
     * into 237x71. It sits in the bottom-right corner with an 8dp margin in device pixels, for
     * example x = 1280-237-24 = 1019. Any failure is printed and the overlay is skipped.
     */
    private void saveWatermarkSticker(String videoOutputFolder) {
        Bitmap bitmap = BitmapUtil.decodeResource(getResources(), R.drawable.img_watermask);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        String filename = String.format("%s_%d.png", "video_sticker_watermask", 0);
        filename = videoOutputFolder + "/" + filename;
        Log.i("InstaSticker", "Save Sticker : " + filename);
        FileOutputStream os = null;
        try {
            ByteArrayOutputStream os1 = null;
            byte[] buffer = null;
            //Compress to byte array
            os1 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os1);
            buffer = os1.toByteArray();

            //Write to file
            os = new FileOutputStream(filename);
            os.write(buffer, 0, buffer.length);
            os.close();
            os1.close();

            VideoImage image = new VideoImage();
            image.imageFileName = filename;
            image.i_overlayX = 0;
            image.i_overlayY = 0;
            image.i_startMSec = 0 * convertParam.durationMSecs;
            image.i_endMSec = convertParam.durationMSecs;

            if (videoWidth == 0) {
                videoWidth = textureLayout.getWidth();
            }
            float wp = (float) convertParam.outputWidth / videoWidth;
            int wm1 = watermarkImage.getLayoutParams().width;
            int hm1 = watermarkImage.getLayoutParams().height;
            image.i_width = (int) (wm1 * wp);
            image.i_height = (int) ((wm1 * wp) / ((float) wm1 / (float) hm1));

            int r = ScreenUtil.dip2px(this, 8.0F);
            image.i_overlayX = (convertParam.outputWidth - image.i_width - r);
            image.i_overlayY = (convertParam.outputHeight - image.i_height - r);

            if (convertParam.imags == null) convertParam.imags = new ArrayList<>();
            convertParam.imags.add(image);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream may already be closed above; the finally block covers the failure paths,
            // and the bitmap is recycled in every case.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    void exportProject(List<org.ixvoro.sys.sticker.preview.PreviewItem> stickerItems, String folder) {
        String audioFilePath;
        // A repeat share skips rendering and sends the existing settings with isSaved set.
        if (isSaved) {
            Intent newIntent = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);
            newIntent.putExtras(bundle);
            newIntent.putExtra("isSaved", true);
            SlideShowApplication.enabled = true;
            startActivityForResult(newIntent, 2005);
            return;
        }
        // Each preview item with an existing file becomes an overlay unless it has no matching
        // sticker or is a GIF, which goes to the GIF list below. Times are ratios of the duration:
        // 0.25..0.5 of 12000 ms is 3000..6000, and an end ratio of exactly 1 snaps to the full
        // duration.
        if (stickerItems != null) {
            convertParam.imags = new ArrayList<>();
            for (int i = 0; i < stickerItems.size(); ++i) {
                org.ixvoro.sys.sticker.preview.PreviewItem item = stickerItems.get(i);
                if (item != null) {
                    if (new File(item.getFilePath()).exists()) {
                        VideoImage image = new VideoImage();
                        image.imageFileName = item.getFilePath();
                        image.i_overlayX = 0;
                        image.i_overlayY = 0;
                        org.ixvoro.slideshow.sticker.StickerItem st = stickerManager.getItemById(item.id);
                        if (st == null || st.type == 3) {
                            continue;
                        }
                        image.i_startMSec = st.startRatio * convertParam.durationMSecs;
                        image.i_endMSec = st.endRatio * convertParam.durationMSecs;
                        image.i_overlayX = 0 + item.getX();
                        image.i_overlayY = 0 + item.getY();
                        image.i_width = item.getWidth();
                        image.i_height = item.getHeight();
                        if (st.endRatio == 1.0f) {
                            image.i_endMSec = convertParam.durationMSecs;
                        }
                        convertParam.imags.add(image);
                    }
                    // The preview bitmap is detached and recycled once its overlay is recorded.
                    Bitmap bitmap = item.getBitmap();
                    if (bitmap != null) {
                        item.setBitmap(null);
                        if (!bitmap.isRecycled()) bitmap.recycle();
                    }
                }
            }
        } else {
            convertParam.imags = null;
        }

        //add watermark here
        if (watermarkEnabled) {
            saveWatermarkSticker(folder);
        }
        if (stickerItems != null) {
            convertParam.gifs = new ArrayList<VideoGif>();
            for (int i = 0; i < stickerItems.size(); ++i) {
                org.ixvoro.sys.sticker.preview.PreviewItem item = stickerItems.get(i);
                if (item != null) {
                    org.ixvoro.slideshow.sticker.StickerItem st = stickerManager.getItemById(item.id);
                    if (st.sticker instanceof org.ixvoro.slideshow.sticker.GifStickerItem) {
                        VideoGif gif = new VideoGif();
                        gif.imageFileName = ((org.ixvoro.slideshow.sticker.GifStickerItem) st.sticker).getFilePath();
                        gif.fileType = ((org.ixvoro.slideshow.sticker.GifStickerItem) st.sticker).getFileType();
                        gif.i_startMSec = st.startRatio * convertParam.durationMSecs;
                        gif.i_endMSec = st.endRatio * convertParam.durationMSecs;
                        if (st.endRatio == 1.0f) {
                            gif.i_endMSec = convertParam.durationMSecs;
                        }

                        // The four sticker-space corners go in the order bottom-left,
                        // bottom-right, top-left, top-right (y grows downward), then are mapped
                        // through the sticker's matrix to canvas coordinates.
                        int width = st.sticker.getWidth();
                        int height = st.sticker.getHeight();
                        float[] floats = new float[8];
                        floats[0] = 0;
                        floats[1] = height;
                        floats[2] = width;
                        floats[3] = height;
                        floats[4] = 0;
                        floats[5] = 0;
                        floats[6] = width;
                        floats[7] = 0;
                        st.sticker.matrix.mapPoints(floats);
                        // map the corner points to normalized coordinates in [-1, 1], y pointing up
                        for (int ii = 0; ii < floats.length; ii++) {
                            floats[ii] = floats[ii] / videoView.getSfcView_faces().getWidth();
                            floats[ii] = (floats[ii] * 2 - 1);
                            floats[ii + 1] = floats[ii + 1] / videoView.getSfcView_faces().getHeight();
                            floats[ii + 1] = -(floats[ii + 1] * 2 - 1);
                            ii++;
                        }
                        gif.coord = floats;
                        convertParam.gifs.add(gif);
                    }
                }
            }
        } else {
            convertParam.gifs = null;
        }

        // Each effect's copy() result has its filter set to null before it joins the list; with no
        // manager or no effects the list is null.
        if (specialEffectManager != null) {
            int vEffectCount = specialEffectManager.getEffectCount();
            if (vEffectCount > 0) {
                ArrayList<SpecialEffectRes> specialEffectResses = new ArrayList<SpecialEffectRes>();

                for (int i = 0; i < vEffectCount; i++) {
                    SpecialEffectRes tmpSpecialEffectRes = specialEffectManager.getEffect(i).copy();
                    tmpSpecialEffectRes.setFilter((GPUImageFilter) null);
                    specialEffectResses.add(tmpSpecialEffectRes);
                    tmpSpecialEffectRes.getName();
                }
                convertParam.specialEffectLists = specialEffectResses;
            } else {
                convertParam.specialEffectLists = null;
            }
        } else {
            convertParam.specialEffectLists = null;
        }

        if (convertParam.audioPath != null && !TextUtils.isEmpty(convertParam.audioPath)) {
            audioFilePath = new File(convertParam.audioPath).getName();
        }

        Intent newIntent = new Intent(this, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", convertParam);
        newIntent.putExtras(bundle);
        newIntent.putExtra("isSaved", false);
        // Before ShareActivity starts, musicPending is set and the player released so that
        // onResume rebuilds playback on return.
        SlideShowApplication.enabled = false;
        if (videoView != null) {
            musicPending = true;
            videoView.releasePlayer();
            System.gc();
        }
        hideLoading();
        startActivityForResult(newIntent, 2005);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadProgress(int progress) {
        // The progress value reaches the UI through ProgressUpdateTask posted on mHandler.
        mHandler.post(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void onEditDone() {
        showLoading();
    }

    @Override
    public void onPauseRequest() {
        // Marks stickers as changed and drops the loading indicator that onEditDone showed.
        stickerModified = true;
        hideLoading();
    }

    /**
     * Gives ObjectAnimator setters named marginBottom and marginTop for a view. It needs the
     * view's layout params to be MarginLayoutParams and requests layout after each step.
     */
    private static class ViewWrapper {
        private View view;

        public ViewWrapper(View view) {
            this.view = view;
        }

        public void setMarginBottom(int margin) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.bottomMargin = margin;
            view.requestLayout();
        }

        public void setMarginTop(int margin) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = margin;
            view.requestLayout();
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Hides the four bouncing tab indicators; switchBottomPanel shows the one for the chosen panel
     * again.
     */
    void hideBottomImages() {
        View spImage = findViewById(R.id.EffectImageView);
        if (spImage != null) {
            spImage.setVisibility(View.INVISIBLE);
        }
        spImage = findViewById(R.id.StickerImageView);
        if (spImage != null) {
            spImage.setVisibility(View.INVISIBLE);
        }
        spImage = findViewById(R.id.TextImageView);
        if (spImage != null) {
            spImage.setVisibility(View.INVISIBLE);
        }
        spImage = findViewById(R.id.GifImageView);
        spImage.setVisibility(View.INVISIBLE);
    }

    public void clickViewAds(View clickView) {
        ActionMain.loadAndShowAdsClick(this);
    }

    @Override
    public void onEditReset() {
        isSaved = false;
    }

    /**
     * Dismisses and removes the progress fragment held by the base class and clears that
     * reference; errors are ignored.
     */
    public void dismissLoadingFragment() {

        try {
            ProgressDialogFragment dialogFragment = getActivityRef();
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
                FragmentManager manager = dialogFragment.getFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                if (trans != null) {
                    trans.remove(dialogFragment);
                    trans.commit();
                }
                clearActivityRef();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The saved-export fragment is held softly, so it may already be gone; if present it is
     * removed and the reference cleared.
     */
    public void dismissSavedFragment() {
        try {
            com.calnovio.videoeditor.widget.SavedDialogFragment dialogFragment = null;
            if (null == dialogFragmentRef) {
                dialogFragment = null;
            } else {
                dialogFragment = dialogFragmentRef.get();
            }
            if (null != dialogFragment) {
                final FragmentManager manager = dialogFragment.getFragmentManager();
                if (null != manager) {
                    final FragmentTransaction transaction = manager.beginTransaction();
                    if (null != transaction) {
                        transaction.remove(dialogFragment);
                        transaction.commit();
                    }
                }
                if (null != dialogFragmentRef) {
                    dialogFragmentRef.clear();
                    dialogFragmentRef = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any earlier progress fragment before showing a new one labelled "Loading ad...". It
     * is held through a SoftReference, which is why it is read back and checked for null before
     * use.
     */
    public void showAdLoadingDialog() {
        try {
            Fragment fragment = getActivityRef();
            if (fragment != null) {
                FragmentManager manager = fragment.getFragmentManager();
                if (manager != null) {
                    FragmentTransaction trans = manager.beginTransaction();
                    if (trans != null) {
                        trans.remove(fragment);
                        trans.commit();
                    }
                }
                clearActivityRef();
            }
            activityRef = new SoftReference<>(new ProgressDialogFragment());
            ProgressDialogFragment dialogFragment = getActivityRef();
            if (dialogFragment != null) {
                dialogFragment.setProgressStyle(0);
                Bundle bundle = new Bundle();
                bundle.putString("text", "Loading ad...");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "Loading...");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes only plain files in the temp folder, leaving subfolders, and creates the folder when
     * it is missing; errors are printed.
     */
    public void clearTempFolder() {
        try {
            File folder = new File(MediaStoragePaths.tempPath);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        File delFile = new File(files[i].getPath());
                        delFile.delete();
                    }
                }
            } else {
                folder.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any quit dialog already added under the same tag is removed first so only one shows. show
     * can throw IllegalStateException once state is saved, and that is caught.
     */
    public void showQuitDialog() {
        String tag = QuitDialogFragment.class.getName();
        FragmentManager manager = getSupportFragmentManager();
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        QuitDialogFragment dialogFragment = QuitDialogFragment.newInstance();
        dialogFragment.setTitle(getString(R.string.tips));
        if (isSaved) {
            dialogFragment.setMessage(getString(R.string.quit_string2));
        } else {
            dialogFragment.setMessage(getString(R.string.quit_string));
        }

        dialogFragment.setNegativeListener(new DismissDialogListener(this, dialogFragment));
        dialogFragment.setPositiveListener(new FinishActivityListener(this, dialogFragment));
        try {
            dialogFragment.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void iaa() {
    }

    @Override
    public void iab() {
    }

    @Override
    public void iac() {
    }

    @Override
    public void onStickerSelected(int index) {
        // The bar switches to the selected item's type; with nothing selected it keeps the current
        // bottomMode.
        isSaved = false;
        org.ixvoro.slideshow.sticker.StickerItem st = null;
        if (stickerManager != null) {
            st = stickerManager.selectItem(index);
        }
        if (stickerBar != null) {
            if (st != null) {
                stickerBar.setStickerManager(stickerManager, st.type);
            } else {
                stickerBar.setStickerManager(stickerManager, bottomMode);
            }
        }
    }

    @Override
    public void onStickerEdit(int selectIndex) {
        // Playback pauses and the panel switch for the item is posted instead of run inline.
        org.ixvoro.slideshow.sticker.StickerItem item = null;
        if (stickerManager != null) {
            item = stickerManager.getItemById(selectIndex);
            if (item != null) {
                videoView.pause();
                mHandler.post(new BottomPanelSwitchTask(this, item));
            }
        }

    }

    /**
     * Moves the centre frame's bottom margin from half of toolbarOffset + bottomSpace down to 0
     * (150 + 60 gives 105 to 0) and, with withTop, the top frame's margin from -toolbarOffset to
     * 0. It takes 10 ms when fast and 400 ms otherwise.
     */
    final void showBottomBar(boolean fast, boolean withTop) {
        bottomHidden = true;
        int duration = !fast ? 400 : 10;
        ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(centerLayout), "marginBottom", new int[]{(toolbarOffset + bottomSpace) / 2, 0});
        animator.setDuration(duration);
        animator.addListener(new BottomPanelLayoutAnimListener(this, withTop));
        if (withTop) {
            ObjectAnimator topAnimator = ObjectAnimator.ofInt(new ViewWrapper(topLayout), "marginTop", new int[]{toolbarOffset * -1, 0});
            topAnimator.setDuration(duration);
            topAnimator.addListener(new TopPanelLayoutAnimListener(this, withTop));
            topAnimator.start();
        }
        animator.start();
        animating = false;
    }

    /**
     * The reverse of showBottomBar: the bottom margin grows from 0 to half of toolbarOffset +
     * bottomSpace and, with withTop, the top frame slides up by toolbarOffset.
     */
    private void hideBottomBar(boolean fast, boolean withTop) {
        bottomHidden = false;
        int duration = !fast ? 400 : 10;
        ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(centerLayout), "marginBottom", new int[]{0, (toolbarOffset + bottomSpace) / 2});
        animator.setDuration(duration);
        animator.addListener(new BottomPanelAnimListener(this));
        if (withTop) {
            ObjectAnimator topAnimator = ObjectAnimator.ofInt(new ViewWrapper(topLayout), "marginTop", new int[]{0, toolbarOffset * -1});
            topAnimator.setDuration(duration);
            topAnimator.addListener(new TopPanelAnimListener(this));
            topAnimator.start();
        }
        animator.start();
        animating = true;
    }

    /**
     * A bounce that shrinks from 10 to 3 pixels over one second; a repeat count of 8 plays it nine
     * times.
     */
    private void animateBounce(View view) {
        if (view != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{0.0F, -10.0F, 0.0F, -8.0F, 0.0F, -5.0F, 0.0F, -3.0F, 0.0F});
            animator.setDuration(1000L);
            animator.setRepeatCount(8);
            animator.start();
        }
    }

    void switchBottomPanel(BottomType type) {
        // Every tab label is reset to white before the chosen one is tinted, and the chosen panel
        // is built on first use. Choosing the panel already current returns after this
        // highlighting without animating.
        hideBottomImages();
        ((TextView) findViewById(R.id.EffectTextView)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.StickerTextView)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.TextTextView)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.MusicBtn)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.CutBtn)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.BackgroundBtn)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.GifTextView)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.FilterBtn)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.tv_pip)).setTextColor(Color.WHITE);

        View newPanel = null;
        int theme_assitant = getResources().getColor(R.color.theme_assistant_color);
        if (type == BottomType.Effect) {
            ((TextView) findViewById(R.id.EffectTextView)).setTextColor(theme_assitant);
            if (effectView == null) {
                setupEffectBar();
            }
            newPanel = effectView;
        } else if (type == BottomType.Effect_Edit) {
            View spImage = findViewById(R.id.EffectImageView);
            if (spImage != null) {
                spImage.setVisibility(View.VISIBLE);
                animateBounce(spImage);
            }
            ((TextView) findViewById(R.id.EffectTextView)).setTextColor(theme_assitant);
            if (effectEditBar == null) {
                setupSpecialEffectBar();
            }
            if (specialEffectManager == null) {
                specialEffectManager = new org.ixvoro.slideshow.filter.effect.SpecialEffectManager();
            }
            effectEditBar.setSpecialEffectManager(specialEffectManager);
            newPanel = effectEditBar;
        } else if (type == BottomType.Background) {
            ((TextView) findViewById(R.id.BackgroundBtn)).setTextColor(theme_assitant);
            if (backgroundBar == null) {
                setupBackgroundBar();
            }
            newPanel = backgroundBar;
        } else if (type == BottomType.Audio) {
            ((TextView) findViewById(R.id.MusicBtn)).setTextColor(theme_assitant);
            if (musicBar == null) {
                setupMusicBar();
            }
            newPanel = musicBar;
        } else if (type == BottomType.Sticker) {
            // Sticker, text and GIF all reuse one stickerBar; bottomMode tells it which kind to
            // list.
            bottomMode = 1;
            ((TextView) findViewById(R.id.StickerTextView)).setTextColor(theme_assitant);
            if (stickerBar == null) {
                setupStickerPanel(bottomMode);
            }
            if (stickerManager == null) {
                stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
            }
            stickerBar.setStickerManager(stickerManager, bottomMode);
            newPanel = stickerBar;
            View spImage = findViewById(R.id.StickerImageView);
            if (spImage != null) {
                spImage.setVisibility(View.VISIBLE);
                animateBounce(spImage);
            }
        } else if (type == BottomType.Text) {
            bottomMode = 2;
            ((TextView) findViewById(R.id.TextTextView)).setTextColor(theme_assitant);
            if (stickerBar == null) {
                setupStickerPanel(bottomMode);
            }
            if (stickerManager == null) {
                stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
            }
            stickerBar.setStickerManager(stickerManager, bottomMode);
            newPanel = stickerBar;
            View spImage = findViewById(R.id.TextImageView);
            if (spImage != null) {
                spImage.setVisibility(View.VISIBLE);
                animateBounce(spImage);
            }
        } else if (type == BottomType.Gif) {
            bottomMode = 3;
            ((TextView) findViewById(R.id.GifTextView)).setTextColor(theme_assitant);
            if (stickerBar == null) {
                setupStickerPanel(bottomMode);
            }
            if (stickerManager == null) {
                stickerManager = new org.ixvoro.slideshow.sticker.StickerManager();
            }
            stickerBar.setStickerManager(stickerManager, bottomMode);
            newPanel = stickerBar;
            View spImage = findViewById(R.id.GifImageView);
            if (spImage != null) {
                spImage.setVisibility(View.VISIBLE);
                animateBounce(spImage);
            }
        } else if (type == BottomType.Cut) {
            ((TextView) findViewById(R.id.CutBtn)).setTextColor(theme_assitant);
            if (trimBar == null) {
                setupCutBar();
            }
            newPanel = trimBar;
        } else if (type == BottomType.Filter) {
            ((TextView) findViewById(R.id.FilterBtn)).setTextColor(theme_assitant);
            if (filterBar == null) {
                setupFilterBar();
            }
            newPanel = filterBar;
        } else if (type == BottomType.PIP) {
            ((TextView) findViewById(R.id.tv_pip)).setTextColor(theme_assitant);
            if (pipBar == null) {
                setupPipBar();
            }
            newPanel = pipBar.getView();
        }
        if (type == currentPanel) {
            return;
        }

        View oldPanel = null;
        if (currentPanel == BottomType.Effect) {
            oldPanel = effectView;
        } else if (currentPanel == BottomType.Effect_Edit) {
            oldPanel = effectEditBar;
        } else if (currentPanel == BottomType.Background) {
            oldPanel = backgroundBar;
        } else if (currentPanel == BottomType.Audio) {
            oldPanel = musicBar;
        } else if (currentPanel == BottomType.Sticker) {
            oldPanel = stickerBar;
        } else if (currentPanel == BottomType.Text) {
            oldPanel = stickerBar;
        } else if (currentPanel == BottomType.Cut) {
            oldPanel = trimBar;
        } else if (currentPanel == BottomType.Gif) {
            oldPanel = stickerBar;
        } else if (currentPanel == BottomType.Filter) {
            oldPanel = filterBar;
        } else if (currentPanel == BottomType.PIP) {
            oldPanel = pipBar.getView();
        }

        // Direction value for the slide: 2 when the new type comes later in BottomType than the
        // current one, 1 when earlier. Effect to Filter gives 2, Filter to Audio gives 1.
        int offset = 2;
        // sticker, text and gif share one panel, so switching among them needs no animation
        if (currentPanel == BottomType.Sticker || currentPanel == BottomType.Text || currentPanel == BottomType.Gif) {
            if (type == BottomType.Sticker || type == BottomType.Text || type == BottomType.Gif) {
                currentPanel = type;
                return;
            }
        }

        if (type.compareTo(currentPanel) <= 0) {
            offset = 1;
        }
        currentPanel = type;
        animatePanelSwitch(newPanel, oldPanel, offset);
    }

    /**
     * Runs from screenWidth down to 0 over 300 ms and hands each value, with the direction and
     * both panels, to PanelSlideAnimator.
     */
    private void animatePanelSwitch(final View newPanel, final View oldPanel, final int dir) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(screenWidth, 0);
        valueAnimator.addUpdateListener(new PanelSlideAnimator(this, dir, newPanel, oldPanel));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    @Override
    public void onAudioRefreshView(int startTime, int endTime, int curStartTime, int curEndTime, String musicName, float waveVolum, float audioVolum) {
        // Without musicTitle the title is the file name with the first extension found among .mp3,
        // .MP3, .WAV, .wav, .aac and .AAC cut off: "/sdcard/Music/song.mp3" shows "song". An index
        // of 0 counts as not found, so a name that starts with the extension stays whole.
        if (audioPath != null) {
            if (musicBar != null) {
                int index = audioPath.lastIndexOf("/");
                String title = "";
                if (musicTitle != null) {
                    title = musicTitle;
                } else {
                    if (index > 0 && index < audioPath.length() - 1) {
                        title = audioPath.substring(index + 1, audioPath.length());
                        index = title.indexOf(".mp3");
                        if (index <= 0) {
                            index = title.indexOf(".MP3");
                        }
                        if (index <= 0) {
                            index = title.indexOf(".WAV");
                        }
                        if (index <= 0) {
                            index = title.indexOf(".wav");
                        }
                        if (index <= 0) {
                            index = title.indexOf(".aac");
                        }
                        if (index <= 0) {
                            index = title.indexOf(".AAC");
                        }
                        if (index > 0) {
                            title = title.substring(0, index);
                        }
                    }
                }

                if (musicBar != null) {
                    musicBar.refreshView(startTime, endTime, curStartTime, curEndTime, title, waveVolum, audioVolum);
                }
            }
        }
    }

    /**
     * The path and range are stored for onResume and then applied to the video view as looping
     * audio. The music picker is hidden 100 ms later on the calling thread's looper.
     */
    void playAudio(String audioPath, int startTime, int endTime) {
        this.audioPath = audioPath;
        this.audioStartTime = startTime;
        this.audioEndTime = endTime;
        if (videoView != null) {
            videoView.setAudio(audioPath, startTime, endTime);
            videoView.setCycleAudio(true);
        }

        new Handler().postDelayed(new HideMusicPanelRunnable(this), 100);
    }

    @Override
    public void removeMusicPanel() {
        // Detaches and releases the sticker bar and clears the field.
        if (stickerBar != null) {
            ViewParent parent = stickerBar.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(stickerBar);
            }
            stickerBar.release();
            stickerBar = null;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The loading flag may arrive off the main thread, so the visibility change is run on the
        // UI thread.
        runOnUiThread(new ViewVisibilityTask(this, isLoading));
    }


    /**
     * Slides the view up from height pixels below its place to its final position.
     */
    protected void slideIn(View view, int height) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, height, 0.0F);
        translateAnimation.setDuration(animDuration);
        view.startAnimation(translateAnimation);
    }

    /**
     * The preview takes the full screen width and a height of width times ratio: 1.0 gives a
     * square, which is what onPipSelected uses.
     */
    void resizeVideoArea(float ratio) {
        ViewGroup.LayoutParams layoutParams = textureLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (layoutParams.width * ratio);
        textureLayout.requestLayout();
        if (videoView != null) {
            videoView.setViewSize(layoutParams.width, layoutParams.height);
        }
    }

    @Override
    public void onFilterSelected(GPUFilterType type) {
        // A new filter invalidates an earlier export.
        isSaved = false;
        if (videoView != null) {
            videoView.setFilter(type);
        }
    }

    @Override
    public void onPipSelected(PIPRes pipRes) {
        if (videoView != null) {
            isSaved = false;
            resizeVideoArea(1.0f);
            videoView.setPIP(pipRes);
        }
    }

    /**
     * The close icon starts hidden. When the ad configuration reports 0, the watermark is removed
     * from view and from export.
     */
    private void setupWatermark(FrameLayout screen) {
        watermarkImage = (ImageView) findViewById(R.id.iv_wm);
        watermarkClose = (ImageView) findViewById(R.id.iv_wm_close);
        watermarkClose.setVisibility(View.INVISIBLE);
        watermarkLayout = (RelativeLayout) findViewById(R.id.iv_img_watermask);
        watermarkLayout.setOnClickListener(new ToggleVisibilityListener(this));
        watermarkClose.setOnClickListener(new AdCloseClickListener(this));

        if (AdConfig.getInstance().getWatermarkShow(this) == 0) {
            watermarkLayout.setVisibility(View.GONE);
            watermarkEnabled = false;
        } else {
            hideWatermark();
        }
    }

    private void hideWatermark() {
    }

    @Override
    public void setVideoSize(int w, int h) {
        // Sizes of zero or less are ignored. The values are kept for watermark scaling, and the
        // texture frame and video view take the same size.
        if (w > 0 && h > 0) {
            videoWidth = w;
            videoHeight = h;
            ViewGroup.LayoutParams layoutParams = textureLayout.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            textureLayout.requestLayout();
            if (videoView != null) {
                videoView.setViewSize(layoutParams.width, layoutParams.height);
            }
        }
    }

    /**
     * Pauses playback and opens the resolution chooser; the chosen size comes back through
     * EffectPanelSeekListener, which receives this listener and can reach the activity through its
     * field.
     */
    protected class ShareClickListener implements View.OnClickListener {
        VideoEffectActivity activity;

        @Override
        public void onClick(View p1) {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

            }
            activity = VideoEffectActivity.this;
            new org.ixvoro.slideshow.utils.ResolutionSelector(VideoEffectActivity.this, new EffectPanelSeekListener(this)).show();
        }


    }

    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View p1) {
            onBackAction();
        }
    }

    /**
     * Tapping the preview toggles between pause and resume.
     */
    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resumePlayback();
            }
        }
    }

    /**
     * Called in onCreate before the ad configuration is read; protected so a subclass can add its
     * own UI.
     */
    protected void initOptionalUi() {
    }

    private void initAds() {
    }

    private void initWatermark() {

    }
}
