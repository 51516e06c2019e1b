/*
 * Screen that turns a video into an audio file: it reads the video path from the launching intent,
 * plays it in a square VideoShowView, shows a RangeCutView once the video is prepared, and hands
 * ShareActivity a VideoConvertParam with the output path and WAV or MP3 format. onCreate sizes the
 * layout in initViews, then readIntentVideo loads and prepares the video, and the view's
 * onPrepared callback builds the range view. The ShareActivity result sets alreadySaved, which
 * decides whether the next export reuses convertParam and which quit message appears.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;
import com.calnovio.videoeffect.ui.QuitDialogFragment;
import org.ixvoro.sys.util.ScreenUtil;

import java.io.File;

import org.ixvoro.mediautils.useless.IActivity;
import org.norratec.ringtone.util.UriPathUtils;
import org.ixvoro.mediautils.widget.RangeCutView;
import org.ixvoro.mediautils.widget.VideoShowView;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;

/**
 * 视频生成音乐
 */
public class VideoToAudioActivity extends BaseLoadingActivity
        implements VideoShowView.OnVideoViewListener, IActivity {

    /**
     * True once ShareActivity returns isSaved with result 2007; exportAndShare then resends the
     * existing convertParam and the quit dialog shows quit_string2. Cleared by initViews and at
     * the start of every onActivityResult.
     */
    boolean alreadySaved = false;

    /**
     * Passed to RangeCutView as its passed and end values, and reset to 0 and 100 in initViews.
     */
    int rangeMin = 0;
    int rangeMax = 100;

    /**
     * Pixels reserved above the center area, 50 dp when the ad banner is hidden and 100 dp
     * otherwise; initViews subtracts it from the screen height.
     */
    private int topOffset = 0;
    /**
     * The same 50 or 100 in dp units, applied by initViews as the center layout's top margin.
     */
    private int topMargin = 0;
    private int marginDp = 0;

    boolean ready = false;
    /**
     * Chooses the .mp3 or .wav extension in exportAndShare and which radio button showShareDialog
     * preselects.
     */
    boolean saveAsMp3 = false;
    private FrameLayout textureContainer;
    private ImageView startButton;
    /**
     * onResume skips reloading on the first resume because readIntentVideo already loaded and
     * prepared the video in onCreate; later resumes, such as returning from ShareActivity, load
     * and prepare again.
     */
    boolean firstResume = true;
    boolean autoPlayPending = false;
    /**
     * Receives message 291 from previewSelection and the DelayedStartRunnable posted in onCreate.
     */
    Handler mHandler = new VideoToAudioHandler(this);
    boolean playRequested = false;
    /**
     * Built lazily by setupRangeView; removeRangeView releases it and sets it to null so the next
     * setup builds a fresh one.
     */
    private RangeCutView rangeView;
    private String videoPath;
    VideoConvertParam convertParam;
    VideoShowView videoView;

    // UI 控件
    private int containerSize;
    FrameLayout centerLayout;
    FrameLayout topLayout;
    private View topBackButton;
    private View shareButton;
    /**
     * When true, Back removes the range view instead of opening the quit dialog.
     */
    private boolean rangeViewAdded = false;

    public void onAsyncSupported() {
    }

    public void refresh() {
    }

    /**
     * Opens ShareActivity with request code 2005. If the selection was already saved it resends
     * the existing convertParam with isSaved true; otherwise it builds a new output path and param
     * and sends isSaved false.
     */
    final void exportAndShare() {
        if (alreadySaved) {
            SlideShowApplication.enabled = true;
            Intent intent =new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);// 传递数据
            intent.putExtras(bundle);
            intent.putExtra("isSaved", true);
            startActivityForResult(intent,
                    2005);
        } else {
            // getOutputDirectory returns an empty string when external storage is not mounted, so
            // the export stops here with a toast.
            String outputDir = getOutputDirectory();
            if (outputDir == null || outputDir.length() <= 0) {
                ToastUtils.showText(this, "no sdcard", Toast.LENGTH_LONG);
                return;
            }
            if (!new File(outputDir).exists()) {
                new File(outputDir).mkdirs();
            }
            // The temporary mp4 has a fixed name, so each export reuses the same path in the
            // output directory.
            String tmpFileName = ActivityConfig.appName + "_tmp.mp4";

            String tmpPath = new File(outputDir, tmpFileName).getPath();

            // The millisecond timestamp keeps output names apart, e.g. app name X at millis 123456
            // gives X_123456.wav, or X_123456.mp3 when saveAsMp3 is set.
            String outFileName = ActivityConfig.appName + "_" + System.currentTimeMillis() + ".wav";
            if (saveAsMp3) {
                outFileName = ActivityConfig.appName + "_"
                        + System.currentTimeMillis() + ".mp3";
            }

            String outPath = new File(outputDir, outFileName).getPath();
            // convertParam is replaced here, so the param from any earlier unsaved export is
            // dropped.
            convertParam = videoView.createConvertParam(outPath, tmpPath);
            convertParam.procMode = 1;
            convertParam.isSaveAsMp3 = saveAsMp3;
            SlideShowApplication.enabled = false;
            Intent intent = new Intent(VideoToAudioActivity.this,
                    ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);
            intent.putExtras(bundle);
            intent.putExtra("isSaved", false);
            startActivityForResult(intent, 2005);
            // hideLoading runs only on this branch, after ShareActivity has been requested.
            hideLoading();
        }
    }

    /**
     * Builds the folder as the external storage root plus a slash plus the app name, creating it
     * when missing; returns an empty string when storage is not mounted.
     */
    private String getOutputDirectory() {
        String dir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + ActivityConfig.appName;
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return dir;

    }

    // 准备videoView
    private void prepareVideoView() {
        videoView.prepare();
    }

    protected void hideAdBanner() {
        findViewById(R.id.ad_banner).setVisibility(View.GONE);
    }

    private void setupApplication() {
        SlideShowApplication app = (SlideShowApplication) getApplication();
    }

    /**
     * Creates the range view once from the video's start, end and total times, then attaches it to
     * the toolbar, centered and 120 dp high. onResume prepares the video again and onPrepared
     * calls this each time, so the indexOfChild check keeps the view from being added twice.
     */
    private void setupRangeView() {
        if (rangeView == null) {
            int startTime = videoView.getStartTime();
            int passedTime = rangeMin;
            int durationTime = videoView.getEndTime();
            // An end time of 0 or less falls back to the full duration; e.g. end 0 with duration
            // 45000 gives durationTime 45000.
            if (durationTime <= 0) {
                durationTime = videoView.getDuringTime();
            }
            int endTime = rangeMax;
            if (endTime <= 0) {
                rangeMax = 100;
            }
            int totalTime = videoView.getDuringTime();
            int totalMax = 100;
            rangeView = new RangeCutView(this, startTime, passedTime,
                    durationTime, endTime, totalTime, totalMax);
            rangeView.setOnCutClickListener(new VideoCutChangeListener(this));
        }
        // Layout params from an earlier attach are reused; a view never laid out gets full width
        // and wrap content before gravity and height are set.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rangeView.getLayoutParams();
        if (param == null) {
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        param.gravity = Gravity.CENTER;
        param.height = ScreenUtil.dip2px(this, 120);
        FrameLayout toolbar = (FrameLayout) findViewById(R.id.toolbar);
        if (toolbar != null && rangeView != null
                && toolbar.indexOfChild(rangeView) < 0) {
            toolbar.addView(rangeView, param);
        }
    }

    /**
     * With no path there is nothing to play, so the activity finishes.
     */
    private void loadVideo() {
        if (videoPath != null && videoPath.length() > 0) {
            videoView.setVideoPath(videoPath);
        } else {
            finish();
        }
    }

    // 初始化View
    private void initViews() {
        // Finds the views, wires the back, share and play/pause listeners, and sizes the center
        // area and the square video container from the screen height and the shorter screen side.
        textureContainer = (FrameLayout) findViewById(R.id.ly_texture);
        videoView = (VideoShowView) findViewById(R.id.videoView);
        startButton = (ImageView) findViewById(R.id.btn_start);
        topBackButton = findViewById(R.id.vTopBack);
        topBackButton.setOnClickListener(new BackClickListener());
        shareButton = findViewById(R.id.ly_share);
        shareButton.setOnClickListener(new ShareClickListener());
        int maxHeight = ScreenUtil.getScreenHeight(this);
        int minBorder = ScreenUtil.getMinScreenSide(this);

        RelativeLayout.LayoutParams animationFrameParam = (RelativeLayout.LayoutParams) centerLayout
                .getLayoutParams();
        if (animationFrameParam != null) {
            animationFrameParam.topMargin = ScreenUtil.dip2px(this, topMargin);
            int toolbarHeight = ScreenUtil.dip2px(this, 120);
            int marginSize = ScreenUtil.dip2px(this, 20);

            // Three cases for the center height. Example in pixels: screen height 1920, topOffset
            // 150, toolbarHeight 360, marginSize 60 and minBorder 1080 give actualHeight 1410;
            // that exceeds 1140, so the center becomes 1350 and the toolbar 420. A height between
            // 1081 and 1140 is used as is, and anything lower is raised to 1080.
            int actualHeight = maxHeight - topOffset - toolbarHeight;
            if (actualHeight > minBorder + ScreenUtil.dip2px(this, 20)) {
                animationFrameParam.height = actualHeight - marginSize;
                findViewById(R.id.toolbar).getLayoutParams().height = toolbarHeight
                        + marginSize;
            } else if (actualHeight > minBorder) {
                animationFrameParam.height = actualHeight;
            } else {
                animationFrameParam.height = minBorder;
            }
        }
        int itemHeight = animationFrameParam.height;
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) textureContainer
                .getLayoutParams();
        // The container is a square no larger than the shorter screen side; in the example above
        // 1350 exceeds 1080, so the square is 1080.
        if (itemHeight > minBorder) {
            param.width = minBorder;
            param.height = minBorder;
            containerSize = minBorder;
        } else {
            param.width = itemHeight;
            param.height = itemHeight;
            containerSize = itemHeight;
        }
        videoView.setContainerWidthAndHeight(containerSize);
        videoView.setOnVideoViewListener(this);
        textureContainer.setOnClickListener(new PlayPauseClickListener());
        // Saved state, range and an empty convertParam are reset before any video loads.
        alreadySaved = false;
        convertParam = new VideoConvertParam();
        rangeMin = 0;
        rangeMax = 100;
    }

    // 读取视频路径
    private void readIntentVideo() {
        // The videoUri extra wins; only when it is absent does an ACTION_SEND share with a video/
        // MIME type supply the path, resolved from EXTRA_STREAM by UriPathUtils.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("videoUri")) {
                videoPath = intent.getStringExtra("videoUri");
            }
        }
        if (videoPath == null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("video/")) {
                    Uri uri = (Uri) intent
                            .getParcelableExtra(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        videoPath = UriPathUtils.getPath(this, uri);
                    }
                }
            }
        }
        // Loading and preparing happen only for a non-empty path; otherwise the user sees the
        // file_wrong toast and the activity finishes.
        if (videoPath != null && videoPath.length() > 0) {
            loadVideo();
            prepareVideoView();
        } else {
            ToastUtils.showResource(this, R.string.file_wrong,
                    Toast.LENGTH_LONG);
            finish();
        }
    }

    // 删除滑动条
    private void removeRangeView() {
        // Detaching before release keeps the toolbar from holding a released view, and nulling the
        // field lets setupRangeView rebuild it.
        if (rangeView != null) {
            ViewGroup parent = (ViewGroup) rangeView.getParent();
            if (parent != null
                    && parent.indexOfChild(rangeView) >= 0) {
                parent.removeView(rangeView);
            }
            rangeView.release();
            rangeView = null;
        }
        rangeViewAdded = false;
    }

    // 展示分享
    final void showShareDialog() {
        // Builds the format dialog: both buttons get listeners, and the WAV and MP3 radios get
        // change listeners before one is checked from saveAsMp3, so checking a button that was not
        // already checked fires its listener.
        final Dialog dialog = new Dialog(this,
                R.style.ShareDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.layout_share_dialog, null);
        dialog.setContentView(layout);
        layout.findViewById(R.id.positiveButton).setOnClickListener(
                new DialogDismissClickListener(this,dialog));
        layout.findViewById(R.id.negativeButton).setOnClickListener(
                new NegativeClickListener(this,dialog));

        RadioButton wavRadio = ((RadioButton) layout
                .findViewById(R.id.save_to_wav));
        RadioButton mp3Radio = ((RadioButton) layout
                .findViewById(R.id.save_to_mp3));
        ((RadioButton) layout.findViewById(R.id.save_to_wav))
                .setOnCheckedChangeListener(new WavCheckedChangeListener(this,wavRadio,mp3Radio));
        ((RadioButton) layout.findViewById(R.id.save_to_mp3))
                .setOnCheckedChangeListener(new Mp3CheckedChangeListener(this));
        if (saveAsMp3) {
            ((RadioButton) layout.findViewById(R.id.save_to_mp3))
                    .setChecked(true);
        } else {
            ((RadioButton) layout.findViewById(R.id.save_to_wav))
                    .setChecked(true);
        }
        // After show() the window gets a rounded background and is centered at 300 by 240 dp.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.radius_bg2);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = ScreenUtil.dip2px(this, 300);
        p.height = ScreenUtil.dip2px(this, 240);
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    // 预览选中的片段
    final void previewSelection() {
        // Plays only the selected part: a selection of at least 2000 ms pauses, seeks to the start
        // and sends message 291 after 50 ms; shorter ones show the video_greats tip formatted with
        // 2. E.g. start 5000 and end 6500 give 1500, so only the tip appears.
        int previewDuration = videoView.getEndTime()
                - videoView.getStartTime();
        if (previewDuration >= 2000) {
            videoView.pause();
            int startTime = videoView.getStartTime();
            videoView.seekTo(startTime);
            mHandler.sendEmptyMessageDelayed(
                    291, 50);
        } else {
            String tipsFormat = getResources().getString(
                    R.string.video_greats);
            ToastUtils.showText(this,
                    String.format(tipsFormat, 2),
                    Toast.LENGTH_LONG);
        }
    }

    public void showQuitDialog() {
        // Removes any quit dialog already added under the same tag so only one exists, picks
        // quit_string2 when the result was saved and quit_string otherwise, and skips showing
        // while finishing; show throws IllegalStateException once state is saved, which is caught.
        final String tag = QuitDialogFragment.class.getName();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (null != fragment && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        QuitDialogFragment dialog = QuitDialogFragment.newInstance();
        dialog.setTitle(getString(R.string.tips));
        if (alreadySaved) {
            dialog.setMessage(getString(R.string.quit_string2));
        } else {
            dialog.setMessage(getString(R.string.quit_string));
        }
        dialog.setPositiveListener(new QuitConfirmListener(this,dialog));
        final QuitDialogFragment finalDialog = dialog;
        dialog.setNegativeListener(new QuitCancelListener(this,finalDialog));
        if (!this.isFinishing()) {
            try {
                finalDialog.show(fm, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    //--------------------------
    // 接口回调方法
    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onPrepared() {
        // The range view needs the video's times, so it is built only once the video is prepared.
        playRequested = true;
        setupRangeView();
        hideLoading();
    }

    @Override
    public void onVideoStart() {
        // The start button hides while the video plays and reappears when it stops.
        startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoStop() {
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStateChanged(boolean ended) {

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
    //------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // alreadySaved is cleared first, so any result other than 2007 for request 2005 leaves the
        // export unsaved; a 2008 result finishes this activity whatever the request code.
        alreadySaved = false;
        if (requestCode == 2005 && resultCode == 2007) {
            if (intent != null) {
                alreadySaved = intent.getBooleanExtra("isSaved",
                        false);
            }
        } else if (resultCode == 2008) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_audio);
        // appName is set before anything builds output paths from it.
        ActivityConfig.appName = getString(R.string.app_name);
        onCountChanged(1);
        try {
            centerLayout = (FrameLayout) findViewById(R.id.ly_center);
            topLayout = (FrameLayout) findViewById(R.id.ly_top);
            marginDp = ScreenUtil.dip2px(this, 50);
            int width = ScreenUtil.getScreenWidth(this);
            // 广告条
            if (!ActivityConfig.adsEnabled || width <= 480) {
                // Without ads, or on a screen 480 px wide or narrower, only 50 dp is reserved
                // above the center and the banner is hidden.
                topOffset = ScreenUtil.dip2px(this, 50);
                topMargin = 50;
                hideAdBanner();
            } else {
                // 判断是否支持异步任务
                try {
                    // onAsyncSupported runs only when android.os.AsyncTask can be loaded; a load
                    // failure is ignored.
                    Class.forName("android.os.AsyncTask");
                    onAsyncSupported();
                } catch (Throwable e) {

                }
                topOffset = ScreenUtil.dip2px(this, 100);
                topMargin = 100;
            }
            // Order matters: readIntentVideo needs videoView from initViews. setupRangeView reads
            // the video's times, so it runs in onPrepared.
            initViews();
            readIntentVideo();
            // DelayedStartRunnable runs on mHandler 5000 ms after creation.
            mHandler.postDelayed(new DelayedStartRunnable(this), 5000);
        } catch (Exception e) {
            // Any exception in layout sizing, intent reading or scheduling ends the activity.
            e.printStackTrace();
            finish();
        }
        setupApplication();
    }

    @Override
    protected void onDestroy() {
        // The range view is released before the video view is stopped and released.
        removeRangeView();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed only while the range view is flagged as added, and then removes it;
        // otherwise the quit dialog opens and the key is reported unhandled. Other keys are never
        // handled, and super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rangeViewAdded) {
                removeRangeView();
                return true;
            } else {
                requestQuit();
            }

            return false;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses while the screen is hidden; onResume loads and prepares the video again
        // afterwards.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            loadVideo();
            prepareVideoView();
        }
        firstResume = false;
    }

    public void requestQuit() {
        showQuitDialog();
    }

    /**
     * Share button handler that posts a ShareRunnable to mHandler; its activity field exposes the
     * outer activity to that runnable.
     */
    protected class ShareClickListener implements View.OnClickListener {
        final VideoToAudioActivity activity = VideoToAudioActivity.this;

        @Override
        public void onClick(View v) {
            mHandler.post(new ShareRunnable(this));
        }
    }

    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            requestQuit();
        }
    }

    /**
     * Tapping the video container switches between pause and start.
     */
    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

}
