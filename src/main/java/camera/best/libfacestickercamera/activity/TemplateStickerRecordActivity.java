/*
 * Drives a camera screen that previews through a GL sticker renderer, records video with optional
 * background music, and captures photos, either one at a time or as several shots composed into
 * one bordered collage. onCreate builds the views, the renderer and the CameraController. onResume
 * opens the front or back camera, restores the saved choices from CameraConfig, sizes the preview
 * surface and its shade bars from aspectRatio, and rebuilds the GPU filter chain. onPause stops
 * any recording and releases the camera. The many click listeners flip fields that the filter
 * chain, flash and layout code read back, and they persist those fields to CameraConfig so the
 * next onResume restores them.
 */
package camera.best.libfacestickercamera.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import camera.best.libfacestickercamera.Border.FSBorderInfo;
import camera.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;
import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.anim.FrameAnimator;
import camera.best.libfacestickercamera.camera.core.CameraController;
import camera.best.libfacestickercamera.camera.core.CameraInfoHelper;
import camera.best.libfacestickercamera.audio.player.MusicPlayer;
import camera.best.libfacestickercamera.camera.core.PreviewSizeHelper;
import camera.best.libfacestickercamera.config.CameraConfig;
import camera.best.libfacestickercamera.config.CaptureCountDownTimer;
import camera.best.libfacestickercamera.filter.FilterParams;
import camera.best.libfacestickercamera.filter.beauty.FaceBeautyFilter;
import camera.best.libfacestickercamera.filter.beauty.SecondaryBeautyFilter;
import camera.best.libfacestickercamera.filter.face.FacePostFilter;
import camera.best.libfacestickercamera.filter.face.FacePreFilter;
import camera.best.libfacestickercamera.filter.face.FaceShapeFilter;
import camera.best.libfacestickercamera.render.GPUStickerImage;
import org.ixvoro.sys.bitmap.BitmapUtil;
import camera.best.libfacestickercamera.util.ImageCacheUtil;
import camera.best.libfacestickercamera.util.MediaFileUtil;
import camera.best.libfacestickercamera.video.core.recorder.RecordStateListener;
import camera.best.libfacestickercamera.view.RectOnCamera;
import camera.best.libfacestickercamera.view.circleProgress.CircleTimer;
import camera.best.libfacestickercamera.view.circleProgress.CircularProgressView;
import camera.best.libfacestickercamera.view.countdowntimer.CountDownTimerView;
import camera.best.libfacestickercamera.view.countdowntimer.ShowMessage;
import camera.best.libfacestickercamera.view.countdowntimer.TakePictureLightView;
import camera.best.libfacestickercamera.widget.CustomChronometer;
import camera.best.libfacestickercamera.widget.filterbar.FilterBarView;
import camera.best.libfacestickercamera.widget.filterbar.FilterResManager;

import com.calnovio.instafilter.FilterUtil;
import com.calnovio.instafilter.res.FilterRes;
import com.calnovio.common.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.sys.activity.FragmentActivityTemplate_two;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.beauty.GPUBeautyFilter;
import org.ixvoro.sys.filter.gpu.core.GPUInputFilter;
import org.ixvoro.sys.filter.gpu.father.GPUFilterGroup;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.vignette.GPUVignetteFilter;
import org.norratec.ringtone.util.UriPathUtils;
import org.ixvoro.sys.util.PreferenceUtil;
import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

