/*
 * Shows a finished capture before it is kept. When a video path is given, the clip plays looped in
 * a VideoView. Otherwise a still picture is loaded, either from a picked Uri or from a bitmap
 * file, and is optionally time-stamped on a background thread that reports to a PreviewHandler.
 * All inputs arrive as Intent extras in onCreate, and initViews must run after they are read
 * because it branches on them. Subclasses supply the home activity, and may supply share and
 * back-home classes.
 */
package camera.best.libfacestickercamera.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.callback.StickerPreviewCallback;
import org.ixvoro.sys.bitmap.BitmapUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.ixvoro.sys.bitmap_output.save.BitmapSaver;
import org.ixvoro.sys.bitmap_output.save.SaveDIR;
import org.ixvoro.sys.imageloader.ImageLoader2;
import org.ixvoro.sys.util.ScreenUtil;

public abstract class TemplateStickerPreviewActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, StickerPreviewCallback
{
    /**
     * Sized and prepared only when videoPath is set; otherwise it is hidden.
     */
    protected VideoView videoView;
    ImageView previewImage;

    private View editorLayout;
    private View saveLayout;
    private View shareLayout;
    private View deleteLayout;
    private LinearLayout bottomToolLayout;

    private String timeState;
    private String timeFormat;

    protected String videoPath;
    String bitmapPath;
    /**
     * Set when the picture was picked rather than captured. It changes both how the image loads
     * and how the back key behaves.
     */
    Uri selectPictureUri;
    String shareActivityName;
    private String shareVideoActivityName;
    /**
     * Owned by this activity. It is recycled before a reload and in onDestroy, so nothing may keep
     * drawing it after those points.
     */
    Bitmap previewBitmap;
    /**
     * Created in initViews before any loading thread starts, because those threads report to it.
     */
    Handler handler;
    /**
     * Becomes true only after the share activity for a video has been started. After that, back
     * leaves without the exit dialog.
     */
    protected Boolean hasShared = false;
    /**
     * Checked by the back key: a showing popup is dismissed and cleared before any exit prompt.
     */
    PopupWindow popupWindow;

    /**
     * Height-to-width ratio of the capture. Width is derived as height divided by this, and it
     * defaults to 4/3.
     */
    private float videoRatio;
    private int screenWidth;
    private int screenHeight;
    /**
     * Height in pixels for the preview area, set in initViews from the screen height.
     */
    private int videoHeight = 0;
    private int unusedCounterB = 0;

    String sourceName;
    private boolean timeStampEnabled = false;

    /**
     * Stays empty unless the time stamp is enabled, in which case it holds the formatted capture
     * time.
     */
    String timeStampText = "";
    /**
     * Activity shown when the user leaves the preview. goHome and the back key start it with no
     * animation.
     */
    public abstract Class getHomeActivityClass();

    public Class getShareActivityClass(){
        return null;
    }

    public Class getBackHomeActivityClass(){
        return null;
    }