public abstract class TemplateStickerRecordActivity extends FragmentActivityTemplate_two implements RectOnCamera.IAutoFocus,
        View.OnClickListener, RecordStateListener {
    /**
     * Static, so one value is shared by every instance of every subclass. autoFocus sets it to
     * true when a tap should shoot a picture instead of focusing.
     */
    public static boolean tapShooting;
    /**
     * Static flag that onPause raises and onDestroy lowers. onResume does not reset it.
     */
    public static boolean paused;
    private FrameLayout adjustImageLayout;
    private int surfaceWidth;
    private RectOnCamera rectOnCamera;
    /**
     * Drag distance needed for one zoom step. onZoom sets it to a thirtieth of the screen width,
     * for example 36 px on a screen 1080 px wide.
     */
    private double zoomStep;
    private int surfaceHeight;
    private View tapLayout;
    private PopupWindow adjustPopup;
    private View adjustPanel;
    /**
     * Flattened camera parameters, captured each time the adjust popup opens and before any
     * adjustment changes them.
     */
    String defaultParameters;
    private View adjustView;
    private View adjustPanelContent;
    private Bitmap borderPreviewBitmap;
    private View gridLineLayout;
    private Animation hideAnimation;
    String shutterSound;
    private View steadyPhotoLayout;
    private Animation showAnimation;
    String frontMirror;
    private ImageView vignetteImage;
    private AnimationSet showAnimationSet;
    String timeStamp;
    private ImageView gridLineImage;
    private GPUBeautyFilter beautyFilter;
    String timeFormat;
    private ImageView hdrImage;
    private FaceBeautyFilter faceBeautyFilter;
    View wbAutoView;
    private ImageView beautyImage;
    private FacePreFilter facePreFilter;
    View wbIncandescentView;
    private ImageView steadyPhotoImage;
    private SecondaryBeautyFilter secondaryBeautyFilter;
    View wbDaylightView;
    private View vignetteLayout;
    private FaceShapeFilter faceShapeFilter;
    private FilterResManager filterResManager;
    View wbFluorescentView;
    /**
     * Whether the vignette pass belongs in the chain. VignetteClickListener flips it, onResume
     * restores it from CameraConfig, and rebuildFilterChain reads it.
     */
    boolean vignetteOn;
    private FacePostFilter facePostFilter;
    View wbCloudyView;
    private Bitmap vignetteOnBitmap;
    private GPUVignetteFilter vignetteFilter;
    protected GPUStickerImage stickerImage;
    private Bitmap vignetteOffBitmap;
    private CameraInfoHelper cameraInfoHelper;
    private Bitmap tapOnBitmap;
    /**
     * Owns the android.hardware.Camera and is created once in initViews. A null value in onResume
     * means initViews stopped early, and the activity then finishes.
     */
    CameraController cameraController;
    private Bitmap tapOffBitmap;
    GLSurfaceView surfaceView;
    private Bitmap hdrOnBitmap;
    FilterBarView filterBar;
    private Bitmap hdrOffBitmap;
    private View switchLayout;
    private Bitmap beautyOnBitmap;
    private View flashLayout;
    private Bitmap beautyOffBitmap;
    private ImageView borderImage;
    private Bitmap steadyOnBitmap;
    private View countdownLayout;
    private Bitmap steadyOffBitmap;
    private FrameLayout frameTable;
    private View hdrLayout;
    private LinearLayout bottomTool;
    private View settingLayout;
    private View beautyLayout;
    SeekBar exposureSeekBar;
    ShowMessage showMessage;
    private ImageView tapImage;
    private ImageView borderTopAnimImage;
    TextView exposureText;
    private ImageView shutterButton;
    private View moreLayout;
    /**
     * Upper exposure compensation bound, read from the camera the first time setupAdjustViews runs
     * and used to map the seek bar position.
     */
    int maxExposure;
    TakePictureLightView lightView;
    private Bitmap flashAutoBitmap;
    private CaptureCountDownTimer countDownTimer;
    CircularProgressView captureProgress;
    int minExposure;
    private CountDownTimerView countDownView;
    private Bitmap flashOnBitmap;
    ExecutorService executor;
    FrameLayout.LayoutParams exposureTextParams;
    private Bitmap flashOffBitmap;
    protected GPUImageFilter currentFilter;
    private Bitmap flashTorchBitmap;
    /**
     * Flash mode string last chosen by FlashClickListener. onPictureTaken forces it to off after a
     * shot taken with flash.
     */
    String flashMode;
    protected GPUFilterType filterType;
    private Bitmap screenLightBitmap;
    protected FrameLayout toolbar;
    private Bitmap screenLightOffBitmap;
    private Bitmap intervalOffBitmap;
    protected FrameLayout toolbarContainer;
    private Bitmap intervalTwoBitmap;
    String captureId;
    private Bitmap intervalFourBitmap;
    protected File recordFile;
    private Bitmap frameOnBitmap;
    private MusicSelectView musicSelectView;
    private Bitmap frameOffBitmap;
    private Bitmap filterPressBitmap;
    private Camera.CameraInfo frontCameraInfo;
    String musicPath;
    protected Bitmap filterSampleBitmap;
    private Bitmap filterBitmap;
    private Camera.CameraInfo backCameraInfo;
    private long totalMemory;
    CircleTimer circleTimer;
    private Bitmap countdownThreeBitmap;
    private Camera.CameraInfo singleCameraInfo;
    private Bitmap promptBitmap;
    private int screenWidth;
    private Bitmap countdownFiveBitmap;
    /**
     * Rotation used when mapping touch points to focus areas: 360 minus the sensor orientation for
     * the front camera, and the orientation itself for the back one.
     */
    private int previewRotation;
    private MusicPlayer musicPlayer;
    private int screenHeight;
    private Bitmap countdownSevenBitmap;
    private String musicTitle;
    /**
     * One quarter of the screen height. The content area is three bars tall, and the bottom tool,
     * toolbar container, filter bar and adjust popup are each one bar tall.
     */
    protected int barHeight;
    private int previewHeight;
    private Bitmap countdownCloseBitmap;
    private com.facepp.library.util.a_2 faceUtil;
    public CustomChronometer chronometer;
    private int previewWidth;
    private Bitmap gridLineOnBitmap;
    private boolean initialized;
    protected Camera.Size previewSize;
    private Bitmap gridLineOffBitmap;
    private boolean justCreated;
    private ImageView filterImage;
    protected FSBorderInfo borderInfo;
    Uri saveUri;
    /**
     * Collage canvas for multi-shot borders. processBorderPhoto recreates it on the first shot,
     * and drawToBorderCanvas draws each shot into it.
     */
    Bitmap borderResultBitmap;
    protected String savePath;
    private View gridLineView;
    private int touchAreaSize;
    /**
     * Stays true unless the camera_sticker islock preference already exists when onCreate runs.
     */
    public boolean showLockPrompt = true;
    protected boolean capturing = false;
    protected float savedScale = 0.0F;
    protected int captureMode = 1;
    protected int takenCount = 0;
    /**
     * Buffered preview frames with their filter types and focus flags, kept index-aligned across
     * the three lists. onPause clears all three together.
     */
    protected List<byte[]> previewFrames = new ArrayList<>();
    protected List<GPUFilterType> frameFilterTypes = new ArrayList<>();
    protected List<Boolean> frameFocusStates = new ArrayList<>();
    protected boolean filterBarShowing = false;
    protected int animDuration = 500;
    /**
     * Position of the active filter in the filter bar. onResume derives it from filterType, and
     * RandomFilterClickListener sets it from the chosen resource.
     */
    protected int filterIndex = 0;
    /**
     * Self-timer length in seconds. CountdownClickListener cycles it through 0, 3, 5 and 7 and
     * persists it through CameraConfig.
     */
    protected int countdownSeconds = 0;
    boolean pendingCapture = false;
    long lastClickTime = 0L;
    String currentFilterName = "";
    List<GPUImageFilter> filterList = new LinkedList<>();
    GPUInputFilter inputFilter = null;
    int displayRotation = 0;
    int progressStep = 20;
    int exposureTextHalfWidth = 0;
    int touchStartX = 0;
    int touchStartY = 0;
    int touchMoveCount = 0;
    /**
     * Guards waitForCamera. It is set before the camera poll starts and cleared in onPause, so
     * onResume starts at most one poll per resume.
     */
    private boolean cameraReady = false;
    boolean destroyed = false;
    private float brightness = 1.0F;
    private float smoothLevel = 0.34F;
    private float beautyMode = 1.0F;
    private boolean cameraSwitching = false;
    private boolean frontCamera = true;
    List<Boolean> capturedFlags = new ArrayList<>();
    private boolean focusSupported = false;
    private boolean sceneModeSupported = false;
    /**
     * Pixel width of the whole collage. processBorderPhoto sets it from the captured frame, and
     * computeCellWidth clamps it against the screen width.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    /**
     * Height over width of the visible preview area, for example 1.7777778 for 16:9 and 1.3333334
     * for 4:3. BorderClickListener compares it against these exact float literals, so it must be
     * assigned with the same literals.
     */
    float aspectRatio = 1.7777778F;
    /**
     * Horizontal inset of the preview inside the screen when the surface is narrower than the
     * screen. It is added to the margins of the vertical grid lines.
     */
    private int gridLeftOffset = 0;
    /**
     * Thickness of the side shade bars or the top/bottom shade bars that mask the surface down to
     * aspectRatio. After a layout, at most one of shadeWidth and shadeHeight is non-zero.
     */
    private int shadeWidth = 0;
    private int shadeHeight = 0;
    /**
     * Position of the back-camera flash button in its cycle. The listener keeps exactly one of the
     * three flags true, and the initial flashOnState makes the first tap select flash at capture.
     */
    private boolean flashTorchState = false;
    private boolean flashOffState = false;
    private boolean flashOnState = true;
    /**
     * When true, onPictureTaken switches the flash off as soon as a photo is delivered.
     */
    boolean flashOnCapture = false;
    private boolean borderMode = false;
    boolean gridVisible = true;
    private boolean tapShootOn = false;
    private boolean tapFocusOn = true;
    private long lastFrameTime = -1L;
    private List<GPUImageFilter> filterGroupList = new ArrayList<>();
    private GPUFilterGroup filterGroup = new GPUFilterGroup(filterGroupList);
    private int frameIndex = 0;
    private FSFrameBorderManager.FrameShape frameShape;
    /**
     * The chained assignment sets both this field and frameShape to RECTANGLE during construction.
     */
    private FSFrameBorderManager.FrameShape defaultFrameShape = frameShape = FSFrameBorderManager.FrameShape.RECTANGLE;
    /**
     * ONE_SINGLE_RECTANGLE means one photo per capture. Any other type makes onPictureTaken
     * collect several shots for a collage.
     */
    private FSBorderInfo.BorderType borderType = FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE;
    boolean vignetteDisabled = false;
    /**
     * Raw ARGB pixel arrays of the collage shots taken so far, in capture order. currentPhotoNum
     * counts them.
     */
    List<int[]> borderPhotoPixels = new ArrayList<>();
    int photoWidth = 0;
    int photoHeight = 0;
    int currentPhotoNum = 0;
    /**
     * Created during construction, so it posts to the thread that built the activity.
     */
    Handler uiHandler = new Handler();
    boolean countingDown = false;
    /**
     * Front-camera screen-light setting. FlashClickListener toggles it, and it is reapplied
     * whenever the camera is switched.
     */
    private boolean screenLightOn = true;
    /**
     * Whether collage outlines are drawn. restoreSettings loads it from the isDrawBorder setting.
     */
    private boolean drawBorderLines = false;
    private boolean singleCamera = false;
    /**
     * True when the normalized orientation of the back camera, or of the only camera, is exactly
     * 270 degrees.
     */
    private boolean backRotate270 = false;
    private int frameLeft = 0;
    private int frameTop = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private int maxProgress = 100;
    private int minProgress = 25;
    private ArrayList<Bitmap> filterThumbs = new ArrayList<>();
    private ArrayList<Bitmap> filterSelectedThumbs = new ArrayList<>();
    private ArrayList<String> filterNames = new ArrayList<>();
    private ArrayList<Bitmap> borderThumbs = new ArrayList<>();
    private ArrayList<Bitmap> borderSelectedThumbs = new ArrayList<>();
    private ArrayList<Bitmap> borderBitmaps = new ArrayList<>();
    private boolean firstFrame = true;
    private int frameCount = 0;
    private int droppedFrames = 0;
    boolean processing = false;
    private long recordStart = 0L;
    private long recordEnd = 0L;
    private long pauseStart = 0L;
    private long pauseTotal = 0L;
    private int recordSeconds = 0;
    private int recordMinutes = 0;
    private int photoIndex = 0;
    private int maxFaceCount = 1;
    private boolean faceFilterEnabled = true;
    private boolean faceBeautyOn = false;
    private int deviceLevel = 0;
    private boolean faceShapeOn = false;
    private boolean stickerEnabled = false;
    private boolean singleFaceShape = true;
    private boolean autoSaveEnabled = true;
    private boolean tipsEnabled = true;
    private boolean beautyOn = true;
    private boolean highEndDevice = false;
    private boolean savingPhoto = false;
    private boolean photoSaved = false;
    /**
     * Maximum recording length, passed to the circular capture progress as its total.
     */
    long maxRecordDuration = 10000L;
    long progressInterval = 100L;
    boolean recordFinished = false;
    protected boolean isRecording = false;
    private boolean recordEnabled = true;
    private boolean oppoR9m = false;
    private boolean promptSupported = false;
    /**
     * Field initializers run in declaration order, and previewRotation still holds its default at
     * this point, so this field starts at 0.
     */
    int initialRotation = previewRotation;
    /**
     * True when the activity was launched with the IMAGE_CAPTURE action. saveUri then holds the
     * caller's output Uri if one was supplied.
     */
    boolean imageCaptureIntent = false;
    Runnable recordRunnable = new RecordRunnable(this);
    Handler mHandler = new CameraHandler(this);
    Runnable progressRunnable = new ProgressRunnable(this);
    private boolean zooming = false;
    boolean filterBarVisible = false;
    private int zoomLevel = 0;
    private double lastZoomScale = 0.0;
    /**
     * Drag distance accumulated since the last zoom step. It is reset to 0 whenever a step fires.
     */
    private double zoomDelta = 0.0;
    private boolean encoderReady = false;
    private int photoLimit = 1;
    private int wbIndex = 0;
    private int exposureValue = 0;
    private int lastRandomFilter = 1;
    private Matrix previewMatrix = new Matrix();
    private Matrix pictureMatrix = new Matrix();
    private boolean matrixReady = false;
    boolean frameReceived = false;
    boolean firstFrameReady = false;
    Runnable hidePromptRunnable = new HidePromptRunnable(this);
    private Runnable hideToastRunnable = new HideToastRunnable(this);
    private int retryCount = 0;
    private Boolean musicLoaded = false;
    private String[] musicPaths = null;
    private String musicName = null;
    private String musicAuthor = null;
    private boolean adjusting = false;
    private float cropLeft = 0.0F;
    private float cropRight = 1.0F;
    private float cropTop = 0.0F;
    private float cropBottom = 1.0F;
    /**
     * Wall-clock time when the current recording started. switchRecording uses it to refuse stop
     * requests within the first 2 s.
     */
    long recordStartTime = 0L;
    /**
     * Chooses the music source: true starts the music library activity with request 2, and false
     * shows an inline MusicSelectView.
     */
    protected boolean useMusicLibrary = true;
    int musicStartTime = 0;
    /**
     * Music clip bounds passed to the player and the recorder. -1 is the end value before any
     * music is loaded.
     */
    int musicEndTime = -1;
    protected boolean exiting = false;

    /**
     * Static entry point to the private updateBorderAspectRatio, for code that holds only an
     * activity reference.
     */
    static void updateBorderAspectRatioOf(TemplateStickerRecordActivity activity) {
        activity.updateBorderAspectRatio();
    }

    /**
     * Handles two results. Request 1 delivers a locally picked audio Uri to the inline picker.
     * Request 2 with RESULT_OK (-1) delivers a library selection together with its clip bounds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Resolves the Uri to a file path. When that yields nothing, the Uri string itself
                // is used, so content Uris without a path still get through.
                String path = new UriPathUtils(this).getPath(uri);
                if (TextUtils.isEmpty(path)) {
                    path = uri.toString();
                }
                // Ignored when the inline picker is not showing.
                if (musicSelectView != null && !TextUtils.isEmpty(path)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    musicSelectView.setLocalSdMusicList(list);
                }
            }
        } else if (requestCode == 2 && resultCode == -1 && data != null) {
            // The title is stored before setMusicAndTiming so it is persisted to CameraConfig
            // along with the path. A missing startTime or endTime extra arrives as 0.
            musicTitle = data.getStringExtra("musicTitle");
            setMusicAndTiming(data.getStringExtra("filePath"), data.getIntExtra("startTime", 0),
                    data.getIntExtra("endTime", 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the music icon is routed here. Every other control has its own listener class.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_select_music) {
            openMusicSelect();
        }
    }

    /**
     * Builds the screen once: classifies the device by memory, creates the views, renderer and
     * CameraController in initViews, detects an IMAGE_CAPTURE launch, and creates the music
     * player. The camera itself is opened later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        postHideNavigation();
        setContentView(R.layout.activity_stickercamera);
        justCreated = true;
        initialized = true;
        totalMemory = readTotalMemory(this);
        // More than 2,000,000,000 bytes of RAM counts as high end (deviceLevel 0). Otherwise
        // deviceLevel is 1, and below 1,000,000,000 the face filter is also disabled.
        // readTotalMemory returns -1 when it cannot tell, so an unknown size lands in the lowest
        // class.
        if (readTotalMemory(this) > 2000000000L) {
            highEndDevice = true;
            deviceLevel = 0;
            Log.i("dbgm", "\u9ad8\u914d");
        } else {
            deviceLevel = 1;
            Log.i("dbgm", "\u4f4e\u914d :" + totalMemory);
            if (totalMemory < 1000000000L) {
                faceFilterEnabled = false;
            }
        }
        if (Build.MODEL != null) {
            Log.i("dbgr", "android.os.Build.MODEL:" + Build.MODEL);
            // This one device model is forced out of the high-end class, which keeps the beauty
            // button hidden below. The flag also exempts it from the extra low-end processing in
            // onPictureTaken.
            if ("OPPO R9m".equals(Build.MODEL)) {
                oppoR9m = true;
                highEndDevice = false;
            }
        }
        // The first-run prompt in onResume is shown only from API 18.
        if (Build.VERSION.SDK_INT >= 18) {
            promptSupported = true;
        }
        // The beauty control is made visible only on high-end devices.
        if (highEndDevice) {
            findViewById(R.id.ly_beauty).setVisibility(View.VISIBLE);
        }
        BitmapUtil.init(getApplicationContext());
        Log.i("LibStickerCamera",
                "\u5c4f\u5e55\u5bbd\uff1a" + ScreenUtil.getScreenWidth(this) + " \u5c4f\u5e55\u9ad8:"
                + ScreenUtil.getScreenHeight(this));
        try {
            initViews();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This activity registers itself as the overlay's IAutoFocus callback.
        rectOnCamera = (RectOnCamera) findViewById(R.id.rectOnCamera);
        rectOnCamera.setIAutoFocus(this);
        // When the islock preference has never been written, the onPermissionsDenied hook runs and
        // showLockPrompt stays true.
        if (PreferenceUtil.get(this, "camera_sticker", "islock") == null) {
            onPermissionsDenied();
        } else {
            showLockPrompt = false;
        }
        faceUtil = new com.facepp.library.util.a_2(this);
        Log.i("dbg", "getIntent().getAction():" + getIntent().getAction());
        if (getIntent().getAction() != null) {
            // An IMAGE_CAPTURE launch may carry an output Uri extra, which is kept in saveUri.
            if ("android.media.action.IMAGE_CAPTURE".equals(getIntent().getAction())) {
                imageCaptureIntent = true;
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    saveUri = (Uri) extras.getParcelable("output");
                }
            } else {
                imageCaptureIntent = false;
            }
        } else {
            imageCaptureIntent = false;
        }
        // The music player must exist before onResume, because onResume calls loadMusicInfo on it.
        initRecorder();
        initChronometer();
    }

    /**
     * Tears down the music picker and player, the bitmaps and the filter bar, then undoes the
     * window brightness override. Finally it detaches the click, touch and timer listeners so the
     * views no longer reference this activity.
     */
    @Override
    protected void onDestroy() {
        Log.i("dbgo", "onDestroy");
        paused = false;
        removeMusicView();
        recycleFilterBitmap();
        MusicPlayer player = musicPlayer;
        if (player != null) {
            player.release();
        }
        hideFilterBar();
        recycleIconBitmaps();
        // Passing false hands the window's brightness back to the system setting.
        setTorchBrightness(false);
        destroyed = true;
        CircleTimer timer = circleTimer;
        if (timer != null) {
            timer.setCircleTimerOver(null);
            circleTimer.stop();
        }
        CountDownTimerView countDown = countDownView;
        if (countDown != null) {
            countDown.setFinishListener(null);
        }
        View switchView = switchLayout;
        if (switchView != null) {
            switchView.setOnClickListener(null);
        }
        View flashView = flashLayout;
        if (flashView != null) {
            flashView.setOnClickListener(null);
        }
        GLSurfaceView glView = surfaceView;
        if (glView != null) {
            glView.setOnTouchListener(null);
        }
        ImageView border = borderImage;
        if (border != null) {
            border.setOnClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press closes one layer in order: the filter bar, then the music
        // picker, then the camera itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterBar != null) {
                toolbar.removeAllViews();
                filterBar.release();
                filterBar = null;
                filterBarShowing = false;
                return true;
            }
            if (musicSelectView != null) {
                removeMusicView();
                return true;
            }
            // During a countdown the back key cancels the timer and then falls through to the
            // superclass instead of being consumed here.
            if (!countingDown) {
                exitCamera();
                return true;
            }
            CaptureCountDownTimer timer = countDownTimer;
            if (timer == null) {
                exitCamera();
                return true;
            }
            timer.cancelTimer();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops an active recording with onPause set, which bypasses the 2 s minimum. It then releases
     * the camera and drops the buffered frames and the filter sample bitmap. showFilterBar decodes
     * the sample again when it finds it null or recycled.
     */
    @Override
    protected void onPause() {
        Log.i("dbgo", "onPause");
        if (isRecording) {
            toggleRecording(true);
        }
        CameraController controller = cameraController;
        if (controller != null) {
            controller.releaseCamera();
        }
        // Clearing cameraReady lets the next onResume start a fresh camera poll.
        cameraReady = false;
        CircleTimer timer = circleTimer;
        if (timer != null) {
            timer.stop();
        }
        List<byte[]> frames = previewFrames;
        if (frames != null) {
            frames.clear();
        }
        List<GPUFilterType> types = frameFilterTypes;
        if (types != null) {
            types.clear();
        }
        List<Boolean> focusStates = frameFocusStates;
        if (focusStates != null) {
            focusStates.clear();
        }
        Bitmap sample = filterSampleBitmap;
        if (sample != null) {
            if (!sample.isRecycled()) {
                filterSampleBitmap.recycle();
            }
            filterSampleBitmap = null;
        }
        paused = true;
        MusicSelectView selectView = musicSelectView;
        if (selectView != null) {
            selectView.pauseMusic();
        }
        super.onPause();
    }

    /**
     * Reopens the camera and restores every saved choice, in an order that matters. Saved state
     * must be loaded before the surface is laid out from aspectRatio. The preview must be started
     * before its parameters are read. currentFilter must exist before applyDefaultFilter builds
     * the chain. Any exception while starting the preview finishes the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("dbgo", "onResume");
        noopResumeHook();
        restoreSettings();
        borderInfo = new FSBorderInfo();
        // The border info is built square, screen width by screen width, with the single-photo
        // type.
        borderInfo.init(ScreenUtil.getScreenWidth(getApplicationContext()),
                ScreenUtil.getScreenWidth(getApplicationContext()), FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE);
        Log.i("dbgv", "onResume");
        Log.i("LibStickerCamera", "camera resume total1:" + Runtime.getRuntime().totalMemory());
        // A null controller means initViews stopped after a GL error, so the screen cannot run.
        if (cameraController == null) {
            exitActivity();
            return;
        }
        loadSettings();
        // Camera id 1 is opened for the front camera only when more than one camera exists.
        // Otherwise id 0 is opened.
        if (CameraConfig.isFrontCamera() && cameraInfoHelper.getCameraCount() > 1) {
            frontCamera = true;
            cameraController.openCamera(1);
        } else {
            frontCamera = false;
            cameraController.openCamera(0);
        }
        try {
            stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);
            // loadCameraState sets aspectRatio, which layoutPreviewSurface uses on the next line.
            loadCameraState();
            layoutPreviewSurface();
            cameraController.startPreview(surfaceWidth, surfaceHeight);
            // A null camera after startPreview is treated as missing camera permission: a toast is
            // shown and the activity finishes.
            if (cameraController.camera == null) {
                ToastUtils.show(this, R.string.prompt_camera_permission, 1);
                closeActivity();
                return;
            }
            // The front camera's rotation is mirrored, so orientation 270 gives 90 here. A back
            // camera at 90 keeps 90.
            previewRotation = 360 - cameraController.orientation;
            if (!cameraController.isFrontCamera()) {
                previewRotation = cameraController.orientation;
            }
            Camera.Parameters parameters = cameraController.camera.getParameters();
            previewHeight = cameraController.camera.getParameters().getPreviewSize().height;
            previewWidth = cameraController.camera.getParameters().getPreviewSize().width;
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                // A camera that reports exactly one focus mode is treated as having no focus
                // control.
                focusSupported = supportedFocusModes.size() != 1;
                supportedFocusModes.clear();
            } else {
                focusSupported = false;
            }
            if (parameters != null) {
                // Each scene button is hidden when the camera lists scene modes but not that
                // particular mode.
                if (parameters.getSupportedSceneModes() != null
                        && !parameters.getSupportedSceneModes().contains("steadyphoto")) {
                    findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                }
                if (parameters.getSupportedSceneModes() != null
                        && !parameters.getSupportedSceneModes().contains("hdr")) {
                    findViewById(R.id.ly_hdr).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                findViewById(R.id.ly_hdr).setVisibility(View.GONE);
            }
            if (!sceneModeSupported) {
                findViewById(R.id.ly_steadyphoto).setVisibility(View.GONE);
                findViewById(R.id.ly_hdr).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("LibStickerCamera", e.getMessage());
            exitActivity();
            return;
        }
        capturing = false;
        captureMode = 1;
        takenCount = 0;
        if (CameraConfig.isVignetteOn()) {
            vignetteImage.setImageBitmap(vignetteOnBitmap);
            vignetteOn = true;
            CameraConfig.setVignetteOn(vignetteOn);
        } else {
            vignetteImage.setImageBitmap(vignetteOffBitmap);
            vignetteOn = false;
            CameraConfig.setVignetteOn(vignetteOn);
        }
        // Tap-to-shoot replaces tap-to-focus. The camera is put into the first continuous focus
        // mode it supports, falling back to auto, and any pending autofocus is cancelled.
        if (CameraConfig.isTapShootOn()) {
            tapFocusOn = false;
            tapShootOn = true;
            CameraConfig.setTapShootOn(tapShootOn);
            tapImage.setImageBitmap(tapOnBitmap);
            Camera.Parameters parameters = cameraController.camera.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes.contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            } else if (supportedFocusModes.contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
            } else if (supportedFocusModes.contains("auto")) {
                parameters.setFocusMode("auto");
            }
            cameraController.camera.setParameters(parameters);
            cameraController.camera.cancelAutoFocus();
        } else {
            tapFocusOn = true;
            tapShootOn = false;
            tapImage.setImageBitmap(tapOffBitmap);
        }
        updateFlashButton();
        if (!cameraReady) {
            waitForCamera();
        }
        // Finds the saved filter's position in this fixed table, which sets filterIndex and shows
        // the filter's name; MONROE, for example, gives index 3. A type missing from the table
        // leaves filterIndex unchanged and shows no name.
        if (filterType != null) {
            GPUFilterType[] types = {GPUFilterType.NOFILTER, GPUFilterType.SURI, GPUFilterType.TAYLOR,
                    GPUFilterType.MONROE, GPUFilterType.SHIRLEY, GPUFilterType.HEPBURN, GPUFilterType.LILIANE,
                    GPUFilterType.ALSA, GPUFilterType.GARBO, GPUFilterType.INGRID, GPUFilterType.MIHO,
                    GPUFilterType.BETTY, GPUFilterType.SOPHIA, GPUFilterType.CLARENDON, GPUFilterType.DOGPATCH};
            int index = 0;
            for (GPUFilterType type : types) {
                if (type == filterType) {
                    showFilterName(getFilterDisplayName(type));
                    filterIndex = index;
                    break;
                }
                index++;
            }
        } else {
            // Without a saved filter, the unfiltered look is used and its name is shown.
            filterType = GPUFilterType.NOFILTER;
            showFilterName(getFilterDisplayName(filterType));
        }
        // The beauty filter is built with the int constructor on deviceLevel 0 and the float
        // constructor otherwise, the same choice rebuildFilterChain makes.
        if (beautyOn) {
            if (deviceLevel == 0) {
                beautyFilter = new GPUBeautyFilter(1);
            } else {
                beautyFilter = new GPUBeautyFilter(1.0F);
            }
        }
        // currentFilter is recreated for the saved type on every resume.
        currentFilter = FilterUtil.createFilter(getApplicationContext(), filterType);
        layoutShadeAndGrid();
        CameraConfig.setSaveUri((Uri) null);
        enableBorderContainer();
        surfaceView.setVisibility(View.VISIBLE);
        borderResultBitmap = null;
        savedScale = CameraConfig.getSavedScale();
        // The front camera starts with the screen at full brightness, which serves as its light.
        if (cameraController.isFrontCamera()) {
            setTorchBrightness(true);
        }
        findViewById(R.id.camera_shutter).setEnabled(true);
        Camera.Parameters parameters = cameraController.camera.getParameters();
        // With two or more cameras, the infos for ids 0 and 1 are read. A single camera has only
        // id 0 queried.
        if (Camera.getNumberOfCameras() < 2) {
            singleCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, singleCameraInfo);
            singleCamera = true;
        } else {
            frontCameraInfo = new Camera.CameraInfo();
            this.backCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(1, frontCameraInfo);
            Camera.getCameraInfo(0, this.backCameraInfo);
        }
        int cameraPreviewW = parameters.getPreviewSize().width;
        int cameraPreviewH = parameters.getPreviewSize().height;
        int cameraPictureW = parameters.getPictureSize().width;
        int cameraPictureH = parameters.getPictureSize().height;
        Log.i("dbg", "getPreviewSize  cameraPreviewW:" + cameraPreviewW + "  cameraPreviewH:" + cameraPreviewH);
        Log.i("dbg", "getPictureSize  cameraPictureW:" + cameraPictureW + "  cameraPictureH:" + cameraPictureH);
        int rotateNum;
        if (singleCamera) {
            rotateNum = singleCameraInfo.orientation;
        } else {
            Camera.CameraInfo backInfo = this.backCameraInfo;
            if (backInfo != null) {
                rotateNum = backInfo.orientation;
            } else {
                rotateNum = 0;
            }
        }
        // Normalizes the orientation: 450 becomes 90, -90 becomes 270, and 0 becomes 360.
        if (rotateNum >= 360) {
            rotateNum %= 360;
        } else if (rotateNum <= 0) {
            rotateNum = rotateNum % 360 + 360;
        }
        Log.i("dbgo", "rotateNum:" + rotateNum);
        if (rotateNum == 270) {
            backRotate270 = true;
        } else {
            backRotate270 = false;
        }
        Log.i("dbgo", "isBackRotate270:" + backRotate270);
        // Needs the opened camera, because it reads the camera's supported preview sizes.
        computePreviewSize();
        // The first-run prompt appears only once, since the preference is written before it is
        // shown. A separate image is used when the locale country is CN.
        if (PreferenceUtil.get(this, "camera_sticker", "isFirst_prompt") == null && promptSupported) {
            PreferenceUtil.save(getApplicationContext(), "camera_sticker", "isFirst_prompt", "yes");
            ImageView promptView = (ImageView) findViewById(R.id.prompt_msg_id);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) promptView.getLayoutParams();
            if ("CN".equals(getResources().getConfiguration().locale.getCountry())) {
                promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_msg_ch);
                promptView.setImageBitmap(promptBitmap);
            } else {
                promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_msg);
                promptView.setImageBitmap(promptBitmap);
            }
            // Places the prompt's bottom edge 5 dp above three quarters of the screen height. For
            // example, a 1920 px screen, a 200 px image and 5 dp = 15 px at 3x density give a top
            // margin of 1440 - 200 - 15 = 1225.
            layoutParams.topMargin = ScreenUtil.getScreenHeight(getApplicationContext()) * 3 / 4
                    - promptBitmap.getHeight() - ScreenUtil.dip2px(getApplicationContext(), 5.0F);
            // The prompt is removed after 3.5 s.
            mHandler.postDelayed(new RemovePromptRunnable(this), 3500L);
        }
        firstFrameReady = false;
        // Builds the filter chain around the freshly created currentFilter.
        applyDefaultFilter();
        noopSizeHook(cameraPreviewW, cameraPreviewH);
        loadMusicInfo();
        postHideNavigation();
    }

    /**
     * Enables the flash button when the camera lists any number of flash modes other than exactly
     * one. The front camera's button is always enabled, because its light is the screen.
     */
    private void updateFlashButton() {
        Camera camera = cameraController.camera;
        if (camera == null) {
            flashLayout.setEnabled(false);
            return;
        }
        List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
        if (supportedFlashModes != null && supportedFlashModes.size() != 1) {
            flashLayout.setEnabled(true);
        } else {
            flashLayout.setEnabled(false);
            if (cameraController.isFrontCamera()) {
                flashLayout.setEnabled(true);
            }
        }
    }

    /**
     * After a collage shot, sets aspectRatio to the shape of the next cell and lays out the shades
     * again. The value is height over width; 0.33333334, for example, is a cell three times wider
     * than tall. FOUR_RIGHTTOP_SMALL_SQUARE uses 1.5 while exactly one shot has been taken and 1.0
     * otherwise.
     */
    private void updateBorderAspectRatio() {
        switch (borderType) {
            case THREE_LEFT_SQUARE:
                if (currentPhotoNum > 0) {
                    aspectRatio = 1.0F;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_TOP_SQUARE:
                if (currentPhotoNum > 0) {
                    aspectRatio = 1.0F;
                    layoutShadeAndGrid();
                }
                break;
            case FOUR_RIGHTTOP_SMALL_SQUARE:
                if (currentPhotoNum == 1) {
                    aspectRatio = 1.5F;
                    layoutShadeAndGrid();
                    break;
                }
                aspectRatio = 1.0F;
                layoutShadeAndGrid();
                break;
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
                if (currentPhotoNum == 1) {
                    aspectRatio = 0.6666667F;
                    layoutShadeAndGrid();
                    break;
                }
                aspectRatio = 2.0F;
                layoutShadeAndGrid();
                break;
            case TWO_BOTTOM_SMALL_SQUARE:
                if (currentPhotoNum > 0) {
                    aspectRatio = 0.33333334F;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_LEFT_RECTANGLE:
                if (currentPhotoNum > 0) {
                    aspectRatio = 1.3333334F;
                    layoutShadeAndGrid();
                }
                break;
            case THREE_TOP_RECTANGLE:
                if (takenCount > 0) {
                    aspectRatio = 1.3333334F;
                    layoutShadeAndGrid();
                }
                break;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                if (currentPhotoNum == 1) {
                    aspectRatio = 2.0F;
                    layoutShadeAndGrid();
                    break;
                }
                aspectRatio = 1.3333334F;
                layoutShadeAndGrid();
                break;
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                if (currentPhotoNum == 1) {
                    aspectRatio = 0.8888889F;
                    layoutShadeAndGrid();
                    break;
                }
                aspectRatio = 2.6666667F;
                layoutShadeAndGrid();
                break;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                if (currentPhotoNum > 0) {
                    aspectRatio = 0.44444445F;
                    layoutShadeAndGrid();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recycles both filter thumbnail lists and empties them so no recycled bitmap stays reachable
     * through them. The border preview is nulled only when it is recycled here.
     */
    private void recycleFilterBitmap() {
        ArrayList<Bitmap> thumbs = this.filterThumbs;
        int j = 0;
        if (thumbs != null && thumbs.size() > 0) {
            for (int i = 0; i < this.filterThumbs.size(); i++) {
                Bitmap bitmap = this.filterThumbs.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            this.filterThumbs.clear();
        }
        ArrayList<Bitmap> selectedThumbs = this.filterSelectedThumbs;
        if (selectedThumbs != null && selectedThumbs.size() > 0) {
            for (; j < this.filterSelectedThumbs.size(); j++) {
                Bitmap bitmap = this.filterSelectedThumbs.get(j);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            this.filterSelectedThumbs.clear();
        }
        Bitmap bitmap = borderPreviewBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            borderPreviewBitmap.recycle();
            borderPreviewBitmap = null;
        }
    }

    // Retries every 50 ms until the camera is available, then lays out the shades.
    final void waitForCamera() {
        // Set before the check so the onResume guard does not start a second poll while this one
        // is pending.
        cameraReady = true;
        try {
            if (cameraController.getOpenedCamera() == null) {
                mHandler.postDelayed(new WaitCameraRunnable(this), 50L);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutShadeAndGrid();
    }

    /**
     * Fits a surface whose height-over-width ratio is aspectRatio into the screen, aligned to the
     * top. On a 1080x1920 screen, ratio 1.3333334 gives 1080x1440 (limited by width), while
     * 1.7777778 gives 1080x1920 (limited by height).
     */
    private void layoutPreviewSurface() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = this.screenWidth;
        float ratio = this.aspectRatio;
        int height = this.screenHeight;
        if (width * ratio >= height) {
            layoutParams.width = (int) (height / ratio);
            layoutParams.height = height;
        } else {
            layoutParams.height = (int) (width * ratio);
            layoutParams.width = width;
        }
        surfaceHeight = layoutParams.height;
        surfaceWidth = layoutParams.width;
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
        layoutParams.addRule(10);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the four shade bars so the visible part of the surface has ratio aspectRatio, then
     * places the grid lines at thirds of that visible part. A 1080x1440 surface with ratio 1.0 is
     * too tall, so top and bottom shades of (1440 - 1080) / 2 = 180 px leave a 1080x1080 window.
     * The horizontal lines then sit at 540 and 900.
     */
    private void layoutShadeAndGrid() {
        int wide = surfaceWidth >= surfaceHeight / aspectRatio ? 1 : 0;
        this.shadeWidth = 0;
        shadeHeight = 0;
        if (wide != 0) {
            this.shadeWidth = Math.abs((int) ((surfaceWidth - surfaceHeight / aspectRatio) / 2.0F));
        } else {
            shadeHeight = Math.abs((int) ((surfaceHeight - surfaceWidth * aspectRatio) / 2.0F));
        }
        View leftShade = findViewById(R.id.left_shade);
        View rightShade = findViewById(R.id.right_shade);
        View topShade = findViewById(R.id.top_shade);
        View bottomShade = findViewById(R.id.bottom_shade);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftShade.getLayoutParams();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightShade.getLayoutParams();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topShade.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomShade.getLayoutParams();
        // The four shades get new sizes together, or none of them does.
        if (leftParams != null && rightParams != null && topParams != null && bottomParams != null) {
            rightParams.width = leftParams.width = this.shadeWidth;
            bottomParams.height = topParams.height = shadeHeight;
        }
        leftShade.setLayoutParams(leftParams);
        rightShade.setLayoutParams(rightParams);
        topShade.setLayoutParams(topParams);
        bottomShade.setLayoutParams(bottomParams);
        FrameLayout.LayoutParams gridHOneParams = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_h_one)
                .getLayoutParams();
        FrameLayout.LayoutParams gridHTwoParams = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_h_two)
                .getLayoutParams();
        FrameLayout.LayoutParams gridVOneParams = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_v_one)
                .getLayoutParams();
        FrameLayout.LayoutParams gridVTwoParams = (FrameLayout.LayoutParams) findViewById(R.id.camera_grid_v_two)
                .getLayoutParams();
        int height = surfaceHeight;
        int width = surfaceWidth;
        int shadeW = this.shadeWidth;
        // third is a third of the visible width. The vertical lines sit at third and at twice
        // third, shifted right by the side shade and by gridLeftOffset.
        int third = (width - shadeW * 2) / 3;
        int leftOffset = this.gridLeftOffset;
        gridVOneParams.leftMargin = third + leftOffset + shadeW;
        int shadeH = shadeHeight;
        gridVOneParams.height = height - shadeH * 2;
        gridVOneParams.topMargin = shadeH;
        gridVTwoParams.leftMargin = (width - shadeW * 2) / 3 * 2 + leftOffset + shadeW;
        gridVTwoParams.height = height - shadeH * 2;
        gridVTwoParams.topMargin = shadeH;
        gridHOneParams.topMargin = (height - shadeH * 2) / 3 + shadeH;
        // Horizontal lines are inset on both sides by half the difference between screen and
        // surface width, plus the side shade.
        gridHOneParams.leftMargin = (ScreenUtil.getScreenWidth(this) - surfaceWidth) / 2 + this.shadeWidth;
        gridHOneParams.rightMargin = (ScreenUtil.getScreenWidth(this) - surfaceWidth) / 2 + this.shadeWidth;
        int shadeH2 = shadeHeight;
        gridHTwoParams.topMargin = (height - shadeH2 * 2) / 3 * 2 + shadeH2;
        gridHTwoParams.leftMargin = (ScreenUtil.getScreenWidth(this) - surfaceWidth) / 2 + this.shadeWidth;
        gridHTwoParams.rightMargin = (ScreenUtil.getScreenWidth(this) - surfaceWidth) / 2 + this.shadeWidth;
        findViewById(R.id.camera_grid_h_one).setLayoutParams(gridHOneParams);
        findViewById(R.id.camera_grid_h_two).setLayoutParams(gridHTwoParams);
        findViewById(R.id.camera_grid_v_one).setLayoutParams(gridVOneParams);
        findViewById(R.id.camera_grid_v_two).setLayoutParams(gridVTwoParams);
        // Cached for GridLineClickListener, which toggles its visibility.
        gridLineView = findViewById(R.id.grid_line_layout);
    }

    /**
     * A white (-1 is 0xFFFFFFFF) paint with a 10 px stroke. Collage outlines are drawn half a
     * stroke (5 px) in from each edge so the full stroke stays on the canvas.
     */
    private Paint createBorderPaint() {
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setStrokeWidth(10.0F);
        return paint;
    }

    /**
     * Each setting is null when it was never saved. onPictureTaken compares frontMirror with
     * close.
     */
    private void loadSettings() {
        shutterSound = PreferenceUtil.get(getApplicationContext(), "setting", "shutter_sound");
        frontMirror = PreferenceUtil.get(getApplicationContext(), "setting", "frontmirror");
        timeStamp = PreferenceUtil.get(getApplicationContext(), "setting", "time_stamp");
        timeFormat = PreferenceUtil.get(getApplicationContext(), "setting", "time_format");
    }

    static void toggleRecordingOf(TemplateStickerRecordActivity activity, boolean onPause) {
        activity.toggleRecording(onPause);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Sets the chronometer's base to the current elapsed time.
     */
    private void initChronometer() {
        chronometer = (CustomChronometer) findViewById(R.id.chronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Decodes every toolbar icon state up front so the listeners only need to swap bitmaps.
     */
    private void loadIconBitmaps() {
        intervalOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_off);
        intervalTwoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_two);
        intervalFourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_interval_four);
        frameOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_frame_off);
        frameOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_frame_on);
        flashAutoBitmap = loadBitmapResource(R.drawable.lightflash_auto);
        flashOnBitmap = loadBitmapResource(R.drawable.lightflash_open);
        flashOffBitmap = loadBitmapResource(R.drawable.lightflash_close);
        flashTorchBitmap = loadBitmapResource(R.drawable.lightflash_torch);
        screenLightBitmap = loadBitmapResource(R.drawable.lightflash_light);
        screenLightOffBitmap = loadBitmapResource(R.drawable.lightflash_light_close);
        countdownCloseBitmap = loadBitmapResource(R.drawable.camera_countdown_close);
        countdownThreeBitmap = loadBitmapResource(R.drawable.camera_countdown_three);
        countdownFiveBitmap = loadBitmapResource(R.drawable.camera_countdown_five);
        countdownSevenBitmap = loadBitmapResource(R.drawable.camera_countdown_seven);
        vignetteOnBitmap = loadBitmapResource(R.drawable.img_vignette);
        vignetteOffBitmap = loadBitmapResource(R.drawable.camera_vignette_close);
        gridLineOnBitmap = loadBitmapResource(R.drawable.btn_gridline);
        gridLineOffBitmap = loadBitmapResource(R.drawable.btn_gridline_close);
        tapOnBitmap = loadBitmapResource(R.drawable.camera_btn_tap);
        tapOffBitmap = loadBitmapResource(R.drawable.camera_btn_tap_close);
        hdrOnBitmap = loadBitmapResource(R.drawable.camera_btn_hdr);
        hdrOffBitmap = loadBitmapResource(R.drawable.camera_btn_hdr_close);
        beautyOnBitmap = loadBitmapResource(R.drawable.camera_btn_beauty_open);
        beautyOffBitmap = loadBitmapResource(R.drawable.camera_btn_beauty_close);
        steadyOnBitmap = loadBitmapResource(R.drawable.camera_btn_steady_open);
        steadyOffBitmap = loadBitmapResource(R.drawable.camera_btn_steady_close);
        filterPressBitmap = loadBitmapResource(R.drawable.btn_camera_filter_press);
        filterBitmap = loadBitmapResource(R.drawable.btn_camera_filter);
    }

    private void initRecorder() {
        musicPlayer = new MusicPlayer();
    }

    /**
     * Measures the screen, builds the GL renderer, the CameraController and the click listeners,
     * and sizes the bars and the initial surface. If the renderer throws IllegalStateException, a
     * GLErrorThread is started and the method returns before cameraController is created, so
     * onResume finishes the activity.
     */
    private void initViews() throws IOException {
        Log.i("LibStickerCamera", "camera init total1:" + Runtime.getRuntime().totalMemory());
        this.screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        Point point = new Point();
        // From API 17, getRealSize includes the system bars, so screenHeight is the full display
        // height.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            getWindowManager().getDefaultDisplay().getSize(point);
        }
        this.screenHeight = point.y;
        surfaceView = (GLSurfaceView) findViewById(R.id.camera_preview);
        try {
            stickerImage = new GPUStickerImage(getApplicationContext());
        } catch (Exception e) {
            if (e instanceof IllegalStateException) {
                new GLErrorThread(this).start();
                return;
            }
        }
        stickerImage.setGLSurfaceView(surfaceView, Boolean.valueOf(false));
        stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);
        stickerImage.setFrameListener(new FrameCallback());
        stickerImage.setRecordStateListener(this);
        // Single-thread executor, so submitted work runs one task at a time, in order.
        executor = Executors.newSingleThreadExecutor();
        captureProgress = (CircularProgressView) findViewById(R.id.mCapture);
        // The progress ring's total is the maximum recording length, 10000.
        captureProgress.setTotal((int) maxRecordDuration);
        // The ring around the shutter is the record toggle.
        captureProgress.setOnClickListener(new ExecuteClickListener(this));
        shutterButton = (ImageView) findViewById(R.id.camera_shutter);
        shutterButton.setOnClickListener(new ShutterClickListener(this));
        cameraInfoHelper = new CameraInfoHelper(getApplicationContext());
        cameraController = new CameraController(this, cameraInfoHelper, stickerImage);
        switchLayout = findViewById(R.id.ly_switch);
        switchLayout.setOnClickListener(new SwitchCameraClickListener());
        flashLayout = findViewById(R.id.ly_flashlight);
        flashLayout.setOnClickListener(new FlashClickListener());
        countdownLayout = findViewById(R.id.ly_countdown);
        countdownLayout.setOnClickListener(new CountdownClickListener());
        loadIconBitmaps();
        settingLayout = findViewById(R.id.ly_setting);
        settingLayout.setOnClickListener(new SettingClickListener());
        findViewById(R.id.ly_back).setOnClickListener(new BackClickListener());
        toolbar = (FrameLayout) findViewById(R.id.toolbar);
        beautyImage = (ImageView) findViewById(R.id.img_beauty);
        beautyLayout = findViewById(R.id.ly_beauty);
        beautyLayout.setOnClickListener(new BeautyClickListener());
        moreLayout = findViewById(R.id.ly_more);
        moreLayout.setOnClickListener(new MoreClickListener());
        steadyPhotoLayout = findViewById(R.id.ly_steadyphoto);
        steadyPhotoLayout.setOnClickListener(new SteadyPhotoClickListener());
        steadyPhotoImage = (ImageView) findViewById(R.id.img_steadyphoto);
        hdrImage = (ImageView) findViewById(R.id.img_hdr);
        hdrLayout = findViewById(R.id.ly_hdr);
        hdrLayout.setOnClickListener(new HdrClickListener());
        tapImage = (ImageView) findViewById(R.id.img_tap);
        vignetteImage = (ImageView) findViewById(R.id.vignette);
        vignetteLayout = findViewById(R.id.ly_vignette);
        vignetteLayout.setOnClickListener(new VignetteClickListener());
        bottomTool = (LinearLayout) findViewById(R.id.bottom_tool);
        borderTopAnimImage = (ImageView) findViewById(R.id.camera_border_top_anim);
        borderImage = (ImageView) findViewById(R.id.camera_border);
        borderImage.setOnClickListener(new BorderClickListener());
        findViewById(R.id.camera_select_photo).setOnClickListener(new SelectPhotoClickListener());
        findViewById(R.id.img_select_music).setOnClickListener(this);
        findViewById(R.id.camera_filter).setOnClickListener(new FilterClickListener());
        findViewById(R.id.camera_sticker).setOnClickListener(new StickerClickListener());
        filterImage = (ImageView) findViewById(R.id.camera_filter);
        findViewById(R.id.camera_random_filter).setOnClickListener(new RandomFilterClickListener());
        filterSampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_filter_sample);
        circleTimer = (CircleTimer) findViewById(R.id.circleTimer);
        circleTimer.setCircleTimerOver(new CircleTimerOverListener(this));
        adjustImageLayout = (FrameLayout) findViewById(R.id.camera_adjust_img_ly);
        adjustImageLayout.setOnClickListener(new AdjustClickListener(this));
        frameTable = (FrameLayout) findViewById(R.id.frameTable);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        lightView = (TakePictureLightView) findViewById(R.id.lightView);
        countDownView = (CountDownTimerView) findViewById(R.id.countDownView);
        countDownView.setFinishListener(new CountDownFinishListener(this));
        showMessage = (ShowMessage) findViewById(R.id.show_message);
        tapLayout = findViewById(R.id.ly_tap);
        tapLayout.setOnClickListener(new TapFocusClickListener());
        barHeight = ScreenUtil.getScreenHeight(this) / 4;
        int height = this.screenHeight;
        // The initial frame covers the full screen height, with width height / aspectRatio.
        frameWidth = (int) (height / this.aspectRatio);
        frameHeight = height;
        View content = findViewById(R.id.camera_content);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        contentParams.width = this.screenWidth;
        // The content area is three bars tall, which leaves the bottom bar for the tools.
        contentParams.height = barHeight * 3;
        content.setLayoutParams(contentParams);
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomTool.getLayoutParams();
        bottomParams.height = barHeight;
        bottomTool.setLayoutParams(bottomParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) toolbarContainer.getLayoutParams();
        containerParams.height = barHeight;
        toolbarContainer.setLayoutParams(containerParams);
        int width = this.screenWidth;
        int height1 = this.screenHeight;
        float ratio = this.aspectRatio;
        // Same fit as layoutPreviewSurface, but when height is the limit it also centres the grid.
        // A 1200x1920 screen at ratio 1.7777778 gives a 1080x1920 surface and a 60 px
        // gridLeftOffset.
        if (width > height1 / ratio) {
            surfaceHeight = height1;
            surfaceWidth = (int) (height1 / ratio);
            gridLeftOffset = (ScreenUtil.getScreenWidth(this) - surfaceWidth) / 2;
        } else {
            surfaceWidth = width;
            surfaceHeight = (int) (width * ratio);
        }
        // 120 dp converted to pixels.
        touchAreaSize = ScreenUtil.dip2px(this, 120.0F);
        gridLineLayout = findViewById(R.id.ly_gridline);
        gridLineImage = (ImageView) findViewById(R.id.img_gridline);
        gridLineLayout.setOnClickListener(new GridLineClickListener());
    }

    /**
     * With the music library on, starts the library activity with request 2 and passes the current
     * title, or an empty string. Otherwise it adds the inline picker to the root layout once and
     * brings it to the front.
     */
    private void openMusicSelect() {
        if (!useMusicLibrary) {
            musicSelectView = new MusicSelectView(this);
            musicSelectView.setClickable(true);
            musicSelectView.setOnMusicSelectViewListener(new MusicSelectListener(this));
            FrameLayout rootLayout = (FrameLayout) findViewById(R.id.activity_record);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (rootLayout.indexOfChild(musicSelectView) < 0) {
                rootLayout.addView(musicSelectView, params);
            }
            rootLayout.bringChildToFront(musicSelectView);
        } else {
            Intent intent = new Intent("norratec.intent.action.MUSIC_LIBRARY");
            // Restricting the intent to this package keeps the action from resolving to another
            // app.
            intent.setPackage(getPackageName());
            String title = this.musicTitle;
            intent.putExtra("musicTitle", title == null ? "" : title);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Restores the saved music clip from CameraConfig and prepares the player only when a path has
     * been saved.
     */
    private void loadMusicInfo() {
        musicTitle = CameraConfig.getMusicInfo().title;
        musicPath = CameraConfig.getMusicInfo().path;
        musicStartTime = CameraConfig.getMusicInfo().startTime;
        musicEndTime = CameraConfig.getMusicInfo().endTime;
        if (!TextUtils.isEmpty(musicPath)) {
            musicPlayer.init(this, musicPath, false, musicStartTime, musicEndTime);
        }
    }

    /**
     * Recycles each toolbar icon and nulls its field. The null and isRecycled checks make a second
     * call harmless.
     */
    private void recycleIconBitmaps() {
        Bitmap intervalOff = this.intervalOffBitmap;
        if (intervalOff != null) {
            if (!intervalOff.isRecycled()) {
                this.intervalOffBitmap.recycle();
            }
            this.intervalOffBitmap = null;
        }
        Bitmap intervalTwo = this.intervalTwoBitmap;
        if (intervalTwo != null) {
            if (!intervalTwo.isRecycled()) {
                this.intervalTwoBitmap.recycle();
            }
            this.intervalTwoBitmap = null;
        }
        Bitmap intervalFour = this.intervalFourBitmap;
        if (intervalFour != null) {
            if (!intervalFour.isRecycled()) {
                this.intervalFourBitmap.recycle();
            }
            this.intervalFourBitmap = null;
        }
        Bitmap frameOff = this.frameOffBitmap;
        if (frameOff != null) {
            if (!frameOff.isRecycled()) {
                this.frameOffBitmap.recycle();
            }
            this.frameOffBitmap = null;
        }
        Bitmap frameOn = this.frameOnBitmap;
        if (frameOn != null) {
            if (!frameOn.isRecycled()) {
                this.frameOnBitmap.recycle();
            }
            this.frameOnBitmap = null;
        }
        Bitmap flashAuto = this.flashAutoBitmap;
        if (flashAuto != null) {
            if (!flashAuto.isRecycled()) {
                this.flashAutoBitmap.recycle();
            }
            this.flashAutoBitmap = null;
        }
        Bitmap flashOn = this.flashOnBitmap;
        if (flashOn != null) {
            if (!flashOn.isRecycled()) {
                this.flashOnBitmap.recycle();
            }
            this.flashOnBitmap = null;
        }
        Bitmap flashOff = this.flashOffBitmap;
        if (flashOff != null) {
            if (!flashOff.isRecycled()) {
                this.flashOffBitmap.recycle();
            }
            this.flashOffBitmap = null;
        }
        Bitmap flashTorch = this.flashTorchBitmap;
        if (flashTorch != null) {
            if (!flashTorch.isRecycled()) {
                this.flashTorchBitmap.recycle();
            }
            this.flashTorchBitmap = null;
        }
        Bitmap screenLight = this.screenLightBitmap;
        if (screenLight != null) {
            if (!screenLight.isRecycled()) {
                this.screenLightBitmap.recycle();
            }
            this.screenLightBitmap = null;
        }
        Bitmap screenLightOff = this.screenLightOffBitmap;
        if (screenLightOff != null) {
            if (!screenLightOff.isRecycled()) {
                this.screenLightOffBitmap.recycle();
            }
            this.screenLightOffBitmap = null;
        }
        Bitmap countdownClose = this.countdownCloseBitmap;
        if (countdownClose != null) {
            if (!countdownClose.isRecycled()) {
                this.countdownCloseBitmap.recycle();
            }
            this.countdownCloseBitmap = null;
        }
        Bitmap countdownThree = this.countdownThreeBitmap;
        if (countdownThree != null) {
            if (!countdownThree.isRecycled()) {
                this.countdownThreeBitmap.recycle();
            }
            this.countdownThreeBitmap = null;
        }
        Bitmap countdownFive = this.countdownFiveBitmap;
        if (countdownFive != null) {
            if (!countdownFive.isRecycled()) {
                this.countdownFiveBitmap.recycle();
            }
            this.countdownFiveBitmap = null;
        }
        Bitmap countdownSeven = this.countdownSevenBitmap;
        if (countdownSeven != null) {
            if (!countdownSeven.isRecycled()) {
                this.countdownSevenBitmap.recycle();
            }
            this.countdownSevenBitmap = null;
        }
        Bitmap bitmap = beautyOnBitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                beautyOnBitmap.recycle();
            }
            beautyOnBitmap = null;
        }
        Bitmap bitmap1 = beautyOffBitmap;
        if (bitmap1 != null) {
            if (!bitmap1.isRecycled()) {
                beautyOffBitmap.recycle();
            }
            beautyOffBitmap = null;
        }
        Bitmap filterPress = this.filterPressBitmap;
        if (filterPress != null) {
            if (!filterPress.isRecycled()) {
                this.filterPressBitmap.recycle();
            }
            this.filterPressBitmap = null;
        }
        Bitmap filter = this.filterBitmap;
        if (filter != null) {
            if (!filter.isRecycled()) {
                this.filterBitmap.recycle();
            }
            this.filterBitmap = null;
        }
    }

    /**
     * Detaches the inline picker from whatever parent holds it, releases it and nulls the field.
     * onKeyDown tests that field to know whether the picker is still open.
     */
    final void removeMusicView() {
        MusicSelectView selectView = this.musicSelectView;
        if (selectView != null) {
            ViewGroup parent = (ViewGroup) selectView.getParent();
            if (parent != null && parent.indexOfChild(this.musicSelectView) >= 0) {
                parent.removeView(this.musicSelectView);
            }
            this.musicSelectView.release();
            this.musicSelectView = null;
        }
    }

    /**
     * Re-enables the border and record controls and loads isDrawBorder. When the setting is
     * absent, the previous drawBorderLines value is kept; any value other than true turns it off.
     */
    private void restoreSettings() {
        enableBorderButtons();
        enableRecordControls();
        String drawBorder = PreferenceUtil.get(getApplicationContext(), "setting", "isDrawBorder");
        if (drawBorder != null) {
            if ("true".equals(drawBorder)) {
                drawBorderLines = true;
            } else {
                drawBorderLines = false;
            }
        }
    }

    final void enableBorderContainer() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(true);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(true);
        }
    }

    private void enableBorderButtons() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(true);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(true);
        }
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Opens the adjust popup full width (-1 is MATCH_PARENT) and one bar tall, placed from the top
     * (gravity 48 is Gravity.TOP) two bars down. The inflated layout is kept in adjustView and
     * reused on later openings.
     */
    final void showAdjustPopup() {
        findViewById(R.id.camera_adjust_img_ly).setVisibility(View.INVISIBLE);
        defaultParameters = cameraController.camera.getParameters().flatten();
        int panelMargin = findViewById(R.id.topbar).getHeight() / 2;
        if (adjustView == null) {
            adjustView = LayoutInflater.from(this).inflate(R.layout.view_camera_adjust, null);
        }
        setupWhiteBalanceViews(adjustView);
        hideIsoLayout(adjustView);
        setupAdjustViews(adjustView);
        adjustPopup = new PopupWindow(adjustView, -1, barHeight, true);
        adjustPopup.setOnDismissListener(new AdjustDismissListener(this));
        adjustPopup.setFocusable(true);
        ColorDrawable background = new ColorDrawable(-1725684443);
        adjustPopup.setBackgroundDrawable(background);
        adjustPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        adjustPopup.showAtLocation((View) findViewById(R.id.bottom_tool_parent), 48, 0, barHeight * 2);
    }

    @TargetApi(11)
    final void showAdjustPanel() {
        adjustPanelContent.setVisibility(View.VISIBLE);
        adjustPanelContent.startAnimation(showAnimationSet);
        adjustPanel.startAnimation(showAnimation);
        adjustPanelContent.setVisibility(View.GONE);
    }

    /**
     * Starts the hide animation and hides the content at once, without waiting for the animation
     * to end.
     */
    @TargetApi(11)
    final void hideAdjustPanel() {
        adjustPanel.startAnimation(hideAnimation);
        adjustPanelContent.setVisibility(View.GONE);
    }

    /**
     * Pulls filter, border mode, aspect ratio, frame index, countdown and beauty state from
     * CameraConfig. It must run before layoutPreviewSurface, which reads aspectRatio.
     */
    private void loadCameraState() {
        filterBarShowing = false;
        filterType = CameraConfig.getFilterType();
        borderMode = CameraConfig.isBorderMode();
        aspectRatio = CameraConfig.getAspectRatio();
        frameIndex = CameraConfig.getFrameIndex();
        countdownSeconds = CameraConfig.getCountdown();
        beautyOn = CameraConfig.isBeautyOn();
        // Their buttons show the kept countdown and beauty, as their taps set them.
        ((ImageView) findViewById(R.id.count_down)).setImageBitmap(countdownSeconds == 3 ? countdownThreeBitmap
                : countdownSeconds == 5 ? countdownFiveBitmap : countdownSeconds == 7 ? countdownSevenBitmap : countdownCloseBitmap);
        beautyImage.setImageBitmap(beautyOn ? beautyOnBitmap : beautyOffBitmap);
    }

    /**
     * Uses the surface height as the target. previewSize is null when no camera is open, and
     * switchRecording then falls back to the screen size.
     */
    final void computePreviewSize() {
        previewSize = getOptimalPreviewSize(surfaceHeight);
    }

    /**
     * Shows the pressed filter icon whenever any filter other than NOFILTER is active.
     */
    protected void updateFilterIcon() {
        if (filterType == GPUFilterType.NOFILTER) {
            filterImage.setImageBitmap(filterBitmap);
        } else {
            filterImage.setImageBitmap(filterPressBitmap);
        }
    }

    /**
     * Posts the full-screen runnable 300 ms later on a Handler bound to the calling thread's
     * looper.
     */
    protected void postHideNavigation() {
        new Handler().postDelayed(new FullScreenRunnable(this), 300L);
    }

    protected void exitCamera() {
        exiting = true;
        finish();
    }

    /**
     * Toggles the filter bar. If a bar exists, it is released and removed. Otherwise a new bar is
     * built from the sample bitmap and slid up from barHeight to 0. filterBarVisible is set to
     * true in both cases.
     */
    public void showFilterBar() {
        filterBarVisible = true;
        toolbar.removeAllViews();
        FilterBarView bar = filterBar;
        if (bar != null) {
            bar.release();
            filterBar = null;
            filterBarShowing = false;
            return;
        }
        Bitmap sample = filterSampleBitmap;
        // onPause recycles the sample, so it is decoded again here when needed.
        if (sample == null || sample.isRecycled()) {
            filterSampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_filter_sample);
        }
        filterBar = new FilterBarView(getApplicationContext(), filterSampleBitmap, filterIndex, barHeight);
        filterBar.itemClickListener = new FilterItemListener(this);
        filterBar.setOnFilterBarViewListener(new FilterBarViewListener(this));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(-1, barHeight);
        }
        layoutParams.height = barHeight;
        if (toolbar.indexOfChild(filterBar) < 0) {
            toolbar.addView(filterBar, layoutParams);
        }
        if (!filterBarShowing) {
            toolbarContainer.setVisibility(View.VISIBLE);
            animateTranslation(filterBar, barHeight, 0.0F, animDuration);
            postHideNavigation();
            filterBarShowing = true;
        }
    }

    /**
     * Hands the end-of-recording work to the UI thread, so this can be called from a recorder
     * callback on any thread.
     */
    public void handleRecordEnd() {
        runOnUiThread(new RecordEndRunnable(this));
    }

    /**
     * Each step is null-checked, so this can run from onDestroy even when the views were never
     * fully set up.
     */
    protected void hideFilterBar() {
        FrameLayout container = toolbarContainer;
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
        FrameLayout bar = toolbar;
        if (bar != null) {
            bar.removeAllViews();
        }
        FilterBarView filterBarView = filterBar;
        if (filterBarView != null) {
            filterBarView.release();
            filterBar = null;
        }
    }

    /**
     * Rebuilds the filter chain on a new thread. synchronized covers only starting that thread,
     * not the rebuild itself.
     */
    protected synchronized void resetFilter() {
        Log.i("dbgt", "resetFilter()");
        new Thread(new ResetFilterRunnable(this)).start();
    }

    /**
     * Counts countdownSeconds down in one-second ticks; 5 s, for example, gives a 5000 ms timer.
     * countingDown tells onKeyDown that a timer can be cancelled.
     */
    protected void startCountdown() {
        countDownTimer = new CaptureCountDown(this, countdownSeconds * 1000, 1000L);
        countDownTimer.startTimer();
        countingDown = true;
    }

    protected void disableBorderButtons() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(false);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(false);
        }
    }

    protected void disableBorderViewsAlt() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(false);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(false);
        }
    }

    /**
     * While recording, locks the border, camera switch, countdown, photo and music controls and
     * shows the shutter as selected. enableRecordControls undoes exactly these steps.
     */
    protected void disableRecordControls() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(false);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(false);
        }
        if (findViewById(R.id.ly_switch) != null) {
            findViewById(R.id.ly_switch).setEnabled(false);
        }
        if (findViewById(R.id.ly_countdown) != null) {
            findViewById(R.id.ly_countdown).setEnabled(false);
        }
        if (findViewById(R.id.camera_select_photo) != null) {
            findViewById(R.id.camera_select_photo).setEnabled(false);
        }
        if (findViewById(R.id.img_select_music) != null) {
            findViewById(R.id.img_select_music).setEnabled(false);
        }
        shutterButton.setSelected(true);
    }

    protected void enableRecordControls() {
        if (findViewById(R.id.camera_border_container) != null) {
            findViewById(R.id.camera_border_container).setEnabled(true);
        }
        if (findViewById(R.id.camera_border) != null) {
            findViewById(R.id.camera_border).setEnabled(true);
        }
        if (findViewById(R.id.ly_switch) != null) {
            findViewById(R.id.ly_switch).setEnabled(true);
        }
        if (findViewById(R.id.ly_countdown) != null) {
            findViewById(R.id.ly_countdown).setEnabled(true);
        }
        if (findViewById(R.id.camera_select_photo) != null) {
            findViewById(R.id.camera_select_photo).setEnabled(true);
        }
        if (findViewById(R.id.img_select_music) != null) {
            findViewById(R.id.img_select_music).setEnabled(true);
        }
        ImageView shutter = shutterButton;
        // shutterButton is still null when initViews stopped early after a GL error.
        if (shutter != null) {
            shutter.setSelected(false);
        }
    }

    /**
     * Builds a chain with no extra trailing filter.
     */
    protected void applyDefaultFilter() {
        rebuildFilterChain((GPUImageFilter) null);
    }

    /**
     * The focus callback is passed to mHandler, so its follow-up runs on the handler's thread.
     */
    @Override
    public void onFocusFinished() {
        mHandler.post(new FocusEndRunnable(this));
    }

    /**
     * Deletes a photo by its path. When MediaStore has a row with that _data path, the row is
     * deleted through the content resolver, and success means exactly one row was removed.
     * Otherwise the file itself is deleted if it exists. Any exception yields false.
     */
    private boolean deleteImage(String path) {
        boolean deleted = false;
        try {
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                if (getContentResolver().delete(uri, null, null) == 1) {
                    deleted = true;
                }
            } else {
                File file = new File(path);
                if (file.exists()) {
                    deleted = file.delete();
                }
            }
            return deleted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Width of one cell of the border layout for the given photo index.
    private int computeCellWidth(int index) {
        // First clamps the collage width. When the smaller of cellWidth and the screen width is
        // under 960, the larger of the two is used; otherwise the smaller. For example, 720 and
        // 1080 give 1080, and 1440 and 1080 also give 1080.
        int width = this.cellWidth;
        int screen = this.screenWidth;
        int result;
        int screenW;
        if ((width > screen ? screen : width) < 960) {
            result = this.cellWidth;
            screenW = this.screenWidth;
            if (result <= screenW) {
                result = screenW;
            }
        } else {
            result = this.cellWidth;
            screenW = this.screenWidth;
            if (result > screenW) {
                result = screenW;
            }
        }
        this.cellWidth = result;
        // Then takes the cell's share of that width, rounded up by adding 0.99. Two-column layouts
        // take a half, and layout 4 takes a third (1000 gives 334). Shots 1 and 2 of layout 10
        // take two thirds and one third. Shot 1 of layout 7 spans the full width. Layout 6 halves
        // with integer division before the rounding.
        if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            float value;
            float cell;
            switch (borderInfo.getBorderIndex()) {
                case 1:
                case 2:
                case 8:
                case 9:
                case 11:
                    cell = result / 2.0F;
                    break;
                case 4:
                    value = result;
                    cell = value / 3.0F;
                    break;
                case 6:
                    cell = result / 2;
                    break;
                case 7:
                    if (index == 1) {
                        return result;
                    }
                    cell = result / 2.0F;
                    break;
                case 10:
                    if (index == 1) {
                        value = result * 2.0F;
                        cell = value / 3.0F;
                        break;
                    }
                    if (index == 2) {
                        value = result * 1.0F;
                        cell = value / 3.0F;
                        break;
                    }
                    cell = result / 2.0F;
                    break;
                default:
                    return result;
            }
            result = (int) (cell + 0.99F);
        } else {
            float value;
            float cell;
            switch (borderInfo.getBorderIndex()) {
                case 2:
                case 8:
                case 9:
                case 11:
                    cell = result / 2.0F;
                    break;
                case 4:
                    value = result;
                    cell = value / 3.0F;
                    break;
                case 6:
                    cell = result / 2;
                    break;
                case 7:
                    if (index == 1) {
                        return result;
                    }
                    cell = result / 2.0F;
                    break;
                case 10:
                    if (index == 1) {
                        value = result * 2.0F;
                        cell = value / 3.0F;
                        break;
                    }
                    if (index == 2) {
                        value = result * 1.0F;
                        cell = value / 3.0F;
                        break;
                    }
                    cell = result / 2.0F;
                    break;
                default:
                    return result;
            }
            result = (int) (cell + 0.99F);
        }
        return result;
    }

    /**
     * Chooses a preview size from the camera's supported list through PreviewSizeHelper. Any
     * exception or error is logged and gives null.
     */
    private Camera.Size getOptimalPreviewSize(int height) {
        CameraController controller = cameraController;
        if (controller != null) {
            Camera camera = controller.camera;
            if (camera != null) {
                try {
                    List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
                    return PreviewSizeHelper.getInstance().getPreviewSize(supportedPreviewSizes, height);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Shows the filter name at text size 72 through the ShowMessage overlay.
     */
    protected void showFilterName(String name) {
        showMessage.setTextSize(72.0F);
        showMessage.setMessage(name, 500, 1000);
        showMessage.show();
    }

    /**
     * Decodes the drawable from its raw stream, which skips the density scaling that
     * decodeResource applies. Returns null when reading fails.
     */
    public Bitmap loadBitmapResource(int resourceId) {
        Bitmap bitmap = null;
        try {
            InputStream stream = getApplicationContext().getResources().openRawResource(resourceId);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Loads the animated frame overlay from assets. For index 3, frameId 2 and a square frame, the
     * bottom image is sticker_frame/frame_ani/s/frame_03.png and the top image is frame_03_2.png.
     * Nothing changes unless the top image loads, and the bottom image is applied only for frameId
     * 0 or 1.
     */
    final void setFrameBackground(int index, int frameId) {
        Log.i("dbgpic", "setFrameViewBackground   indexType:" + index + "   index:" + frameId);
        String type;
        if (frameShape == FSFrameBorderManager.FrameShape.SQUARE) {
            type = "s";
        } else {
            type = "r";
        }
        Bitmap bitmapBottom = BitmapUtil.loadAssetBitmap(getApplicationContext().getResources(),
                "sticker_frame/frame_ani/" + type + "/frame_0" + String.valueOf(index) + ".png");
        Bitmap bitmapTop = BitmapUtil.loadAssetBitmap(getApplicationContext().getResources(),
                "sticker_frame/frame_ani/" + type + "/frame_0" + String.valueOf(index) + "_" + String.valueOf(frameId) + ".png");
        if (bitmapTop != null) {
            Log.i("dbgpic", "bitmap_top  :" + bitmapTop.getByteCount() + "  w:" + bitmapTop.getWidth());
        }
        if (bitmapTop != null && !bitmapTop.isRecycled()) {
            Log.i("dbgpic", "imageView != null && bitmap_top != null && !bitmap_top.isRecycled()");
            ImageView topImage = this.borderTopAnimImage;
            if (topImage != null) {
                // Clears the old top image before the new one is assigned.
                topImage.setImageBitmap(null);
            }
            this.borderTopAnimImage.setImageBitmap(bitmapTop);
            if (frameId <= 1) {
                borderImage.setImageBitmap(bitmapBottom);
            }
            FrameAnimator.start(this.borderTopAnimImage);
        }
    }

    /**
     * Recorder callback that stores whether the encoder is ready.
     */
    @Override
    public void onEncoderReady(boolean ready) {
        encoderReady = ready;
    }

    static boolean processBorderPhotoOf(TemplateStickerRecordActivity activity, int[] pixels, int index, int width, int height) {
        return activity.processBorderPhoto(pixels, index, width, height);
    }

    /**
     * Maps filter types to the names that showFilterName displays. Several names differ from their
     * enum constants, and NOFILTER or any unlisted type shows Original.
     */
    private String getFilterDisplayName(GPUFilterType type) {
        switch (type) {
            case ALSA:
                return "Judy";
            case BETTY:
                return "Betty";
            case GARBO:
                return "Garbo";
            case HEPBURN:
                return "Hepburn";
            case INGRID:
                return "Ingrid";
            case LILIANE:
                return "Marlene";
            case MIHO:
                return "Joan";
            case MONROE:
                return "Monroe";
            case SHIRLEY:
                return "Shirley";
            case SOPHIA:
                return "Sophia";
            case SURI:
                return "Grace";
            case TAYLOR:
                return "Taylor";
            case VIVIEN:
                return "Vivien";
            case AUDREY:
                return "Audrey";
            case CLARENDON:
                return "Clarendon";
            case DOGPATCH:
                return "Dogpatch";
            default:
                return "Original";
        }
    }

    /**
     * Radio-style selection: clears all five white-balance views, then selects the given one. A
     * null argument leaves none selected.
     */
    private void setSelectedWbView(View view) {
        View auto = wbAutoView;
        if (auto != null) {
            auto.setSelected(false);
        }
        View incandescent = wbIncandescentView;
        if (incandescent != null) {
            incandescent.setSelected(false);
        }
        View daylight = wbDaylightView;
        if (daylight != null) {
            daylight.setSelected(false);
        }
        View fluorescent = wbFluorescentView;
        if (fluorescent != null) {
            fluorescent.setSelected(false);
        }
        View cloudy = wbCloudyView;
        if (cloudy != null) {
            cloudy.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Writes the bitmap to the image cache under getOriginalImageName. It then sends message 25186
     * to mHandler on success, or 24929 when the write fails.
     */
    public void saveOriginalImage(Bitmap bitmap) {
        try {
            ImageCacheUtil.save(getOriginalImageName(), bitmap);
            mHandler.sendEmptyMessage(25186);
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(24929);
        }
    }

    /**
     * Front-camera screen light: 1.0 is full brightness and -1 hands brightness back to the user's
     * setting. The light icon is updated only when turning the light on.
     */
    void setTorchBrightness(boolean on) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes != null) {
            if (on) {
                attributes.screenBrightness = 1.0F;
                ((ImageView) findViewById(R.id.img_lightflash)).setImageBitmap(screenLightBitmap);
            } else {
                attributes.screenBrightness = -1.0F;
            }
            getWindow().setAttributes(attributes);
        }
    }

    static boolean deleteImageOf(TemplateStickerRecordActivity activity, String path) {
        return activity.deleteImage(path);
    }

    private void hideIsoLayout(View adjustLayout) {
        adjustLayout.findViewById(R.id.camera_iso_layout).setVisibility(View.GONE);
    }

    static void selectWbViewOf(TemplateStickerRecordActivity activity, View view) {
        activity.setSelectedWbView(view);
    }

    /**
     * Total device RAM in bytes, from ActivityManager on API 16 and later. Returns -1 on older
     * systems or on any failure. The activity string is Context.ACTIVITY_SERVICE.
     */
    private long readTotalMemory(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(info);
                Log.i("dbgm", "memInfo.totalMem:" + info.totalMem);
                return info.totalMem;
            } catch (Exception e) {
                return -1L;
            }
        }
        return -1L;
    }

    /**
     * Toggles recording without keeping music, so a stop with no music path runs handleRecordEnd.
     */
    private void toggleRecording(boolean onPause) {
        switchRecording(onPause, false);
    }

    /**
     * Writes the white-balance mode string straight into the camera parameters.
     */
    public void setWhiteBalance(String balance) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.getSupportedWhiteBalance();
        parameters.setWhiteBalance(balance);
        cameraController.camera.setParameters(parameters);
    }

    /**
     * Returns a new mirrored copy: vertical flips top to bottom, otherwise left to right. The
     * source is left untouched, and FrameCallback recycles it itself.
     */
    public Bitmap flipBitmap(Bitmap bitmap, boolean vertical) {
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.postScale(1.0F, -1.0F);
        } else {
            matrix.postScale(-1.0F, 1.0F);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Hides the white-balance row when the camera offers one mode or none. Otherwise each mode
     * view is looked up, shown and wired only once, while its field is still null, and only for
     * modes the camera lists. The fields therefore stay bound to the first inflated adjustView,
     * which showAdjustPopup reuses.
     */
    private void setupWhiteBalanceViews(View adjustLayout) {
        if (cameraController.camera.getParameters().getSupportedWhiteBalance().size() <= 1) {
            adjustLayout.findViewById(R.id.camera_wb_layout).setVisibility(View.GONE);
            adjustLayout.findViewById(R.id.adjust_camera_wb_txt).setVisibility(View.GONE);
        } else {
            if (wbAutoView == null && cameraController.camera.getParameters().getSupportedWhiteBalance().contains("auto")) {
                wbAutoView = adjustLayout.findViewById(R.id.adjust_camera_wb_auto);
                wbAutoView.setVisibility(View.VISIBLE);
                wbAutoView.setOnClickListener(new WbAutoClickListener(this));
            }
            if (wbIncandescentView == null
                    && cameraController.camera.getParameters().getSupportedWhiteBalance().contains("incandescent")) {
                wbIncandescentView = adjustLayout.findViewById(R.id.adjust_camera_wb_incandescent);
                wbIncandescentView.setVisibility(View.VISIBLE);
                wbIncandescentView.setOnClickListener(new WbIncandescentClickListener(this));
            }
            if (wbDaylightView == null
                    && cameraController.camera.getParameters().getSupportedWhiteBalance().contains("daylight")) {
                wbDaylightView = adjustLayout.findViewById(R.id.adjust_camera_wb_daylight);
                wbDaylightView.setVisibility(View.VISIBLE);
                wbDaylightView.setOnClickListener(new WbDaylightClickListener(this));
            }
            if (wbFluorescentView == null
                    && cameraController.camera.getParameters().getSupportedWhiteBalance().contains("fluorescent")) {
                wbFluorescentView = adjustLayout.findViewById(R.id.adjust_camera_wb_fluorescent);
                wbFluorescentView.setVisibility(View.VISIBLE);
                wbFluorescentView.setOnClickListener(new WbFluorescentClickListener(this));
            }
            if (wbCloudyView == null
                    && cameraController.camera.getParameters().getSupportedWhiteBalance().contains("cloudy-daylight")) {
                wbCloudyView = adjustLayout.findViewById(R.id.adjust_camera_wb_cloudy_daylight);
                wbCloudyView.setVisibility(View.VISIBLE);
                wbCloudyView.setOnClickListener(new WbCloudyClickListener(this));
            }
        }
    }

    /**
     * A tap either shoots or focuses. With tap-focus off, it flashes the light view and raises
     * tapShooting. Otherwise it focuses at the touch point and slides a visible filter bar down
     * out of view.
     */
    @Override
    public void autoFocus(MotionEvent event) {
        postHideNavigation();
        if (!tapFocusOn) {
            lightView.setVisibility(View.VISIBLE);
            lightView.startFlash();
            tapShooting = true;
        } else {
            Log.i("dbgf", "autoFocus");
            Log.i("dbgf", "isFocus:" + focusAt(new Point((int) event.getX(), (int) event.getY())));
            FilterBarView bar = filterBar;
            if (bar != null && filterBarVisible) {
                filterBarVisible = false;
                animateTranslation(bar, 0.0F, barHeight, animDuration);
            }
        }
    }

    /**
     * Returns false when there is no controller, the parameters cannot be read, the camera
     * supports no focus areas, or setting them fails. Below API 14 it returns true without
     * changing anything.
     */
    protected boolean focusAt(Point point) {
        CameraController controller = cameraController;
        if (controller == null) {
            return false;
        }
        Camera.Parameters parameters;
        try {
            parameters = controller.camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (Build.VERSION.SDK_INT >= 14) {
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return false;
            }
            Log.i("LibStickerCamera", "onCameraFocus:" + point.x + "," + point.y);
            List<Camera.Area> list = new ArrayList<>();
            // The touch point is mapped from the preview surface into the driver's -1000..1000
            // space, following the preview rotation and the front camera mirror.
            Matrix matrix = new Matrix();
            matrix.setScale(cameraController.isFrontCamera() ? -1.0F : 1.0F, 1.0F);
            matrix.postRotate(previewRotation);
            matrix.postScale(surfaceWidth / 2000.0F, surfaceHeight / 2000.0F);
            matrix.postTranslate(surfaceWidth / 2.0F, surfaceHeight / 2.0F);
            // Inverting the driver-to-view matrix turns a touch on the view into driver units. The
            // centre of the surface always maps to (0, 0), whatever the rotation or mirroring.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] mapped = {point.x, point.y};
            inverse.mapPoints(mapped);
            int x = Math.max(-1000, Math.min(1000, (int) mapped[0]));
            // The focus area is a 600-unit square around the mapped point, with each edge clamped
            // to the -1000..1000 range Camera.Area accepts. Mapped point (900, 200) gives (600,
            // -100, 1000, 500) with weight 100.
            int left = x - 300;
            int y = Math.max(-1000, Math.min(1000, (int) mapped[1]));
            int top = y - 300;
            int right = x + 300;
            int bottom = y + 300;
            int areaLeft = left < -1000 ? -1000 : left;
            int areaTop = top < -1000 ? -1000 : top;
            int areaRight = right > 1000 ? 1000 : right;
            int areaBottom = bottom > 1000 ? 1000 : bottom;
            list.add(new Camera.Area(new Rect(areaLeft, areaTop, areaRight, areaBottom), 100));
            // A single focus area with weight 100.
            parameters.setFocusAreas(list);
            try {
                cameraController.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Zoom by drag: deltas add up until they pass zoomStep in either direction, which moves the
     * zoom level by 2. On a screen 1080 px wide, zoomStep is 36, so deltas of 20 and 20 reach 40
     * and zoom in by 2. A step above the maximum pins the camera at maxZoom without changing
     * zoomLevel, and a step below 0 is ignored.
     */
    @Override
    public void onZoom(double delta) {
        Camera camera = cameraController.camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int maxZoom = parameters.getMaxZoom();
            if (parameters.isZoomSupported()) {
                zoomStep = screenWidth / 30.0F;
                int step = 0;
                zoomDelta += delta;
                if (zoomDelta > zoomStep) {
                    step = 2;
                    zoomDelta = 0.0;
                }
                if (zoomDelta < -zoomStep) {
                    step = -2;
                    zoomDelta = 0.0;
                }
                int level = zoomLevel;
                if (level + step >= 0 && level + step <= maxZoom) {
                    parameters.setZoom(level + step);
                    zoomLevel += step;
                    cameraController.camera.setParameters(parameters);
                } else if (zoomLevel + step > maxZoom) {
                    parameters.setZoom(maxZoom);
                    cameraController.camera.setParameters(parameters);
                }
            }
        }
    }

    /**
     * Writes the bitmap as PNG to a file of this name in /sdcard/, replacing any existing file.
     * PNG is lossless, so the quality value 90 has no effect. Returns null if opening or writing
     * fails.
     */
    public File saveImageFile(String name, Bitmap bitmap) {
        Log.e("LibStickerCamera", "\u4fdd\u5b58\u56fe\u7247");
        File file = new File("/sdcard/", name);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            Log.i("LibStickerCamera", "\u5df2\u7ecf\u4fdd\u5b58");
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRecordFinished(boolean finished) {
        handleRecordEnd();
    }

    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Slides a view vertically. The listener receives the end position and then the start
     * position.
     */
    protected void animateTranslation(View view, float fromY, float toY, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromY, toY});
        animator.setDuration(duration);
        animator.addListener(new TranslationAnimListener(this, toY, fromY));
        animator.start();
    }

    /**
     * Rebuilds the GPU chain from scratch in a fixed order: input, currentFilter, beauty if on,
     * vignette if on and allowed, then either the face-shape filters or the face-beauty filters,
     * and finally the optional extra filter. For example, beauty and vignette on with no face
     * filters gives input, current, beauty, vignette. A new group wraps the same cleared list and
     * is handed to the renderer.
     */
    protected void rebuildFilterChain(GPUImageFilter filter) {
        filterGroupList.clear();
        filterGroup = new GPUFilterGroup(filterGroupList);
        // The input filter is created once and reused across rebuilds.
        if (inputFilter == null) {
            inputFilter = new GPUInputFilter();
        }
        filterGroup.addFilter(inputFilter);
        filterGroup.addFilter(currentFilter);
        if (beautyOn) {
            if (beautyFilter == null) {
                if (deviceLevel == 0) {
                    beautyFilter = new GPUBeautyFilter(1);
                } else {
                    beautyFilter = new GPUBeautyFilter(1.0F);
                }
            }
            filterGroup.addFilter(beautyFilter);
        } else {
            beautyOn = false;
        }
        if (vignetteOn && !vignetteDisabled) {
            // The vignette filter is likewise created on first use and reused after that.
            GPUVignetteFilter vignette = vignetteFilter;
            if (vignette != null) {
                filterGroup.addFilter(vignette);
            } else {
                vignetteFilter = new GPUVignetteFilter();
                filterGroup.addFilter(vignetteFilter);
            }
        }
        FaceShapeFilter shapeFilter = faceShapeFilter;
        // With singleFaceShape, the shape filter runs alone. Otherwise it is bracketed by the pre
        // and post face filters.
        if (shapeFilter != null && faceShapeOn) {
            if (singleFaceShape) {
                filterGroup.addFilter(shapeFilter);
            } else {
                filterGroup.addFilter(facePreFilter);
                filterGroup.addFilter(faceShapeFilter);
                filterGroup.addFilter(facePostFilter);
            }
        } else if (faceBeautyFilter != null && faceBeautyOn) {
            FacePreFilter preFilter;
            // For face beauty in mode 1, the pre and post filters come first when both exist. The
            // face beauty filter itself is added only when faceFilterEnabled, which low-memory
            // devices turn off in onCreate.
            if (beautyMode == 1.0F && facePostFilter != null && (preFilter = facePreFilter) != null) {
                filterGroup.addFilter(preFilter);
                filterGroup.addFilter(facePostFilter);
            } else if (beautyMode == 2.0F) {
                SecondaryBeautyFilter secondary = secondaryBeautyFilter;
            }
            if (faceFilterEnabled) {
                filterGroup.addFilter(faceBeautyFilter);
            }
        }
        if (filter != null) {
            filterGroup.addFilter(filter);
        }
        stickerImage.setFilter(filterGroup);
    }

    // Starts recording when idle; stops it when recording, unless it began less than 2 s ago and
    // the activity is not pausing.
    protected void switchRecording(boolean onPause, boolean keepMusic) {
        // The UI changes go through runOnUiThread, and the too-short notice goes through mHandler.
        long currentTimeMillis = System.currentTimeMillis();
        if (isRecording) {
            long startTime = this.recordStartTime;
            // A stop request less than 2000 ms after the start is refused, and recording
            // continues, except when the activity is pausing.
            if (!onPause && startTime != 0L && currentTimeMillis - startTime < 2000L) {
                mHandler.post(new RecordTooShortRunnable(this));
                return;
            }
            isRecording = false;
            // The onPause flag is passed to the renderer with the stop.
            stickerImage.stopRecording(onPause);
            MusicPlayer player = this.musicPlayer;
            if (player != null) {
                player.stop();
            }
            runOnUiThread(new RecordStopRunnable(this));
            // With no music and keepMusic false, the end is handled right away. Otherwise
            // handleRecordEnd runs only through onRecordFinished.
            if (TextUtils.isEmpty(musicPath) && !keepMusic) {
                handleRecordEnd();
            }
        } else {
            this.recordStartTime = currentTimeMillis;
            isRecording = true;
            // MediaFileUtil supplies the output file for type 3.
            recordFile = MediaFileUtil.getOutputFile(this, 3);
            Log.i("dbgs", "startRecording  mSurfaceWidth:" + surfaceWidth + "  mSurfaceHeight:" + surfaceHeight);
            Camera.Size size = this.previewSize;
            // The preview height is passed before its width, so a 1280x720 preview size is passed
            // as 720 and then 1280. Without a preview size, the screen height and then the screen
            // width are passed.
            if (size != null) {
                stickerImage.startRecording(recordFile, size.height, size.width, musicPath, false, this, musicStartTime, musicEndTime);
            } else {
                int width = ScreenUtil.getScreenWidth(this);
                int height = ScreenUtil.getScreenHeight(this);
                stickerImage.startRecording(recordFile, height, width, musicPath, false, this, musicStartTime, musicEndTime);
            }
            runOnUiThread(new RecordStartRunnable(this));
            MusicPlayer player = this.musicPlayer;
            // The player starts only when a music path is set.
            if (player != null && musicPath != null) {
                player.start();
            }
        }
    }

    /**
     * Switches the preview shape: SQUARE uses ratio 1.7777778 and RECTANGLE uses 1.3333334. It
     * resets frameIndex, lays out the surface and shades again, resizes the camera preview to the
     * new surface, and persists shape, ratio and index.
     */
    private void setFrameShape(FSFrameBorderManager.FrameShape shape) {
        frameIndex = 0;
        frameShape = shape;
        switch (shape) {
            case SQUARE:
                aspectRatio = 1.7777778F;
                break;
            case RECTANGLE:
                aspectRatio = 1.3333334F;
                break;
            default:
                break;
        }
        layoutPreviewSurface();
        layoutShadeAndGrid();
        stickerImage.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);
        cameraController.resizePreview(surfaceWidth, surfaceHeight);
        noopBorderHook();
        CameraConfig.setFrameShape(frameShape);
        CameraConfig.setAspectRatio(aspectRatio);
        CameraConfig.setFrameIndex(frameIndex);
    }

    // Crops the captured frame to the cell of the current border layout and draws it into the result bitmap.
    private boolean processBorderPhoto(int[] pixels, int index, int width, int height) {
        Matrix matrix = new Matrix();
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return false;
        }
        // The captured width becomes the collage width that computeCellWidth and the result bitmap
        // use.
        this.cellWidth = bitmap.getWidth();
        FSFrameBorderManager.FrameShape shape = frameShape;
        // Sets aspectRatio to the shape of this shot's cell for layouts 6, 7, 10, 11 and 12; in
        // layout 6, for example, shot 1 gets 2.0, a cell twice as tall as wide. Other layouts keep
        // the current ratio.
        if (shape == FSFrameBorderManager.FrameShape.SQUARE) {
            if (borderInfo.getBorderIndex() == 6) {
                if (index == 1) {
                    this.aspectRatio = 2.0F;
                } else {
                    this.aspectRatio = 1.0F;
                }
            }
            if (borderInfo.getBorderIndex() == 7) {
                if (index == 1) {
                    this.aspectRatio = 0.5F;
                } else {
                    this.aspectRatio = 1.0F;
                }
            }
            if (borderInfo.getBorderIndex() == 10) {
                if (index == 1) {
                    this.aspectRatio = 0.75F;
                } else if (index == 2) {
                    this.aspectRatio = 1.5F;
                } else if (index == 3) {
                    this.aspectRatio = 1.0F;
                } else {
                    this.aspectRatio = 1.0F;
                }
            }
            if (borderInfo.getBorderIndex() == 11) {
                if (index == 1) {
                    this.aspectRatio = 1.3333334F;
                } else if (index == 2) {
                    this.aspectRatio = 0.6666667F;
                } else if (index == 3) {
                    this.aspectRatio = 2.0F;
                }
            }
            if (borderInfo.getBorderIndex() == 12) {
                if (index == 1) {
                    this.aspectRatio = 0.6666667F;
                } else {
                    this.aspectRatio = 0.33333334F;
                }
            }
            // Recomputes the shades for the new ratio with the layoutShadeAndGrid formula, without
            // touching the shade views.
            int wide = surfaceWidth >= surfaceHeight / this.aspectRatio ? 1 : 0;
            shadeWidth = 0;
            shadeHeight = 0;
            if (wide != 0) {
                shadeWidth = Math.abs((int) ((surfaceWidth - surfaceHeight / this.aspectRatio) / 2.0F));
            } else {
                shadeHeight = Math.abs((int) ((surfaceHeight - surfaceWidth * this.aspectRatio) / 2.0F));
            }
        } else if (shape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            if (borderInfo.getBorderIndex() == 6) {
                if (index == 1) {
                    this.aspectRatio = 2.0F;
                } else {
                    this.aspectRatio = 1.0F;
                }
                // Rectangle collages are 4:3, so each cell ratio is stretched by 4/3. Shot 1 of
                // layout 6 becomes 2.0 * 4 / 3 = 2.6666667.
                this.aspectRatio = this.aspectRatio * 4.0F / 3.0F;
            }
            if (borderInfo.getBorderIndex() == 7) {
                if (index == 1) {
                    this.aspectRatio = 0.5F;
                } else {
                    this.aspectRatio = 1.0F;
                }
                this.aspectRatio = this.aspectRatio * 4.0F / 3.0F;
            }
            if (borderInfo.getBorderIndex() == 10) {
                if (index == 1) {
                    this.aspectRatio = 0.75F;
                } else if (index == 2) {
                    this.aspectRatio = 1.5F;
                } else if (index == 3) {
                    this.aspectRatio = 1.0F;
                } else {
                    this.aspectRatio = 1.0F;
                }
                this.aspectRatio = this.aspectRatio * 4.0F / 3.0F;
            }
            if (borderInfo.getBorderIndex() == 11) {
                if (index == 1) {
                    this.aspectRatio = 1.3333334F;
                } else if (index == 2) {
                    this.aspectRatio = 0.6666667F;
                } else if (index == 3) {
                    this.aspectRatio = 2.0F;
                }
                this.aspectRatio = this.aspectRatio * 4.0F / 3.0F;
            }
            if (borderInfo.getBorderIndex() == 12) {
                if (index == 1) {
                    this.aspectRatio = 0.6666667F;
                } else {
                    this.aspectRatio = 0.33333334F;
                }
                this.aspectRatio = this.aspectRatio * 4.0F / 3.0F;
            }
            int wide = surfaceWidth >= surfaceHeight / this.aspectRatio ? 1 : 0;
            shadeWidth = 0;
            shadeHeight = 0;
            if (wide != 0) {
                shadeWidth = Math.abs((int) ((surfaceWidth - surfaceHeight / this.aspectRatio) / 2.0F));
            } else {
                shadeHeight = Math.abs((int) ((surfaceHeight - surfaceWidth * this.aspectRatio) / 2.0F));
            }
        }
        float scale;
        int top;
        int left;
        // Maps the visible window from surface pixels to bitmap pixels and centres the crop. With
        // a 1080x1440 frame and surface, ratio 1.0 and 180 px shades, scale is 1, top is 180, left
        // is 0, and the crop is 1080x1080.
        if (this.aspectRatio >= 1.0F) {
            scale = (float) bitmap.getHeight() / surfaceHeight;
            top = Math.abs((int) (shadeHeight * scale));
            float cropWidth = (bitmap.getHeight() - top * 2) / this.aspectRatio;
            left = (int) ((bitmap.getWidth() - cropWidth) / 2.0F);
        } else {
            scale = (float) bitmap.getWidth() / surfaceWidth;
            left = Math.abs((int) (shadeWidth * scale));
            float cropHeight = (bitmap.getWidth() - left * 2) * this.aspectRatio;
            top = (int) ((bitmap.getHeight() - cropHeight) / 2.0F);
        }
        if (top < 0) {
            top = 0;
        }
        if (left < 0) {
            left = 0;
        }
        float ratio = this.aspectRatio;
        int cropH;
        int cropW;
        if (ratio >= 1.0F) {
            cropH = (int) (surfaceHeight * scale - top * 2);
            cropW = (int) (cropH / ratio);
        } else {
            cropW = (int) (surfaceWidth * scale - left * 2);
            cropH = (int) (cropW * ratio);
        }
        Bitmap cropped;
        // A crop that would run past the right edge falls back to the full bitmap width from x 0.
        // One that would run past the bottom uses the full height from y 0.
        if (left + cropW > bitmap.getWidth()) {
            if (top + cropH > bitmap.getHeight()) {
                Bitmap.createBitmap(bitmap, left, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                Bitmap.createBitmap(bitmap, left, top, bitmap.getWidth(), cropH);
            }
            cropped = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), cropH);
        } else if (top + cropH > bitmap.getHeight()) {
            cropped = Bitmap.createBitmap(bitmap, left, 0, cropW, bitmap.getHeight());
        } else {
            cropped = Bitmap.createBitmap(bitmap, left, top, cropW, cropH);
        }
        // The source frame is recycled only when createBitmap returned a different bitmap.
        if (bitmap != null && bitmap != cropped && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Scales the crop to the cell width and draws it into a canvas of the cell's height; cell
        // 540 at ratio 1.0, for example, gives a 540x540 cell. Flags 3 turn on bitmap filtering
        // and anti-aliasing.
        int cell = computeCellWidth(index);
        float cellF = cell;
        float cellScale = cellF / (cropped.getWidth() + 0.0F);
        matrix.postScale(cellScale, cellScale, 0.0F, 0.0F);
        Bitmap scaled = Bitmap.createBitmap(cell, (int) (cellF * this.aspectRatio), Bitmap.Config.ARGB_8888);
        if (scaled.isRecycled()) {
            return false;
        }
        Canvas canvas = new Canvas(scaled);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.drawBitmap(cropped, matrix, null);
        if (cropped != null && cropped != scaled && !cropped.isRecycled()) {
            cropped.recycle();
        }
        // The first shot starts a new result bitmap, recycling any earlier one. It is cellWidth
        // wide and 4/3 as tall for rectangles (1080 gives 1080x1440), or square otherwise.
        if (index == 1) {
            int fullWidth = this.cellWidth;
            Bitmap result = this.borderResultBitmap;
            if (result != null) {
                if (!result.isRecycled()) {
                    this.borderResultBitmap.recycle();
                }
                this.borderResultBitmap = null;
            }
            if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
                this.borderResultBitmap = Bitmap.createBitmap(fullWidth, (int) (fullWidth * 4 / 3.0F), Bitmap.Config.ARGB_8888);
            } else {
                this.borderResultBitmap = Bitmap.createBitmap(fullWidth, fullWidth, Bitmap.Config.ARGB_8888);
            }
        }
        drawToBorderCanvas(scaled, index);
        // System.gc only requests a collection after the large temporary bitmaps are released.
        System.gc();
        return true;
    }

    /**
     * Places one cell into the collage at the position that its layout and shot index require.
     * ratio is the collage's height over width. The outline and dividers are drawn when the
     * layout's last shot arrives and drawBorderLines is on, except in layout 7, which always draws
     * them.
     */
    private void drawToBorderCanvas(Bitmap bitmap, int index) {
        Canvas canvas = new Canvas(borderResultBitmap);
        int size = this.cellWidth;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        float ratio;
        if (frameShape == FSFrameBorderManager.FrameShape.RECTANGLE) {
            ratio = 1.3333334F;
        } else {
            ratio = 1.0F;
        }
        switch (borderInfo.getBorderIndex()) {
            // Layout 1: the single shot is stretched over the whole collage.
            case 1:
                {
                    float width;
                    float height;
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, size, (int) (height = ratio * (width = size))), null);
                    if (drawBorderLines) {
                        Paint paint = createBorderPaint();
                        float half = paint.getStrokeWidth() / 2.0F;
                        float start = half + 0.0F;
                        canvas.drawLine(0.0F, start, width, start, paint);
                        float right = width - half;
                        canvas.drawLine(right, 0.0F, right, height, paint);
                        float bottom = height - half;
                        canvas.drawLine(0.0F, bottom, width, bottom, paint);
                        canvas.drawLine(start, height, start, 0.0F, paint);
                    }
                    break;
                }
            // Layout 2: two columns; shot 2 starts at half the width.
            case 2:
                if (index != 1) {
                    if (index != 2) {
                        break;
                    }
                    float width = size;
                    float centerX = width / 2.0F;
                    canvas.drawBitmap(bitmap, centerX, 0.0F, null);
                    if (drawBorderLines) {
                        Paint paint = createBorderPaint();
                        float half = paint.getStrokeWidth() / 2.0F;
                        float start = half + 0.0F;
                        canvas.drawLine(0.0F, start, width, start, paint);
                        float right = width - half;
                        float height = ratio * width;
                        canvas.drawLine(right, 0.0F, right, height, paint);
                        float bottom = height - half;
                        canvas.drawLine(0.0F, bottom, width, bottom, paint);
                        canvas.drawLine(start, height, start, 0.0F, paint);
                        canvas.drawLine(centerX, 0.0F, centerX, height, paint);
                    }
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 3: two rows; shot 2 starts at half the height.
            case 3:
                if (index != 1) {
                    if (index != 2) {
                        break;
                    }
                    float width = size;
                    float height = ratio * width;
                    float centerY = height / 2.0F;
                    canvas.drawBitmap(bitmap, 0.0F, centerY, null);
                    if (drawBorderLines) {
                        Paint paint = createBorderPaint();
                        float half = paint.getStrokeWidth() / 2.0F;
                        float start = half + 0.0F;
                        canvas.drawLine(0.0F, start, width, start, paint);
                        float right = width - half;
                        canvas.drawLine(right, 0.0F, right, height, paint);
                        float bottom = height - half;
                        canvas.drawLine(0.0F, bottom, width, bottom, paint);
                        canvas.drawLine(start, height, start, 0.0F, paint);
                        canvas.drawLine(0.0F, centerY, width, centerY, paint);
                    }
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 4: three columns, starting at 0, at a third and at two thirds of the width.
            case 4:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            break;
                        }
                        canvas.drawBitmap(bitmap, size * 2 / 3.0F, 0.0F, null);
                        if (drawBorderLines) {
                            Paint paint = createBorderPaint();
                            float half = paint.getStrokeWidth() / 2.0F;
                            float start = half + 0.0F;
                            float width = size;
                            canvas.drawLine(0.0F, start, width, start, paint);
                            float right = width - half;
                            float height = ratio * width;
                            canvas.drawLine(right, 0.0F, right, height, paint);
                            float bottom = height - half;
                            canvas.drawLine(0.0F, bottom, width, bottom, paint);
                            canvas.drawLine(start, height, start, 0.0F, paint);
                            float third = width / 3.0F;
                            canvas.drawLine(third, 0.0F, third, height, paint);
                            float twoThirds = third * 2.0F;
                            canvas.drawLine(twoThirds, 0.0F, twoThirds, height, paint);
                        }
                        break;
                    }
                    canvas.drawBitmap(bitmap, size / 3.0F, 0.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 5: three rows, starting at 0, at a third and at two thirds of the height.
            case 5:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            break;
                        }
                        float width = size;
                        float height = ratio * width;
                        canvas.drawBitmap(bitmap, 0.0F, height * 2.0F / 3.0F, null);
                        if (drawBorderLines) {
                            Paint paint = createBorderPaint();
                            float half = paint.getStrokeWidth() / 2.0F;
                            float start = half + 0.0F;
                            canvas.drawLine(0.0F, start, width, start, paint);
                            float right = width - half;
                            canvas.drawLine(right, 0.0F, right, height, paint);
                            float bottom = height - half;
                            canvas.drawLine(0.0F, bottom, width, bottom, paint);
                            canvas.drawLine(start, height, start, 0.0F, paint);
                            float third = height / 3.0F;
                            canvas.drawLine(0.0F, third, width, third, paint);
                            float twoThirds = third * 2.0F;
                            canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                        }
                        break;
                    }
                    canvas.drawBitmap(bitmap, 0.0F, size * ratio / 3.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 6: shot 1 fills the left half, and shots 2 and 3 stack in the right half.
            // Dividers run down the middle and across the right half.
            case 6:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            break;
                        }
                        float width = size;
                        float centerX = width / 2.0F;
                        float height = ratio * width;
                        float centerY = height / 2.0F;
                        canvas.drawBitmap(bitmap, centerX, centerY, null);
                        if (drawBorderLines) {
                            Paint paint = createBorderPaint();
                            float half = paint.getStrokeWidth() / 2.0F;
                            float start = half + 0.0F;
                            canvas.drawLine(0.0F, start, width, start, paint);
                            float right = width - half;
                            canvas.drawLine(right, 0.0F, right, height, paint);
                            float bottom = height - half;
                            canvas.drawLine(0.0F, bottom, width, bottom, paint);
                            canvas.drawLine(start, height, start, 0.0F, paint);
                            canvas.drawLine(centerX, 0.0F, centerX, height, paint);
                            canvas.drawLine(centerX, centerY, width, centerY, paint);
                        }
                        break;
                    }
                    canvas.drawBitmap(bitmap, size / 2.0F, 0.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 7: shot 1 spans the top half, and shots 2 and 3 split the bottom half.
            case 7:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            break;
                        }
                        float width = size;
                        float centerX = width / 2.0F;
                        float height = ratio * width;
                        float centerY = height / 2.0F;
                        canvas.drawBitmap(bitmap, centerX, centerY, null);
                        Paint paint = createBorderPaint();
                        float half = paint.getStrokeWidth() / 2.0F;
                        float start = half + 0.0F;
                        canvas.drawLine(0.0F, start, width, start, paint);
                        float right = width - half;
                        canvas.drawLine(right, 0.0F, right, height, paint);
                        float bottom = height - half;
                        canvas.drawLine(0.0F, bottom, width, bottom, paint);
                        canvas.drawLine(start, height, start, 0.0F, paint);
                        canvas.drawLine(0.0F, centerY, width, centerY, paint);
                        canvas.drawLine(centerX, centerY, centerX, height, paint);
                        break;
                    }
                    canvas.drawBitmap(bitmap, 0.0F, size * ratio / 2.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 8: a 2x2 grid. In a 1080 px wide rectangle collage (1440 tall), shots 2, 3
            // and 4 sit at (540, 0), (0, 720) and (540, 720).
            case 8:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                break;
                            }
                            float width = size;
                            float height = ratio * width;
                            float centerY = height / 2.0F;
                            canvas.drawBitmap(bitmap, width / 2.0F, centerY, null);
                            if (drawBorderLines) {
                                Paint paint = createBorderPaint();
                                float half = paint.getStrokeWidth() / 2.0F;
                                float start = 0.0F + half;
                                canvas.drawLine(0.0F, start, width, start, paint);
                                float right = width - half;
                                canvas.drawLine(right, 0.0F, right, height, paint);
                                float bottom = height - half;
                                canvas.drawLine(0.0F, bottom, width, bottom, paint);
                                canvas.drawLine(start, height, start, 0.0F, paint);
                                canvas.drawLine(0.0F, centerY, width, centerY, paint);
                                float centerX = size / 2;
                                canvas.drawLine(centerX, 0.0F, centerX, height, paint);
                            }
                            break;
                        }
                        canvas.drawBitmap(bitmap, 0.0F, size * ratio / 2.0F, null);
                        break;
                    }
                    canvas.drawBitmap(bitmap, size / 2.0F, 0.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 9: two columns by three rows, filled left to right, then downward.
            case 9:
                switch (index) {
                    case 1:
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        break;
                    case 2:
                        canvas.drawBitmap(bitmap, size / 2.0F, 0.0F, null);
                        break;
                    case 3:
                        canvas.drawBitmap(bitmap, 0.0F, size * ratio / 3.0F, null);
                        break;
                    case 4:
                        {
                            float width = size;
                            canvas.drawBitmap(bitmap, width / 2.0F, width * ratio / 3.0F, null);
                            break;
                        }
                    case 5:
                        canvas.drawBitmap(bitmap, 0.0F, size * ratio * 2.0F / 3.0F, null);
                        break;
                    case 6:
                        {
                            float width = size;
                            float centerX = width / 2.0F;
                            float height = ratio * width;
                            canvas.drawBitmap(bitmap, centerX, height * 2.0F / 3.0F, null);
                            if (drawBorderLines) {
                                Paint paint = createBorderPaint();
                                float half = paint.getStrokeWidth() / 2.0F;
                                float start = 0.0F + half;
                                canvas.drawLine(0.0F, start, width, start, paint);
                                float right = width - half;
                                canvas.drawLine(right, 0.0F, right, height, paint);
                                float bottom = height - half;
                                canvas.drawLine(0.0F, bottom, width, bottom, paint);
                                canvas.drawLine(start, height, start, 0.0F, paint);
                                float third = height / 3.0F;
                                canvas.drawLine(0.0F, third, width, third, paint);
                                float twoThirds = third * 2.0F;
                                canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                                canvas.drawLine(centerX, 0.0F, centerX, height, paint);
                            }
                            break;
                        }
                    default:
                        break;
                }
                break;
            // Layout 10: the top half splits at two thirds of the width for shots 1 and 2, and
            // shots 3 and 4 split the bottom half.
            case 10:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                break;
                            }
                            float width = size;
                            float centerX = width / 2.0F;
                            float height = ratio * width;
                            float centerY = height / 2.0F;
                            canvas.drawBitmap(bitmap, centerX, centerY, null);
                            if (drawBorderLines) {
                                Paint paint = createBorderPaint();
                                float half = paint.getStrokeWidth() / 2.0F;
                                float start = half + 0.0F;
                                canvas.drawLine(0.0F, start, width, start, paint);
                                float right = width - half;
                                canvas.drawLine(right, 0.0F, right, height, paint);
                                float bottom = height - half;
                                canvas.drawLine(0.0F, bottom, width, bottom, paint);
                                canvas.drawLine(start, height, start, 0.0F, paint);
                                canvas.drawLine(0.0F, centerY, width, centerY, paint);
                                canvas.drawLine(centerX, centerY, centerX, height, paint);
                                float twoThirds = width / 3.0F * 2.0F;
                                canvas.drawLine(twoThirds, 0.0F, twoThirds, centerY, paint);
                            }
                            break;
                        }
                        canvas.drawBitmap(bitmap, 0.0F, size * ratio / 2.0F, null);
                        break;
                    }
                    canvas.drawBitmap(bitmap, size * 2.0F / 3.0F, 0.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 11: the left column holds shot 1 in its top two thirds and shot 2 below it,
            // and shot 3 fills the right column.
            case 11:
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            break;
                        }
                        float width = size;
                        float centerX = width / 2.0F;
                        canvas.drawBitmap(bitmap, centerX, 0.0F, null);
                        if (drawBorderLines) {
                            Paint paint = createBorderPaint();
                            float half = paint.getStrokeWidth() / 2.0F;
                            float start = 0.0F + half;
                            canvas.drawLine(0.0F, start, width, start, paint);
                            float right = width - half;
                            float height = ratio * width;
                            canvas.drawLine(right, 0.0F, right, height, paint);
                            float bottom = height - half;
                            canvas.drawLine(0.0F, bottom, width, bottom, paint);
                            canvas.drawLine(start, height, start, 0.0F, paint);
                            canvas.drawLine(centerX, 0.0F, centerX, height, paint);
                            float twoThirds = height / 3.0F * 2.0F;
                            canvas.drawLine(0.0F, twoThirds, centerX, twoThirds, paint);
                        }
                        break;
                    }
                    canvas.drawBitmap(bitmap, 0.0F, size * ratio / 3.0F * 2.0F, null);
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            // Layout 12: shot 1 takes the top two thirds and shot 2 the bottom third.
            case 12:
                if (index != 1) {
                    if (index != 2) {
                        break;
                    }
                    float width = size;
                    float height = ratio * width;
                    float twoThirds = height / 3.0F * 2.0F;
                    canvas.drawBitmap(bitmap, 0.0F, twoThirds, null);
                    if (drawBorderLines) {
                        Paint paint = createBorderPaint();
                        float half = paint.getStrokeWidth() / 2.0F;
                        float start = half + 0.0F;
                        canvas.drawLine(0.0F, start, width, start, paint);
                        float right = width - half;
                        canvas.drawLine(right, 0.0F, right, height, paint);
                        float bottom = height - half;
                        canvas.drawLine(0.0F, bottom, width, bottom, paint);
                        canvas.drawLine(start, height, start, 0.0F, paint);
                        canvas.drawLine(0.0F, twoThirds, width, twoThirds, paint);
                    }
                    break;
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                break;
            default:
                break;
        }
    }

    /**
     * Wires the exposure seek bar and sizes its value label. seekHeight is five twelfths of a
     * third of barHeight, so 480 gives 66 px, and the label's text is three fifths of that in dp.
     * The exposure bounds are read only once, together with the label's layout params.
     */
    private void setupAdjustViews(View adjustLayout) {
        exposureSeekBar = (SeekBar) adjustLayout.findViewById(R.id.camera_adjust_seekbar);
        int propsHeight = ScreenUtil.dip2px(getApplicationContext(), 20.0F);
        int seekHeight = (int) (barHeight / 3.0F / 12.0F * 5.0F);
        exposureText = (TextView) adjustLayout.findViewById(R.id.num_tv);
        if (this.exposureTextParams == null) {
            this.exposureTextParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
            FrameLayout.LayoutParams params = this.exposureTextParams;
            params.height = seekHeight;
            params.topMargin = 0;
            int seekHeightDip = ScreenUtil.px2dip(getApplication(), seekHeight);
            exposureText.setTextSize(1, seekHeightDip / 5.0F * 3.0F);
            exposureTextHalfWidth = this.exposureTextParams.width / 2;
            maxExposure = cameraController.camera.getParameters().getMaxExposureCompensation();
            minExposure = cameraController.camera.getParameters().getMinExposureCompensation();
        }
        exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this, propsHeight));
        // A saved non-negative exposure maps 0..max onto progress 50..100; 2 out of a maximum of
        // 4, for example, gives 75.
        int value = exposureValue;
        if (value != 0) {
            exposureSeekBar.setProgress(value);
            int current = exposureValue;
            if (current >= 0) {
                exposureSeekBar.setProgress((int) (current / (maxExposure * 1.0F) * 50.0F + 50.0F));
                exposureText.setText("" + exposureValue);
            }
        }
    }

    /**
     * Maps a 0..1 slider fraction onto exposure compensation, with 0.5 as neutral. Above 0.5 it
     * scales the maximum, and below it scales the minimum. With bounds -12..12, 0.75 gives 6 and
     * 0.25 gives -6.
     */
    public void setExposure(float value) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        int maxExposureCompensation = parameters.getMaxExposureCompensation();
        int minExposureCompensation = parameters.getMinExposureCompensation();
        if (value >= 0.5) {
            parameters.setExposureCompensation((int) (maxExposureCompensation * ((value - 0.5F) * 2.0F)));
        } else {
            parameters.setExposureCompensation((int) (minExposureCompensation * ((0.5F - value) * 2.0F)));
        }
        cameraController.camera.setParameters(parameters);
    }

    /**
     * Sets or clears the music clip. A non-empty path prepares the player with the new bounds; an
     * empty or null path resets the player and keeps the old bounds. Either way, the path, bounds
     * and musicTitle are persisted to CameraConfig and the inline picker closes.
     */
    protected void setMusicAndTiming(String path, int startTime, int endTime) {
        this.musicPath = path;
        if (!TextUtils.isEmpty(path)) {
            this.musicStartTime = startTime;
            this.musicEndTime = endTime;
            musicPlayer.init(this, this.musicPath, false, this.musicStartTime, this.musicEndTime);
        } else {
            musicPlayer.reset();
        }
        CameraConfig.setMusicTitle(musicTitle);
        CameraConfig.setMusicPath(this.musicPath);
        CameraConfig.setMusicStartTime(this.musicStartTime);
        CameraConfig.setMusicEndTime(this.musicEndTime);
        removeMusicView();
    }

    /**
     * Empty hooks called at fixed points: after onResume's size work, at the start of onResume,
     * and after a frame shape change.
     */
    private void noopSizeHook(int width, int height) {}

    private void noopResumeHook() {}

    private void noopBorderHook() {}

    /**
     * Subclasses name the activities this screen launches. The record and setting classes are
     * started by their buttons, and the edit and share class names travel as extras.
     */
    public abstract Class getRecordClass();

    public abstract Class getSettingClass();

    public abstract Class getShareClass();

    public abstract Class getPreviewClass();

    protected abstract Class<? extends Activity> getHomeClass();

    /**
     * Fixed cache name, so each single capture replaces the previous original.
     */
    public String getOriginalImageName() {
        return "camera_ori_img";
    }

    public abstract Class getEditClass();

    /**
     * Hooks left empty here for subclasses.
     */
    public void onPermissionsDenied() {}

    public void onStickerClick() {}

    @Override
    public void onRecordStopped(boolean stopped) {}

    @Override
    public void onRecordStarted() {}

    /**
     * Receives renderer callbacks. A delivered picture is either collected for a collage or turned
     * into a single saved image.
     */
    class FrameCallback implements GPUStickerImage.FrameListener {
        final TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;

        @Override
        public void onPictureTaken(int[] pixels, int width, int height) {
            // A shot taken with flash turns the flash off as soon as the picture arrives.
            if (TemplateStickerRecordActivity.this.flashOnCapture) {
                TemplateStickerRecordActivity.this.flashMode = "off";
                TemplateStickerRecordActivity.this.cameraController.setFlashMode(TemplateStickerRecordActivity.this.flashMode);
            }
            TemplateStickerRecordActivity.this.photoWidth = width;
            TemplateStickerRecordActivity.this.photoHeight = height;
            // Collage shots are stored until their count reaches the border's photo count. Then
            // the progress view shows and a background thread composes the shots. Earlier shots
            // send message 22616 to mHandler.
            if (TemplateStickerRecordActivity.this.borderType != FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE) {
                TemplateStickerRecordActivity.this.borderPhotoPixels.add(pixels);
                TemplateStickerRecordActivity.this.currentPhotoNum++;
                Log.i("dbgp", "now currentPhotoNum\uff1a" + TemplateStickerRecordActivity.this.currentPhotoNum);
                if (TemplateStickerRecordActivity.this.currentPhotoNum == TemplateStickerRecordActivity.this.borderInfo.getPhotoCount()) {
                    TemplateStickerRecordActivity.this.showProgress();
                    new Thread(new BorderComposeRunnable(this)).start();
                } else {
                    TemplateStickerRecordActivity.this.mHandler.sendEmptyMessage(22616);
                }
            } else {
                Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                Log.i("dbgb", "preview_bitmap_result  w:" + bitmap.getWidth() + "  h:" + bitmap.getHeight());
                // Devices outside the high-end class, except the flagged model, get an extra
                // FilterParams pass at level 5.
                if (!TemplateStickerRecordActivity.this.highEndDevice && !TemplateStickerRecordActivity.this.oppoR9m) {
                    FilterParams params = new FilterParams();
                    params.setLevel(5);
                    bitmap = FilterUtil.processBitmap(bitmap, params);
                }
                // A frontMirror value of close flips the saved image left to right. The flipped
                // copy is saved only when it is a separate, live bitmap.
                if (TemplateStickerRecordActivity.this.frontMirror != null
                        && "close".equals(TemplateStickerRecordActivity.this.frontMirror)) {
                    Bitmap flipped = TemplateStickerRecordActivity.this.flipBitmap(bitmap, false);
                    if (bitmap != null && bitmap != flipped && !flipped.isRecycled()) {
                        bitmap.recycle();
                        TemplateStickerRecordActivity.this.saveOriginalImage(flipped);
                    }
                } else {
                    TemplateStickerRecordActivity.this.saveOriginalImage(bitmap);
                }
            }
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            // Surface changes are handled on mHandler's thread.
            TemplateStickerRecordActivity.this.mHandler.post(new SurfaceChangedRunnable(this));
        }

        @Override
        public void onPreviewFrame(byte[] data) {}
    }

    /**
     * Toggles the vignette icon and flag, persists the flag, and rebuilds the chain unless
     * vignettes are disabled.
     */
    private class VignetteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.vignetteOn) {
                TemplateStickerRecordActivity.this.vignetteImage.setImageBitmap(TemplateStickerRecordActivity.this.vignetteOffBitmap);
                TemplateStickerRecordActivity.this.vignetteOn = false;
            } else {
                TemplateStickerRecordActivity.this.vignetteImage.setImageBitmap(TemplateStickerRecordActivity.this.vignetteOnBitmap);
                TemplateStickerRecordActivity.this.vignetteOn = true;
            }
            CameraConfig.setVignetteOn(TemplateStickerRecordActivity.this.vignetteOn);
            if (!TemplateStickerRecordActivity.this.vignetteDisabled) {
                TemplateStickerRecordActivity.this.resetFilter();
            }
        }
    }

    /**
     * Switches the scene mode between steadyphoto and auto. Selecting steadyphoto also shows HDR
     * as off, since only one scene mode can be active. A camera that reports no scene mode is left
     * alone.
     */
    private class SteadyPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = TemplateStickerRecordActivity.this.cameraController.camera.getParameters();
            if (parameters.getSceneMode() != null && !parameters.getSceneMode().equals("steadyphoto")) {
                parameters.setSceneMode("steadyphoto");
                TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
                TemplateStickerRecordActivity.this.steadyPhotoImage.setImageBitmap(TemplateStickerRecordActivity.this.steadyOnBitmap);
                TemplateStickerRecordActivity.this.hdrImage.setImageBitmap(TemplateStickerRecordActivity.this.hdrOffBitmap);
            } else if (parameters.getSceneMode() != null) {
                parameters.setSceneMode("auto");
                TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
                TemplateStickerRecordActivity.this.steadyPhotoImage.setImageBitmap(TemplateStickerRecordActivity.this.steadyOffBitmap);
            }
        }
    }

    /**
     * Same toggle for hdr; choosing HDR resets the steady-photo icon.
     */
    private class HdrClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = TemplateStickerRecordActivity.this.cameraController.camera.getParameters();
            if (parameters.getSceneMode() != null && !parameters.getSceneMode().equals("hdr")) {
                TemplateStickerRecordActivity.this.hdrImage.setImageBitmap(TemplateStickerRecordActivity.this.hdrOnBitmap);
                TemplateStickerRecordActivity.this.steadyPhotoImage.setImageBitmap(TemplateStickerRecordActivity.this.steadyOffBitmap);
                parameters.setSceneMode("hdr");
                TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
            } else if (parameters.getSceneMode() != null) {
                TemplateStickerRecordActivity.this.hdrImage.setImageBitmap(TemplateStickerRecordActivity.this.hdrOffBitmap);
                parameters.setSceneMode("auto");
                TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
            }
        }
    }

    /**
     * A visibility above 0 means INVISIBLE or GONE, so a hidden second top bar is shown and a
     * visible one is removed.
     */
    private class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.findViewById(R.id.topbar_second).getVisibility() > 0) {
                TemplateStickerRecordActivity.this.findViewById(R.id.topbar_second).setVisibility(View.VISIBLE);
            } else {
                TemplateStickerRecordActivity.this.findViewById(R.id.topbar_second).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only INVISIBLE counts as hidden here. Any other state, GONE included, is switched to
     * INVISIBLE.
     */
    private class GridLineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.gridLineView.getVisibility() == View.INVISIBLE) {
                TemplateStickerRecordActivity.this.gridLineView.setVisibility(View.VISIBLE);
                TemplateStickerRecordActivity.this.gridLineImage.setImageBitmap(TemplateStickerRecordActivity.this.gridLineOnBitmap);
            } else {
                TemplateStickerRecordActivity.this.gridLineView.setVisibility(View.INVISIBLE);
                TemplateStickerRecordActivity.this.gridLineImage.setImageBitmap(TemplateStickerRecordActivity.this.gridLineOffBitmap);
            }
        }
    }

    /**
     * Toggles between the two preview shapes by exact float comparison. Any other ratio, such as
     * one left by a collage shot, makes the tap do nothing.
     */
    private class BorderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.aspectRatio == 1.3333334F) {
                TemplateStickerRecordActivity.this.setFrameShape(FSFrameBorderManager.FrameShape.SQUARE);
            } else if (TemplateStickerRecordActivity.this.aspectRatio == 1.7777778F) {
                TemplateStickerRecordActivity.this.setFrameShape(FSFrameBorderManager.FrameShape.RECTANGLE);
            }
        }
    }

    /**
     * Toggles beauty, persists it, and rebuilds the chain on the calling thread.
     */
    private class BeautyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TemplateStickerRecordActivity.this.beautyOn) {
                TemplateStickerRecordActivity.this.beautyImage.setImageBitmap(TemplateStickerRecordActivity.this.beautyOnBitmap);
                TemplateStickerRecordActivity.this.beautyOn = true;
            } else {
                TemplateStickerRecordActivity.this.beautyImage.setImageBitmap(TemplateStickerRecordActivity.this.beautyOffBitmap);
                TemplateStickerRecordActivity.this.beautyOn = false;
            }
            CameraConfig.setBeautyOn(TemplateStickerRecordActivity.this.beautyOn);
            TemplateStickerRecordActivity.this.applyDefaultFilter();
        }
    }

    /**
     * Opens the record class with the edit and share class names as extras, and finishes this
     * screen.
     */
    private class SelectPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateStickerRecordActivity activity;
            Intent intent = new Intent(activity = TemplateStickerRecordActivity.this, activity.getRecordClass());
            intent.putExtra("PreviewActivity", TemplateStickerRecordActivity.this.getEditClass().getName());
            intent.putExtra("ShareActivity", TemplateStickerRecordActivity.this.getShareClass().getName());
            TemplateStickerRecordActivity.this.startActivity(intent);
            TemplateStickerRecordActivity.this.finish();
        }
    }

    // Front camera toggles screen light; back camera cycles flash off -> on at capture -> torch.
    private class FlashClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.cameraController.camera == null) {
                return;
            }
            ImageView flashImage = (ImageView) TemplateStickerRecordActivity.this.findViewById(R.id.img_lightflash);
            List<String> supportedFlashModes = TemplateStickerRecordActivity.this.cameraController.camera.getParameters()
                    .getSupportedFlashModes();
            // On the front camera, the button toggles the screen light.
            if (TemplateStickerRecordActivity.this.cameraController.isFrontCamera()) {
                if (TemplateStickerRecordActivity.this.screenLightOn) {
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.screenLightOffBitmap);
                    TemplateStickerRecordActivity.this.setTorchBrightness(false);
                    TemplateStickerRecordActivity.this.screenLightOn = false;
                } else {
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.screenLightBitmap);
                    TemplateStickerRecordActivity.this.setTorchBrightness(true);
                    TemplateStickerRecordActivity.this.screenLightOn = true;
                }
            } else if (supportedFlashModes != null && supportedFlashModes.size() != 1) {
                TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
                activity.flashMode = activity.cameraController.getFlashMode();
                TemplateStickerRecordActivity.this.showMessage.setTextSize(50.0F);
                // From torch: flash off, applied to the camera, and the next tap selects flash at
                // capture.
                if (TemplateStickerRecordActivity.this.flashTorchState) {
                    TemplateStickerRecordActivity.this.flashMode = "off";
                    TemplateStickerRecordActivity.this.showMessage.setMessage(
                            TemplateStickerRecordActivity.this.getString(R.string.flash_light_off), 500, 1000);
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.flashOffBitmap);
                    TemplateStickerRecordActivity.this.flashTorchState = false;
                    TemplateStickerRecordActivity.this.flashOnState = true;
                    TemplateStickerRecordActivity.this.cameraController.setFlashMode(TemplateStickerRecordActivity.this.flashMode);
                } else if (TemplateStickerRecordActivity.this.flashOnState) {
                    TemplateStickerRecordActivity.this.flashOnCapture = true;
                    TemplateStickerRecordActivity.this.flashMode = "torch";
                    TemplateStickerRecordActivity.this.showMessage.setMessage(
                            TemplateStickerRecordActivity.this.getString(R.string.flash_light_on), 500, 1000);
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.flashOnBitmap);
                    TemplateStickerRecordActivity.this.flashOnState = false;
                    TemplateStickerRecordActivity.this.flashOffState = true;
                } else if (TemplateStickerRecordActivity.this.flashOffState) {
                    TemplateStickerRecordActivity.this.flashOnCapture = false;
                    TemplateStickerRecordActivity.this.flashMode = "torch";
                    TemplateStickerRecordActivity.this.showMessage.setMessage(
                            TemplateStickerRecordActivity.this.getString(R.string.flash_light_torch), 500, 1000);
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.flashTorchBitmap);
                    TemplateStickerRecordActivity.this.flashOffState = false;
                    TemplateStickerRecordActivity.this.flashTorchState = true;
                    TemplateStickerRecordActivity.this.cameraController.setFlashMode(TemplateStickerRecordActivity.this.flashMode);
                }
                TemplateStickerRecordActivity.this.showMessage.show();
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateStickerRecordActivity.this.exitCamera();
        }
    }

    private class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateStickerRecordActivity.this.showFilterBar();
        }
    }

    private class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateStickerRecordActivity.this.onStickerClick();
        }
    }

    /**
     * Picks a random filter other than the last one. nextInt(count - 1) gives 0..count-2, and a
     * repeat moves up by one, or down by two if that reaches count - 1. With 16 filters and a last
     * pick of 14, a draw of 14 becomes 15 and then 13. Random.nextInt needs a positive bound, so
     * at least two filters must exist.
     */
    private class RandomFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.filterResManager == null) {
                TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
                activity.filterResManager = new FilterResManager(activity.getApplicationContext());
            }
            int count = TemplateStickerRecordActivity.this.filterResManager.getCount();
            Random random = new Random();
            int last = count - 1;
            int position = random.nextInt(last);
            if (TemplateStickerRecordActivity.this.lastRandomFilter == position) {
                position++;
                if (position == last) {
                    position -= 2;
                }
            }
            // The chosen filter is persisted, its name is shown, and it is rebuilt into the chain
            // on a background thread.
            TemplateStickerRecordActivity.this.lastRandomFilter = position;
            FilterRes res = (FilterRes) TemplateStickerRecordActivity.this.filterResManager.getRes(position);
            if (res != null) {
                TemplateStickerRecordActivity.this.filterIndex = position;
                TemplateStickerRecordActivity.this.filterType = res.getFilterType();
                CameraConfig.setFilterType(TemplateStickerRecordActivity.this.filterType);
                TemplateStickerRecordActivity.this.showFilterName(res.getName());
                TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
                activity.currentFilter = FilterUtil.createFilter(activity.getApplicationContext(), res.getFilterType());
                TemplateStickerRecordActivity.this.resetFilter();
                TemplateStickerRecordActivity.this.updateFilterIcon();
            }
        }
    }

    /**
     * Switches between tap-to-focus and tap-to-shoot and persists the choice. Entering
     * tap-to-shoot cancels autofocus. When continuous-picture is supported, it also selects that
     * mode and starts an autofocus run.
     */
    class TapFocusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (TemplateStickerRecordActivity.this.tapShootOn) {
                TemplateStickerRecordActivity.this.tapFocusOn = true;
                TemplateStickerRecordActivity.this.tapShootOn = false;
                CameraConfig.setTapShootOn(TemplateStickerRecordActivity.this.tapShootOn);
                TemplateStickerRecordActivity.this.tapImage.setImageBitmap(TemplateStickerRecordActivity.this.tapOffBitmap);
            } else {
                TemplateStickerRecordActivity.this.tapFocusOn = false;
                TemplateStickerRecordActivity.this.tapShootOn = true;
                CameraConfig.setTapShootOn(TemplateStickerRecordActivity.this.tapShootOn);
                TemplateStickerRecordActivity.this.tapImage.setImageBitmap(TemplateStickerRecordActivity.this.tapOnBitmap);
                TemplateStickerRecordActivity.this.cameraController.camera.cancelAutoFocus();
                Camera.Parameters parameters = TemplateStickerRecordActivity.this.cameraController.camera.getParameters();
                if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");
                    TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
                    TemplateStickerRecordActivity.this.cameraController.camera.autoFocus(new TapAutoFocusCallback(this));
                }
            }
        }
    }

    /**
     * Cycles the timer through 0, 3, 5 and 7 and back to 0, updating the icon and the message. The
     * off step reuses the flash-off string. Any other stored value is left unchanged but still
     * persisted.
     */
    private class CountdownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ImageView countdownImage = (ImageView) TemplateStickerRecordActivity.this.findViewById(R.id.count_down);
            TemplateStickerRecordActivity.this.showMessage.setTextSize(24.0F);
            TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
            int seconds = activity.countdownSeconds;
            if (seconds == 0) {
                activity.countdownSeconds = 3;
                countdownImage.setImageBitmap(activity.countdownThreeBitmap);
                TemplateStickerRecordActivity.this.showMessage.setMessage(
                        TemplateStickerRecordActivity.this.getString(R.string.countdown) + " 3S", 500, 1000);
            } else if (seconds == 3) {
                activity.countdownSeconds = 5;
                countdownImage.setImageBitmap(activity.countdownFiveBitmap);
                TemplateStickerRecordActivity.this.showMessage.setMessage(
                        TemplateStickerRecordActivity.this.getString(R.string.countdown) + " 5S", 500, 1000);
            } else if (seconds == 5) {
                activity.countdownSeconds = 7;
                countdownImage.setImageBitmap(activity.countdownSevenBitmap);
                TemplateStickerRecordActivity.this.showMessage.setMessage(
                        TemplateStickerRecordActivity.this.getString(R.string.countdown) + " 7S", 500, 1000);
            } else if (seconds == 7) {
                activity.countdownSeconds = 0;
                countdownImage.setImageBitmap(activity.countdownCloseBitmap);
                TemplateStickerRecordActivity.this.showMessage.setMessage(
                        TemplateStickerRecordActivity.this.getString(R.string.flash_light_off), 500, 1000);
            }
            CameraConfig.setCountdown(TemplateStickerRecordActivity.this.countdownSeconds);
            TemplateStickerRecordActivity.this.showMessage.show();
        }
    }

    private class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateStickerRecordActivity activity;
            Intent intent = new Intent(activity = TemplateStickerRecordActivity.this, activity.getSettingClass());
            TemplateStickerRecordActivity.this.startActivity(intent);
        }
    }

    private class SwitchCameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.i("dbg", "CameraSwitchClick");
            ImageView flashImage = (ImageView) TemplateStickerRecordActivity.this.findViewById(R.id.img_lightflash);
            // Leaving the front camera resets the back-camera flash cycle to off before the
            // switch.
            boolean wasFront = TemplateStickerRecordActivity.this.frontCamera;
            if (wasFront) {
                TemplateStickerRecordActivity.this.flashTorchState = false;
                TemplateStickerRecordActivity.this.flashOffState = false;
                TemplateStickerRecordActivity.this.flashOnState = true;
                TemplateStickerRecordActivity.this.cameraController.setFlashMode("off");
            }
            TemplateStickerRecordActivity.this.cameraController.switchCamera(TemplateStickerRecordActivity.this.surfaceWidth,
                    TemplateStickerRecordActivity.this.surfaceHeight);
            // The screen brightness follows screenLightOn whichever camera is now active.
            if (TemplateStickerRecordActivity.this.screenLightOn) {
                TemplateStickerRecordActivity.this.setTorchBrightness(true);
            } else {
                TemplateStickerRecordActivity.this.setTorchBrightness(false);
            }
            if (TemplateStickerRecordActivity.this.cameraController.isFrontCamera()) {
                if (TemplateStickerRecordActivity.this.screenLightOn) {
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.screenLightBitmap);
                } else {
                    flashImage.setImageBitmap(TemplateStickerRecordActivity.this.screenLightOffBitmap);
                }
                TemplateStickerRecordActivity.this.frontCamera = true;
                CameraConfig.setFrontCamera(true);
            } else {
                flashImage.setImageBitmap(TemplateStickerRecordActivity.this.flashOffBitmap);
                TemplateStickerRecordActivity.this.frontCamera = false;
                CameraConfig.setFrontCamera(false);
            }
            // Same rotation rule as onResume: the front camera mirrors the orientation, and the
            // back camera uses it as is.
            if (!TemplateStickerRecordActivity.this.frontCamera) {
                TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
                activity.previewRotation = activity.cameraController.orientation;
            } else {
                TemplateStickerRecordActivity activity = TemplateStickerRecordActivity.this;
                activity.previewRotation = 360 - activity.cameraController.orientation;
            }
            TemplateStickerRecordActivity.this.updateFlashButton();
            // Without an opened camera, a toast is shown and the zoom and focus updates are
            // skipped.
            if (TemplateStickerRecordActivity.this.cameraController.getOpenedCamera() == null) {
                ToastUtils.show(TemplateStickerRecordActivity.this, "Camera Load fail!", 1);
                return;
            }
            if (TemplateStickerRecordActivity.this.cameraController.camera == null) {
                return;
            }
            Camera.Parameters parameters = TemplateStickerRecordActivity.this.cameraController.camera.getParameters();
            // The new camera's zoom starts at 0, and focus support is read again from its
            // parameters.
            if (parameters.isZoomSupported()) {
                parameters.setZoom(0);
                TemplateStickerRecordActivity.this.cameraController.camera.setParameters(parameters);
            }
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                TemplateStickerRecordActivity.this.focusSupported = supportedFocusModes.size() != 1;
            } else {
                TemplateStickerRecordActivity.this.focusSupported = false;
            }
        }
    }
}