    /**
     * Playback starts as soon as the clip is ready and repeats until the activity pauses.
     */
    @Override
    public void onPrepared(MediaPlayer paramMediaPlayer)
    {
        paramMediaPlayer.start();
        paramMediaPlayer.setLooping(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A picked picture or an already shared result returns home at
        // once. Otherwise back first closes an open popup, and only then asks before leaving.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(selectPictureUri != null){
                previewImage.setImageBitmap(null);
                Intent backhomeIntent = new Intent(this, getHomeActivityClass());
                backhomeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(backhomeIntent);
                finish();
                overridePendingTransition(0, 0);
            }else if (!hasShared) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }else {
                    showExitDialog();
                }
                return true;
            }
            else
            {
                previewImage.setImageBitmap(null);
                Intent backhomeIntent = new Intent(this, getHomeActivityClass());
                backhomeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(backhomeIntent);
                finish();
                overridePendingTransition(0, 0);
            }
        }
        // Keys other than back, and back in the two leaving branches, still go to the default
        // handling. Only the popup-or-dialog branch consumes the key.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stickerpreview);
        screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        screenHeight  = ScreenUtil.getScreenHeight(getApplicationContext());
        shareActivityName = getIntent().getStringExtra("ShareActivity");
        // Without the extra, the ratio is 4/3, so a 1327-pixel height gives a width of 995.
        videoRatio = getIntent().getFloatExtra("video_ratio", (4f / 3f));
        shareVideoActivityName = getIntent().getStringExtra("ShareVideoActivity");
        bitmapPath = getIntent().getStringExtra("bitmapio");
        timeState = getIntent().getStringExtra("time_state");
        timeFormat = getIntent().getStringExtra("time_format");
        // getParcelableExtra returns null when no picture was picked. That null selects the
        // bitmap-file path later.
        selectPictureUri = getIntent().getParcelableExtra("SelectPicturePath");
        videoPath = getIntent().getStringExtra("videopath");
        initViews();
    }

    private void initVideoView()
    {
        // Integer division of a float result: 1327 / 1.3333 truncates to 995.
        videoView.getLayoutParams().width = (int) (videoHeight / videoRatio);
        videoView.getLayoutParams().height = videoHeight;
        videoView.setVideoURI(Uri.parse(this.videoPath));
        MediaController localMediaController = new MediaController(this);
        // No controller is shown on the view, and onPrepared starts playback on its own.
        videoView.setMediaController(null);
        localMediaController.setMediaPlayer(videoView);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(new VideoErrorListener(this));

    }

    private void initViews()
    {
        saveLayout = findViewById(R.id.ly_save);
        saveLayout.setOnClickListener(new MessageClickListener(this));
        deleteLayout = findViewById(R.id.ly_delete);
        deleteLayout.setOnClickListener(new PreviewPrimaryClickListener(this));
        findViewById(R.id.camera_setting_back).setOnClickListener(new PreviewBackClickListener(this));
        shareLayout = findViewById(R.id.ly_share);
        shareLayout.setOnClickListener(new PreviewSecondaryClickListener(this));
        editorLayout = findViewById(R.id.ly_editor);
        editorLayout.setOnClickListener(new EditorClickListener(this));

        previewImage = ((ImageView)findViewById(R.id.img_preview));
        videoView = ((VideoView)findViewById(R.id.vv_main_vedio));
        bottomToolLayout = ((LinearLayout)findViewById(R.id.bottom_tool));

        // The preview height is three quarters of the screen height minus 50 dp for the toolbar.
        // With a 1920-pixel screen and 150 pixels for 50 dp, that is 1770 × 3 / 4 = 1327.
        videoHeight = (screenHeight - ScreenUtil.dip2px(getApplicationContext(), 50.0F));
        videoHeight = videoHeight * 3 / 4;

        // Only "open" enables the stamp. A missing extra leaves it disabled.
        if (timeState != null) {
            if ("open".equals(timeState))
                this.timeStampEnabled = true;
            else {
                this.timeStampEnabled = false;
            }
        }
        if (this.timeStampEnabled) {
            // Without a stored format, index 1, year-month-day, is used here. This differs from
            // the settings screen's default of 0.
            if (timeFormat == null)
                timeFormat = "1";
            timeStampText = formatTimeStamp(timeFormat);
        }
        // Created before the image is loaded: the loading thread reports to it.
        handler = new PreviewHandler(this);
        if (this.videoPath != null)
        {
            // Videos get no editor entry; only stills can be edited.
            editorLayout.setVisibility(View.GONE);
            initVideoView();
        }
        else
        {
            videoView.setVisibility(View.GONE);
            // The image keeps the same capture ratio as the video path, with width = height /
            // videoRatio.
            previewImage.getLayoutParams().width = ((int)(videoHeight / videoRatio));
            previewImage.getLayoutParams().height = videoHeight;
            loadPreviewImage();
        }
    }

    private void loadPreviewImage()
    {
        // The view is cleared before the old bitmap is recycled, so it never draws a recycled
        // bitmap.
        previewImage.setImageBitmap(null);
        if ((this.previewBitmap != null) && (!this.previewBitmap.isRecycled())) {
            this.previewBitmap.recycle();
        }
        this.previewBitmap = null;
        if (this.selectPictureUri != null) {
            // A picked picture is decoded to at most three quarters of the screen height, and the
            // result arrives through ImageLoadCallback.
            ImageLoader2.load(this, this.selectPictureUri, 3 * ScreenUtil.getScreenHeight(this) / 4,
                    new ImageLoadCallback(this));
        } else {
            // A null or recycled result leaves the preview empty, and no thread is started.
            this.previewBitmap = BitmapUtil.load(bitmapPath);
            if ((this.previewBitmap != null) && (!this.previewBitmap.isRecycled())) {
                // With the time stamp enabled, the bitmap goes to WatermarkRunnable. Otherwise
                // PreviewImageRunnable runs; both run off the UI thread.
                if (this.timeStampEnabled)
                    loadPreviewBitmapAsync();
                else
                    new Thread(new PreviewImageRunnable(this)).start();
            }
        }
    }

    private void loadPreviewBitmapAsync() {
        new Thread(new WatermarkRunnable(this)).start();
    }

    /**
     * Confirms leaving when back is pressed on an unshared result. The buttons route through
     * DismissClickListener and CancelClickListener.
     */
    protected void showExitDialog()
    {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setMessage(R.string.dialog_message);
        localBuilder.setTitle(R.string.dialog_prompt);
        localBuilder.setPositiveButton(R.string.dialog_ok, new DismissClickListener(this));
        localBuilder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
        localBuilder.create().show();
    }

    /**
     * Asks before the capture is removed. PreviewExitClickListener handles OK and
     * DeleteCancelClickListener handles cancel.
     */
    protected void showDeleteDialog()
    {
        android.support.v7.app.AlertDialog.Builder localBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        localBuilder.setMessage(R.string.dialog_delete_message);
        localBuilder.setPositiveButton(R.string.dialog_ok, new PreviewExitClickListener(this));
        localBuilder.setNegativeButton(R.string.dialog_cancel, new DeleteCancelClickListener(this));
        localBuilder.create().show();
    }

    /**
     * Has only one button, placed in the negative slot but labelled OK, and handled by
     * MediaScanClickListener.
     */
    protected void showSaveDialog()
    {
        android.support.v7.app.AlertDialog.Builder localBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        localBuilder.setMessage(R.string.dialog_save_message);
        localBuilder.setNegativeButton(R.string.dialog_ok, new MediaScanClickListener(this));
        localBuilder.create().show();
    }

    protected void goHome()
    {
        previewImage.setImageBitmap(null);
        // Playback is paused before the home activity starts and this one finishes.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        Intent localIntent = new Intent(this, getHomeActivityClass());
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(localIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        // Only result code 273 reacts. This activity finishes and the back-home class opens with
        // CLEAR_TOP and backhome=true; other results are ignored.
        if (paramInt2 == 273)
        {
            finish();
            Intent localIntent = new Intent();
            localIntent.setClass(this, getBackHomeActivityClass());
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            localIntent.putExtra("backhome", true);
            startActivity(localIntent);
        }
    }

    /**
     * A video is announced to the media scanner and then handed to the share activity. A still is
     * saved as JPEG through BitmapSaver, with SaveImageCallback receiving the result.
     */
    protected void shareOrSave()
    {
        if (videoPath != null) {
            if (videoPath != null)
            {
                File localFile = new File(videoPath);
                if (localFile.exists())
                {
                    Uri localUri = Uri.fromFile(localFile);
                    // The scan broadcast makes the clip visible to gallery apps before the share
                    // screen opens.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
                }
            }

            try {
                // The share screen is looked up by the class name from the ShareVideoActivity
                // extra. An unknown name is printed and leaves hasShared false.
                Intent shareintent = new Intent(this, Class.forName(shareVideoActivityName));
                shareintent.putExtra("uri", videoPath);
                // Request code 0x110 is 272. onActivityResult reacts to the result code, not the
                // request code.
                startActivityForResult(shareintent, 0x110);
                hasShared = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            BitmapSaver.save(getApplicationContext(), previewBitmap,
                    SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveImageCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The view is cleared first, so it holds no reference to the bitmap once it is recycled.
        super.onDestroy();
        previewImage.setImageBitmap(null);
        if ((this.previewBitmap != null) && (!this.previewBitmap.isRecycled())) {
            this.previewBitmap.recycle();
        }
        this.previewBitmap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops looped playback when the screen leaves the foreground. onResume does not restart
        // it.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Deletes an image by path and returns true only when one media row or the file itself was
     * removed. Any exception is swallowed and yields false.
     */
    final boolean deleteMediaFile(String path) {
        boolean result = false;
        try {
            ContentResolver resolver = getContentResolver();

            Cursor cursor = MediaStore.Images.Media.query(resolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                            MediaStore.Images.Media._ID }
                    , MediaStore.Images.Media.DATA + "=?",
                    new String[] { path }, null);
            if (cursor.moveToFirst()) {// 如果找到了要删除的文件
                long _id = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
                // A result of 1 means exactly one row was deleted. Any other count leaves the
                // result false.
                if (getContentResolver().delete(uri, null, null) == 1) {// 删除文件
                    result = true;
                }
            } else { //没有在媒体库扫描到该文件
                File file = new File(path);
                // The file-system fallback runs only when the media table has no row for this
                // path.
                if (file.exists())
                    result = file.delete();
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds the stamp from the current time, so it reflects when the preview opened, not the
     * settings screen's sample. Indexes outside 0 to 4 keep the month-day-two-digit-year default.
     */
    private String formatTimeStamp(String timeFormat) {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat mdSdf = new SimpleDateFormat("MM-dd-yy hh:mm");
        SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        SimpleDateFormat slashMdSdf = new SimpleDateFormat("MM/dd/yy hh:mm");
        SimpleDateFormat slashMdyyyySdf = new SimpleDateFormat("MM/dd/yyyy hh:mm");
        SimpleDateFormat dotMdyyyySdf = new SimpleDateFormat("MM.dd.yyyy hh:mm");
        int ampm = new GregorianCalendar().get(Calendar.AM_PM);
        String ampmFormat = " AM";
        if (ampm != 0) {
            ampmFormat = " PM";
        }
        String timeStampMdy = mdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        String timeStampYmd = ymdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        String timeStampSlashMdy = slashMdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        String timeStampSlashMdyyyy = slashMdyyyySdf.format(new Date(currentTimeMillis)) + ampmFormat;
        String timeStampDotMdyyyy = dotMdyyyySdf.format(new Date(currentTimeMillis)) + ampmFormat;
        String currentTimeStamp = timeStampMdy;

        // Integer.valueOf throws NumberFormatException on non-numeric text. initViews supplies "1"
        // when the extra is missing.
        switch (Integer.valueOf(timeFormat)) {
            case 0:
                currentTimeStamp = timeStampMdy;
                break;
            case 1:
                currentTimeStamp = timeStampYmd;
                break;
            case 2:
                currentTimeStamp = timeStampSlashMdy;
                break;
            case 3:
                currentTimeStamp = timeStampSlashMdyyyy;
                break;
            case 4:
                currentTimeStamp = timeStampDotMdyyyy;
                break;
        }
            return currentTimeStamp;
    }

    /**
     * 删除视频文件并更新媒体库。
     *
     * @param videoPath 视频文件地址
     * @return 视频文件被正常删除为true，否则为false
     */
    protected boolean deleteVideoFile(String videoPath) {
        Log.i("previewlog","videoPath:"+videoPath);
        boolean result = false;
        ContentResolver resolver = getContentResolver();
        // Looks the path up in the Video table. A null cursor or no match falls through to
        // deleting the file directly.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Video.Media._ID }
                , MediaStore.Video.Media.DATA + "=?",
                new String[] { videoPath }, null);// 要删除的本地视频的路径
        // A found row is deleted through the content resolver. Success means exactly one row was
        // removed.
        if (cursor != null && cursor.moveToFirst()) {// 如果找到了要删除的文件
            long _id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _id);
            result = (getContentResolver().delete(uri, null, null) == 1);
            Log.i("previewlog","videoPath:"+videoPath+"  1 "+"   result:"+result);
        } else { //没有在媒体库扫描到该文件
            File file = new File(videoPath);
            Log.i("previewlog","videoPath:"+videoPath+"  2");
            if (file.exists()) {
                Log.i("previewlog","videoPath:"+videoPath+"  3");
                result = file.delete();
            }
        }
        // Only when the file is still on disk after the delete attempts is the media scanner asked
        // to rescan it. The rescan uses both the broadcast and MediaScannerConnection.
        if (videoPath != null)
        {
            File localFile = new File(videoPath);
            if (localFile.exists())
            {
                Uri localUri = Uri.fromFile(localFile);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
                String[] paths = {videoPath};
                MediaScannerConnection.scanFile(getApplicationContext(), paths, null, null);
            }
        }
        return result;
    }
}
