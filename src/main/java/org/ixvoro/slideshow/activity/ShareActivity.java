/*
 * Runs and shows the saving of a converted slideshow video or audio clip, then offers ways to
 * play, share or set the result as a ringtone. When the intent carries a "uri" extra, that path is
 * treated as an already finished video. Otherwise a VideoConvertParam from the "param" extra
 * either points at a file that already exists, or starts a conversion whose progress arrives as
 * ConvertService broadcasts. ConvertReceiver turns those broadcasts into progressHandler messages,
 * or into closing the screen with a result code of 2007 or 2008. The output path, the conversion
 * flags and the mode number are shared by every listener, and each sharing path first registers
 * the file in the media store through insertMedia.
 */
package org.ixvoro.slideshow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.helper.AdLoader;
import com.calnovio.helper.EmailIntentHelper;
import com.calnovio.media.player.core.holder.MediaPlayerHolder;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;
import com.calnovio.videoeffect.ui.QuitDialogFragment;
import com.welsarex.introvideo.ActionMain;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecConfigManager;
import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.view.VideoSaveProgressView;
import org.ixvoro.sys.app.AppInstallChecker;
import org.ixvoro.sys.util.ScreenUtil;
import org.ixvoro.sys.share.ShareConstants;
import org.norratec.ringtone.util.UriPathUtils;

/**
 * Every view field below is looked up in bindViews, so each stays null until onCreate has called
 * it; the save and share paths read them afterwards.
 */
public class ShareActivity extends BaseLoadingActivity implements IActivity {
    VideoSaveProgressView progressView;
    TextView progressText;
    TextView saveInfoText;
    TextView savePathText2;
    TextView pathText;
    ImageView slideshowButton;
    ImageView videoEditorButton;
    FrameLayout savedInfoLayout;
    RelativeLayout savingInfoLayout;
    ImageView thumbView;
    /**
     * Made visible while a conversion runs, so taps on the screen reach its own listener instead
     * of the share buttons; hidden again in bindViews and when the finished broadcast arrives.
     */
    private FrameLayout coverLayer;

    /**
     * Read from the "param" extra and only on that path; it stays null when the screen was opened
     * with a "uri" extra, which is why the share builders test isExternalUri before they read
     * procMode.
     */
    VideoConvertParam convertParam;
    /**
     * Either the "uri" extra or convertParam.outputFileName. The labels show the part after the
     * last '/', and a path with no '/' makes lastIndexOf return -1, so the whole string is shown.
     */
    String outputPath;
    Handler mainHandler = new Handler();
    private int progressValue = 0;
    /**
     * Set when a conversion starts in loadParamAndStartSave and cleared by the finished, stopped
     * and server-finish broadcasts. It picks which back dialog appears, blocks insertToGallery,
     * and makes a repeated finished broadcast a no-op.
     */
    boolean isConverting = false;
    /**
     * True while the preview's seek bar is dragged.
     */
    boolean isLoadingShown = false;
    /** The ad shown before the screen closes, when one has loaded. */
    private com.ixvera.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Static accessor that lets code outside this class read the private interstitial field of a
     * given instance.
     */
    static com.ixvera.android.gms.ads.InterstitialAd getInterstitialAd(ShareActivity activity) {
        return activity.interstitialAd;
    }
    boolean needsSave = false;
    /**
     * Holds the audio or video "saving" text, chosen from procMode, that updateSaveProgress puts
     * before the percentage.
     */
    private String savingLabel;
    /**
     * Picks between two share targets in the email, second and first share-button listeners; it
     * starts false.
     */
    private boolean isShareReady = false;
    /**
     * Together with openHomeOnClose, decides how the screen closes: reopening HomeActivity, result
     * 2008, or result 2007 when this is false. onCreate resets it to false.
     */
    boolean isCalledForResult = false;
    /**
     * Taken from the "clear_top" extra. It only matters when isCalledForResult is true, and then
     * it replaces setting a result with relaunching HomeActivity.
     */
    private boolean openHomeOnClose = false;
    /**
     * Set by handleBackPressed. When the server-finish broadcast arrives, it makes the screen
     * close with isSaved false instead of reporting a failure.
     */
    boolean isBackRequested = false;
    /**
     * Restored from the saved-state key written in onSaveInstanceState. It lets a recreated screen
     * treat the output as saved, but only if the file still exists.
     */
    private boolean isAlreadySaved = false;
    /**
     * True only between opening the system write-settings screen and the next onActivityResult,
     * which then reads the request code as the ringtone type.
     */
    private boolean awaitingWriteSettings = false;
    /**
     * True when the screen was opened with a "uri" extra; from then on every media decision treats
     * the file as video, whatever convertParam holds.
     */
    boolean isExternalUri = false;


    /**
     * Added when a conversion starts so the device doesn't sleep mid-save; clearKeepScreenOn
     * removes it on the finished and stopped broadcasts.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Registered at the end of loadParamAndStartSave on every path through it, including the
     * null-param one that calls finish(). onDestroy unregisters it and sets it back to null.
     */
    ConvertReceiver convertReceiver = null;


    /**
     * Used when the file already exists, either from a "uri" extra or from a saved param file. It
     * loads an ad, shows the play button and the saved panel, then toasts the display name; for
     * "/sdcard/Intro/clip.mp4" that name is "clip.mp4".
     */
    private void showSavedResult() {
        AdLoader adLoader = new AdLoader(false);
        adLoader.load(this);


        findViewById(R.id.playBtn).setVisibility(View.VISIBLE);

        showSavedState();
        ToastUtils.show(this, getResources().getString(R.string.share_to) + " : " + getResources().getString(R.string.app_name) + "/\n" + outputPath.substring(outputPath.lastIndexOf('/') + 1), Toast.LENGTH_LONG);
    }

    private void initHelpers() {
    }


    /**
     * Shows one of two confirm dialogs. During a conversion it first sets shouldDeleteOutput, so
     * the partial file is removed in onDestroy unless a dialog listener clears the flag. Both
     * branches remove any dialog already added under the same tag, so two dialogs never stack.
     */
    final void handleBackPressed() {
        // When called on the UI thread, as from onKeyDown, runOnUiThread runs the task at once, so
        // the task sees isBackRequested before it is set below.
        runOnUiThread(new BackPressUiTask(this));

        isBackRequested = true;

        if (isConverting) {
            shouldDeleteOutput = true;
            String tag = QuitDialogFragment.class.getName();
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            QuitDialogFragment dialog = QuitDialogFragment.newInstance();
            dialog.setTitle(getString(R.string.tips));
            dialog.setMessage(getString(R.string.is_saving_are_you_back));
            dialog.setPositiveListener(new SavingBackPositiveListener(this, dialog));
            dialog.setNegativeListener(new SavingBackNegativeListener(this, dialog));
            // show() throws IllegalStateException once the activity state has been saved; the
            // exception is caught here, so the dialog is simply not shown.
            try {
                dialog.show(fm, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return;
        } else {


            if (outputPath != null && outputPath.length() > 3 && !new File(outputPath).exists()) {
                SlideShowApplication s = (SlideShowApplication) getApplication();
                if (s != null && s.defaultTag != null && s.defaultTag.length() > 3) {
                    String tag = s.defaultTag + "_back";

                }

            }


            String tag = QuitDialogFragment.class.getName();
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            QuitDialogFragment dialog = QuitDialogFragment.newInstance();
            dialog.setTitle(getString(R.string.tips));
            dialog.setMessage(getString(R.string.are_you_back));
            dialog.setPositiveListener(new BackPositiveListener(this, dialog));
            dialog.setNegativeListener(new BackNegativeListener(this, dialog));
            try {
                dialog.show(fm, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return;
        }

    }

    /**
     * Never calls super.onKeyDown and returns false for every key. The back key therefore reaches
     * only handleBackPressed, and the platform's default back tracking never starts from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
        }
        return false;
    }

    /**
     * Closes the screen after a save, with "share_home" and "isSaved" set to true. Opened for a
     * result, it either relaunches HomeActivity with CLEAR_TOP when openHomeOnClose is set, or
     * returns 2008; otherwise it returns 2007. finish() runs in every case.
     */
    final void finishWithResult() {
        if (outputPath != null && outputPath.length() > 3 && !new File(outputPath).exists()) {
            SlideShowApplication s = (SlideShowApplication) getApplication();
            if (s != null && s.defaultTag != null && s.defaultTag.length() > 3) {
                String tag = s.defaultTag + "_tohome";
            }
        }

        Intent intent = new Intent();
        intent.putExtra("share_home", true);
        intent.putExtra("isSaved", true);
        if (isCalledForResult) {
            if (openHomeOnClose) {
                Intent in = new Intent(this, HomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            } else {
                setResult(2008, intent);
            }
        } else {
            setResult(2007, intent);
        }
        finish();
    }

    Handler delayHandler = new Handler();

    /**
     * Listens only for ConvertService.ACTION_INTENT_RECEIVER broadcasts, which ConvertReceiver
     * sorts by their "state" extra.
     */
    private void registerConvertReceiver() {
        IntentFilter filter = new IntentFilter();
        convertReceiver = new ConvertReceiver();
        filter.addAction(ConvertService.ACTION_INTENT_RECEIVER);
        registerReceiver(convertReceiver, filter);
    }

    /**
     * Decides between converting and showing a finished file. The intent's "isSaved" extra, or a
     * restored isAlreadySaved, counts only while the output file exists; a failed existence check
     * counts as unsaved. Only the unsaved path sets isConverting and shows the saving panel.
     */
    private void loadParamAndStartSave() {
        convertParam = (VideoConvertParam) getIntent().getParcelableExtra("param");
        if (convertParam == null) {
            ToastUtils.show(this, "video param is nulll", Toast.LENGTH_LONG);
            finish();
        } else {
            // Modes 1 and 2 are the same modes that make the Instagram-row button open the
            // ringtone dialog, so that button is shown selected.
            if (convertParam.procMode == 1 || convertParam.procMode == 2) {
                findViewById(R.id.instagram_imageview).setSelected(true);
            }

            outputPath = convertParam.outputFileName;

            boolean saved = getIntent().getBooleanExtra("isSaved", false);
            if (isAlreadySaved) {
                saved = true;
            }

            // A saved flag alone isn't trusted: a missing file, or an exception while checking,
            // sends the flow back into converting.
            if (saved) {
                try {
                    if (!new File(convertParam.outputFileName).exists()) {
                        saved = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }

            }

            if (!saved) {

                needsSave = false;

                // Only modes 0, 3 and 4 produce video; every other mode number is labelled as
                // audio here and in the share builders.
                if (convertParam.procMode != 0 && convertParam.procMode != 3 && convertParam.procMode != 4) {
                    savingLabel = getResources().getString(R.string.audio_saveing);
                } else {
                    savingLabel = getResources().getString(R.string.video_saveing);
                }


                // Showing 0% first switches to the saving panel and fills in the output name
                // before any progress broadcast arrives.
                updateSaveProgress(0);

                coverLayer.setVisibility(View.VISIBLE);

                isConverting = true;
                showLoading();
                // The follow-up work runs a tenth of a second later, after the loading overlay has
                // been requested.
                delayHandler.postDelayed(new ShareRefreshTask(this), 100);
            } else {
                showSavedResult();
            }
        }
        registerConvertReceiver();
    }

    /**
     * The file's row in the video table, or in the audio table for the audio modes: an existing
     * row for the same path is reused, else one is inserted.
     */
    private Uri insertMedia(File outFile, ContentValues values) {
        // Modes 0, 3 and 4, an external uri, or a missing param use the external video table.
        // Otherwise getContentUriForPath picks the internal or external audio table from where the
        // path lives.
        Uri table = (isExternalUri || convertParam == null || convertParam.procMode == 0 || convertParam.procMode == 3 || convertParam.procMode == 4)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
        Uri uri = null;
        // Looks up the row whose DATA column equals the absolute path, so sharing the same file
        // repeatedly reuses one row; for example, a row with id 57 gives ".../media/57".
        Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{outFile.getAbsolutePath()}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(table, cursor.getLong(0));
            }
            cursor.close();
        }
        if (uri == null) {
            uri = getContentResolver().insert(table, values);
        }
        return uri;
    }

    /**
     * Registers the finished file and opens it in a viewer. It does nothing while converting or
     * when the file is missing. A null row uri falls through to a media scan whose listener
     * receives the result, while an exception ends the attempt without scanning.
     */
    final void insertToGallery() {
        if (isConverting || outputPath == null) {
            return;
        }

        File outFile = new File(outputPath);
        if (!outFile.exists()) {
            return;
        }

        try {
            ContentValues videoContentValues = new ContentValues(1);
            videoContentValues.put(MediaStore.Video.Media.DATA, outFile.getAbsolutePath());
            Uri uri = insertMedia(outFile, videoContentValues);// 将视频插入MediaStore
            if (uri != null) {
                openVideo(uri);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{outputPath}, null,
                    new ShareScanListener(this));
        } catch (Exception e) {
        }

    }


    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Passes ConvertService.ACTION_INTENT_RECEIVER as the name to match, so this is true only when
     * that string equals a running service's class name.
     */
    final boolean isConvertRunning() {
        return isServiceRunning(this, ConvertService.ACTION_INTENT_RECEIVER);
    }

    /**
     * Builds the ringtone-type dialog. The listeners receive the radio group and the dialog, so
     * confirming can read the checked type. The window is sized to 300 by 260 dp after show();
     * with ScreenUtil.dip2px at density 3 that is 900 by 780 px.
     */
    private void showRingtoneDialog() {
        Dialog dlg = new Dialog(this, R.style.ShareDialogTheme);
        View view = View.inflate(this, R.layout.dialog_ringtone_setting, null);

        dlg.setContentView(view);
        RadioGroup ringtoneGroup = (RadioGroup) view.findViewById(R.id.rg_ringtone);
        ringtoneGroup.setOnCheckedChangeListener(new RingtoneCheckedChangeListener(this, view));

        view.findViewById(R.id.btn_negative).setOnClickListener(new RingtoneDialogCancelListener(this, dlg));
        view.findViewById(R.id.btn_positive).setOnClickListener(new RingtoneDialogConfirmListener(this, ringtoneGroup, dlg));
        dlg.show();

        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.drawable.radius_bg2);


        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtil.dip2px(this, 300);
        params.height = ScreenUtil.dip2px(this, 260);
        dlg.getWindow().setAttributes(params);


    }

    /**
     * From Android 6.0, changing the default ringtone needs the write-settings grant. Without it,
     * the system settings screen is opened with the ringtone type as request code, so
     * onActivityResult can finish the job. Older versions, or an existing grant, write at once,
     * and exceptions are only logged.
     */
    final void requestWriteSettings(Activity mActivity, int ringtoneType) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(mActivity)) {
                    setAsRingtone(ringtoneType);
                } else {
                    awaitingWriteSettings = true;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));

                    mActivity.startActivityForResult(intent, ringtoneType);
                }
            } else {
                setAsRingtone(ringtoneType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Preview player for the audio dialog. preparePlayer creates it, and pausePreview,
     * resumePreview and onDestroy release it and set it to null on error or at teardown.
     */
    MediaPlayer previewPlayer = null;

    /**
     * Length of the previewed file in milliseconds; it is the seek bar maximum and the point where
     * PlaybackProgressTask stops.
     */
    int audioDuration = 0;
    ImageView playImage = null;
    SeekBar progressSeekBar = null;
    TextView timeText = null;

    /**
     * Mutes before pausing. If the player throws, it is released and nulled, so later pause,
     * resume and seek calls skip it until preparePlayer runs again.
     */
    final void pausePreview() {
        if (previewPlayer != null) {

            try {
                if (previewPlayer.isPlaying()) {
                    previewPlayer.setVolume(0, 0);
                    previewPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (previewPlayer != null) {
                    previewPlayer.release();
                    previewPlayer = null;
                }
            }
        }
    }

    /**
     * Restores full volume, since pausePreview muted the player, before starting, and keeps
     * looping off so playback ends at the file's end.
     */
    final void resumePreview() {
        if (previewPlayer != null) {

            try {
                previewPlayer.setVolume(1, 1);
                previewPlayer.start();
                previewPlayer.setLooping(false);
            } catch (Exception e) {
                e.printStackTrace();
                if (previewPlayer != null) {
                    previewPlayer.release();
                    previewPlayer = null;
                }
            }

        }
    }

    /**
     * Moves playback and the time label together. For example, 75000 ms gives 75000/1000/60 = 1
     * and 75 % 60 = 15, shown as "01:15". A null player leaves the label unchanged.
     */
    final void seekPreview(int position) {

        if (previewPlayer != null) {


            try {
                previewPlayer.seekTo(position);
                String maxduration = String.format("%02d:%02d", position / 1000 / 60, position / 1000 % 60);
                timeText.setText(maxduration);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces the video-editor button's image with a recommended icon when the config offers one;
     * a null pick leaves the layout's image. The default options apply to every load through this
     * request manager and show the save-button drawable until the icon arrives.
     */
    void loadRecommendIcon() {
        recommendBean = RecConfigManager.getInstance(this).pickShareButton();
        if (recommendBean == null) {
            return;
        }

        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.videoedtior_save_btn)
        );
        RequestBuilder<Drawable> builder = requestManager.load(recommendBean.getIcon_link());
        builder.listener(new ShareButtonImageListener(this));
        builder.into(videoEditorButton);


    }

    /**
     * Polls playback every 100 ms, posting a new instance of itself each time. It stops
     * rescheduling once playback has paused or comes within 100 ms of the end. For example, with a
     * length of 30000 ms a position of 29950 gives 30050, which is not under 30000, so the play
     * image is deselected and the player is seeked to the end.
     */
    class PlaybackProgressTask implements Runnable {
        @Override
        public void run() {
            if (previewPlayer == null) {
                return;
            }

            try {
                if (previewPlayer != null && previewPlayer.isPlaying()) {
                    int duration = previewPlayer.getCurrentPosition();
                    if (duration + 100 < audioDuration) {
                        delayHandler.postDelayed(new PlaybackProgressTask(), 100);
                        progressSeekBar.setProgress(duration);
                        String maxduration = String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60);
                        timeText.setText(maxduration);
                    } else {
                        playImage.setSelected(false);
                        seekPreview(audioDuration);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds the player for the converted file and sets the seek bar maximum and the total-time
     * label from its length. MediaPlayer.create returns null when the file can't be prepared, and
     * the resulting exception ends in the catch below. This needs progressSeekBar and timeText,
     * which showAudioPlayDialog binds first.
     */
    public void preparePlayer() {
        try {
            if (previewPlayer != null) {
                previewPlayer.release();
            }
            previewPlayer = MediaPlayer.create(this, Uri.parse(convertParam.outputFileName));
            audioDuration = previewPlayer.getDuration();
            previewPlayer.setVolume(1, 1);

            progressSeekBar.setMax(audioDuration);
            String maxduration = String.format("%02d:%02d", audioDuration / 1000 / 60, audioDuration / 1000 % 60);
            timeText.setText(maxduration);
            previewPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (previewPlayer != null) {
                    previewPlayer.release();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sends the file straight to the package named by the constant, through all of shareToApp's
     * checks.
     */
    private class ShareWhatsAppListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            shareToApp(ShareConstants.WHATSAPP);
        }
    }

    /**
     * When isShareReady is set, it opens a system chooser with the file attached and a subject
     * chosen by mode. Otherwise it shares through shareToApp's email package if the file exists,
     * and if it doesn't, it shows a failure toast and opens a support email.
     */
    private class ShareEmailListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (isShareReady) {

                Intent intent = new Intent(Intent.ACTION_SEND);

                // The isExternalUri test comes first, so convertParam, which is null on the "uri"
                // path, is never read then.
                if (!isExternalUri && (convertParam.procMode != 0 &&
                        convertParam.procMode != 3 &&
                        convertParam.procMode != 4)
                        ) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share Audio");
                    intent.putExtra(Intent.EXTRA_TEXT, "Audio create by " + getResources().getString(R.string.app_name));
                } else {
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share Video");
                    intent.putExtra(Intent.EXTRA_TEXT, "Video create by " + getResources().getString(R.string.app_name));
                }

                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(outputPath)));
                intent.setType("plain/text");
                startActivityForResult(Intent.createChooser(intent, "share"), PERMISSION_REQUEST_CODE);

            } else {
                if (new File(outputPath).exists()) {
                    shareToApp(ShareConstants.EMAIL);
                } else {
                    ToastUtils.show(ShareActivity.this, "Save failed,Please contect us!", Toast.LENGTH_SHORT);
                    EmailIntentHelper h = new EmailIntentHelper(ShareActivity.this);
                    h.setAddress("mailto:help@app.example");
                    h.send();
                }
            }
        }
    }

    /**
     * Checks run in this order: empty package name, null path, missing file (toast plus support
     * email), package not installed (warning toast). Then any running conversion is stopped, and
     * the file's media-store uri is sent to that package. When no row uri comes back, a scan is
     * started, and its listener carries the package name on.
     */
    public void shareToApp(String pkgName) {
        if (pkgName != null && pkgName.length() > 0) {

        } else {
            return;
        }

        if (outputPath == null) {
            return;
        }

        File outFile = new File(outputPath);
        if (!outFile.exists()) {
            ToastUtils.show(this, "Save failed,Please contect us!", Toast.LENGTH_SHORT);

            EmailIntentHelper h = new EmailIntentHelper(this);
            h.setAddress("mailto:support@app.example");
            h.send();
            return;
        }

        if (!AppInstallChecker.isInstalled(this, pkgName)) {
            ToastUtils.show(this, getResources().getString(R.string.warning_no_installed), Toast.LENGTH_LONG);
            return;
        }

        // A conversion that is still running is stopped before the file is handed to another app.
        if (isConvertRunning()) {
            try {
                stopService(new Intent(this.getApplicationContext(), ConvertService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            ContentValues videoContentValues = new ContentValues(1);
            videoContentValues.put(MediaStore.Video.Media.DATA, outFile.getAbsolutePath());
            Uri uri = insertMedia(outFile, videoContentValues);// 将视频插入MediaStore
            if (uri != null) {
                shareUriToPackage(pkgName, uri);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{outputPath}, null,
                    new SharePackageScanListener(this, pkgName));
        } catch (Exception e) {

        }

    }

    /**
     * Chooses the target package from isShareReady, then defers to shareToApp for every check.
     */
    private class ShareFacebookListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (isShareReady) {
                shareToApp(ShareConstants.INSTAGRAM);
            } else {

                shareToApp(ShareConstants.FACEBOOK);
            }
        }
    }

    /**
     * In modes 1 and 2 this button sets the ringtone instead of sharing, and no share happens.
     * Otherwise isShareReady picks between two package constants.
     */
    private class ShareInstagramListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (convertParam != null && (convertParam.procMode == 1 || convertParam.procMode == 2)) {
                showRingtoneDialog();
                return;
            }
            if (isShareReady) {
                shareToApp(ShareConstants.INSTAGRAM_ALT);
            } else {
                shareToApp(ShareConstants.INSTAGRAM);
            }
        }
    }

    /**
     * Shares the file with no fixed package and no chooser of its own; it has shareToApp's
     * null-path and missing-file checks, but not its install check or service stop.
     */
    class ShareDefaultListener implements View.OnClickListener {

        final ShareActivity shareActivity = ShareActivity.this;

        private ShareDefaultListener() {
        }

        @Override
        public void onClick(View view) {
            if (outputPath == null) {
                return;
            }

            File outFile = new File(outputPath);
            if (!outFile.exists()) {
                return;
            }

            try {
                ContentValues videoContentValues = new ContentValues(1);
                videoContentValues.put(MediaStore.Video.Media.DATA, outFile.getAbsolutePath());
                Uri uri = insertMedia(outFile, videoContentValues);// 将视频插入MediaStore
                if (uri != null) {
                    shareGeneric(uri);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // Only reached when the media store returned no row; the forwarder gets this
                // listener so the scan result can reach the generic share.
                MediaScannerConnection.scanFile(ShareActivity.this.getApplicationContext(), new String[]{outputPath}, null,
                        new ShareMediaScanForwarder(this));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Attaches every click listener and caches the views. onCreate calls this before either save
     * branch, because those branches touch coverLayer, the two info panels and the path labels.
     */
    @SuppressLint("WrongViewCast")
    public void bindViews() {

        findViewById(R.id.share_back).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.ly_video_share_top_home).setOnClickListener(new ShareExitClickListener(this));


        findViewById(R.id.share_instagram).setOnClickListener(new ShareInstagramListener());
        findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookListener());
        findViewById(R.id.share_whatsapp).setOnClickListener(new ShareWhatsAppListener());
        findViewById(R.id.share_email).setOnClickListener(new ShareEmailListener());
        findViewById(R.id.share_more).setOnClickListener(new ShareDefaultListener());

        View vToBg = findViewById(R.id.share_to_bg_line);
        // The divider takes 85% of the screen width; on a 1080 px wide screen, 0.85 × 1080 gives
        // 918 px.
        vToBg.getLayoutParams().width = (int) (0.85f * ScreenUtil.getScreenWidth(ShareActivity.this));
        nativeAdLayout = (ViewGroup) findViewById(R.id.native_layout);
        initNativeLayout();

        coverLayer = (FrameLayout) findViewById(R.id.share_cover);
        coverLayer.setOnClickListener(new ShareSavingToastListener(this));
        // Hidden until loadParamAndStartSave starts a conversion, so the share buttons are live
        // when the file already exists.
        coverLayer.setVisibility(View.INVISIBLE);

        findViewById(R.id.msg_container).setOnClickListener(new ShareProcessClickListener(this));
        savingInfoLayout = (RelativeLayout) findViewById(R.id.saveing_info);
        progressView = (VideoSaveProgressView) findViewById(R.id.video_progress);
        progressText = (TextView) findViewById(R.id.save_progree);
        saveInfoText = (TextView) findViewById(R.id.save_info);
        savePathText2 = (TextView) findViewById(R.id.save_path2);

        savedInfoLayout = (FrameLayout) findViewById(R.id.saved_info);
        thumbView = (ImageView) findViewById(R.id.video_thumb);
        thumbView.setOnClickListener(new ShareProcessClickListener2(this));


        pathText = (TextView) findViewById(R.id.save_path);
        slideshowButton = (ImageView) findViewById(R.id.to_slideshow);
        slideshowButton.setOnClickListener(new ShareSelectorClickListener(this));
        videoEditorButton = (ImageView) findViewById(R.id.to_videoeditor);
        videoEditorButton.setOnClickListener(new ShareButtonClickListener(this));
    }

    /**
     * Recycled and cleared in onDestroy if it has been set and isn't recycled yet.
     */
    Bitmap thumbBitmap = null;

    /**
     * 显示保存后的状态，如何播放和分享
     */
    void showSavedState() {
        // The panels switch before the existence check, so the saved panel shows even when the
        // file is missing; in that case no thumbnail or path label is set.
        savingInfoLayout.setVisibility(View.GONE);
        savedInfoLayout.setVisibility(View.VISIBLE);
        File outFile = new File(outputPath);
        if (!outFile.exists()) {
            return;
        }

        // Stays true only when insertMedia returns no row. An exception sets it false, so a
        // failing media store doesn't also trigger a scan.
        boolean failed = true;
        try {
            ContentValues videoContentValues = new ContentValues(1);
            videoContentValues.put(MediaStore.Video.Media.DATA, outFile.getAbsolutePath());

            Uri uri = insertMedia(outFile, videoContentValues);// 将视频插入MediaStore
            if (uri != null) {
                // Glide decodes the thumbnail from the media-store uri instead of the raw path.
                Glide.with(this).load(uri).into(thumbView);
                failed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = false;
        }

        if (failed) {
            try {
                MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{outputPath}, null,
                        new ShareScanCompletedListener(this));
            } catch (Exception e) {
            }

        }

        String title = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        title = getResources().getString(R.string.share_to) + " : " + getResources().getString(R.string.app_name) + "/\n" + title;
        pathText.setText(title);
    }


    /**
     * Handles only the return from the write-settings screen; share launches use request code
     * 10001 and pass through to super. The request code is the ringtone type sent by
     * requestWriteSettings, and it is applied only if the grant was actually given.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (awaitingWriteSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                awaitingWriteSettings = false;
                if (Settings.System.canWrite(this)) {
                    setAsRingtone(requestCode);
                } else {
                    ToastUtils.show(this, R.string.permission__never_askagain, Toast.LENGTH_SHORT);
                }
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the output as a ringtone, notification or alarm sound and makes it the system default
     * for that type. If UriPathUtils finds no row for the path, a new audio row is inserted with
     * size, title, app name as artist and the trimmed length; for example, start 5000 and end
     * 35000 give a duration of 30000 ms. A null uri after both attempts gives the failure toast.
     */
    private void setAsRingtone(int ringtoneType) {
        Uri newUri = UriPathUtils.getUriForPath(this, outputPath);
        if(newUri!=null){
            ContentValues values = new ContentValues(1);
            if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            }
            getContentResolver().update(newUri, values, null, null);
        }else{
            File k = new File(outputPath);
            long size = k.length();

            String artist = "" + getResources().getText(R.string.app_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputPath);
            values.put(MediaStore.MediaColumns.TITLE, k.getName());
            values.put(MediaStore.MediaColumns.SIZE, size);
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
            values.put(MediaStore.Audio.AudioColumns.DURATION, convertParam.endMiSec - convertParam.startMiSec);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, ringtoneType == RingtoneManager.TYPE_RINGTONE);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, ringtoneType == RingtoneManager.TYPE_NOTIFICATION);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, ringtoneType == RingtoneManager.TYPE_ALARM);
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
            Uri newUriInsert = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            newUri = getContentResolver().insert(newUriInsert, values);
        }


        if (newUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
            ToastUtils.show(this, "Set success!", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.show(this, "Set failed!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Redraws the saving progress while the conversion runs.
     */
    final void refreshView() {
        progressView.invalidate();
    }

    /**
     * The saving panel gives way to the saved file.
     */
    final void onConvertFinished() {
        hideLoading();
        showSavedState();
    }

    /**
     * Shows the saving panel with the given percentage. For example, 42 gives "42%" in the ring
     * text and the saving label plus " 42%" below it, and the file name label is rebuilt each call
     * from outputPath.
     */
    void updateSaveProgress(int progress) {
        savingInfoLayout.setVisibility(View.VISIBLE);
        savedInfoLayout.setVisibility(View.INVISIBLE);
        progressView.setCurrent(progress);
        progressText.setText(progress + "%");
        saveInfoText.setText(savingLabel + " " + progress + "%");
        String title = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        title = getResources().getString(R.string.share_to) + " : " + getResources().getString(R.string.app_name) + "/\n" + title;
        savePathText2.setText(title);
    }

    int convertStep = 0;
    int maxStep = 0;

    /**
     * Posted on delayHandler two seconds after the service is started; onDestroy clears every
     * delayHandler callback, this one included.
     */
    Runnable convertTimeoutTask = new ShareFailureRunnable(this);

    /**
     * Saves the application-wide flag that ConvertReceiver sets on finish, so a recreated screen
     * sees a finished save through isAlreadySaved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("isAlreadySaved", SlideShowApplication.enabled);
        }
        super.onSaveInstanceState(outState);
    }

    boolean isProceeding = false;

    /**
     * 开始保存
     */
    final void startConvertService() {
        // The task is posted before the service starts, so it runs two seconds after the start
        // whether or not progress has arrived. From Android 8.0 the service has to be started as a
        // foreground service, and it must then call startForeground promptly.
        delayHandler.postDelayed(convertTimeoutTask, 2000);

        Intent intent = new Intent(getApplicationContext(), ConvertService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", convertParam);

        intent.putExtras(bundle);

        keepScreenOn();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 停止保存服务
     */
    final void cancelConvert() {

        if (isConvertRunning()) {
            try {
                stopService(new Intent(this, ConvertService.class));
            } catch (Exception e) {
                e.printStackTrace();
                finishWithResult();

            }
        } else {
            finishWithResult();
        }
    }


    /**
     * Teardown order: hide the overlay, free the thumbnail, delete a partial output if back was
     * pressed mid-save, release the player, unregister the receiver and stop the service. Finally,
     * pending callbacks are dropped from both handlers, so no delayed task touches the dead views.
     */
    @Override
    protected void onDestroy() {
        hideLoading();

        if (thumbBitmap != null) {
            if (!thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            thumbBitmap = null;
        }

        if (shouldDeleteOutput) {
            shouldDeleteOutput = false;
            if (outputPath != null) {
                try {
                    File k = new File(outputPath);
                    if (k.exists()) {
                        k.delete();
                    }
                } catch (Exception e) {

                }
            }
        }

        try {
            if (previewPlayer != null) {
                if (previewPlayer.isPlaying()) {
                    previewPlayer.pause();
                }
                previewPlayer.release();
                previewPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (convertReceiver != null) {
                unregisterReceiver(convertReceiver);
                convertReceiver = null;
            }
            if (isConvertRunning()) {
                stopService(new Intent(this.getApplicationContext(), ConvertService.class));
            }
        } catch (Throwable t) {
        }

        super.onDestroy();
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
    }

    long lastClickTime = 0;

    /**
     * requestWindowFeature has to run before setContentView, or the platform throws. All flags are
     * reset before the saved state is read, so only isAlreadySaved can carry over from a
     * recreation.
     */
    @Override
    protected void onCreate(Bundle oldSavaInstance) {
        super.onCreate(oldSavaInstance);



        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_video);
        ActionMain.loadAndShowAdsSave(this);
        ActionMain.createNativeShare(this);
        onCountChanged(1);

        isAlreadySaved = false;
        isCalledForResult = false;
        openHomeOnClose = getIntent().getBooleanExtra("clear_top", false);
        isBackRequested = false;
        shouldDeleteOutput = false;

        if (oldSavaInstance != null) {
            isAlreadySaved = oldSavaInstance.getBoolean("isAlreadySaved", false);
        }

        bindViews();

        // An empty or missing "uri" extra means a conversion param is expected; TextUtils.isEmpty
        // treats null and "" alike.
        outputPath = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(outputPath)) {
            loadParamAndStartSave();
        } else {
            isExternalUri = true;
            showSavedResult();
        }

        initHelpers();
        loadNativeAd();
        loadRecommendIcon();
    }

    /**
     * Set only by handleBackPressed during a conversion, and read once in onDestroy, which clears
     * it before deleting the file.
     */
    boolean shouldDeleteOutput = false;

    /**
     * Maps the service's "state" extra onto the screen. Progress becomes a handler message.
     * Finished shows the saved state through message 111. A stop deletes the partial output and
     * closes the screen with isSaved false. Server-finish closes the screen, or reports a failure
     * while still converting. Any other state changes nothing visible.
     */
    public class ConvertReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", -1);
            if (state == ConvertService.INTENT_RECEIVER_STATE_DOING) {

                // Progress is clamped to 0–99, so 120 becomes 99 and -5 becomes 0; the value 111
                // sent on finish can then never be confused with a progress step.
                int step = intent.getIntExtra("step", 0);
                if (step < 0) {
                    step = 0;
                }
                if (step >= 100) {
                    step = 99;
                }


                Message msg = new Message();
                msg.arg1 = step;
                progressHandler.sendMessage(msg);
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_FINISHED) {


                Log.i("Test", "ConvertService.INTENT_RECEIVER_STATE_FINISHED !");
                // A repeated finished broadcast, or one that arrives after a stop, is ignored
                // because isConverting is already false.
                if (!isConverting) {
                    return;
                }
                isConverting = false;


                // Scans the new file so the media store knows it before the saved state looks up
                // its row.
                scanMediaFile(outputPath);

                SlideShowApplication.enabled = true;

                coverLayer.setVisibility(View.INVISIBLE);

                Message msg = new Message();
                msg.arg1 = 111;
                progressHandler.sendMessage(msg);
                clearKeepScreenOn();
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED ||
                    state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY ||
                    state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY ||
                    state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC ||
                    state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC

                    ) {

                if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY) {
                    ToastUtils.show(ShareActivity.this, getResources().getString(R.string.select_video_destroy), Toast.LENGTH_LONG);
                    try {
                        SlideShowApplication s = (SlideShowApplication) getApplication();
                        if (s != null && s.defaultTag != null && s.defaultTag.length() > 3) {
                            String tag = s.defaultTag + "_destroy";
                        }
                    } catch (Exception e) {

                    }
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY) {
                    ToastUtils.show(ShareActivity.this, getResources().getString(R.string.select_audio_destroy), Toast.LENGTH_LONG);
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC) {
                    ToastUtils.show(ShareActivity.this, getResources().getString(R.string.select_audio_destroy), Toast.LENGTH_LONG);
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                    ToastUtils.show(ShareActivity.this, getResources().getString(R.string.select_audio_no_decodec), Toast.LENGTH_LONG);
                } else {

                    if (outputPath != null && outputPath.length() > 3 && !new File(outputPath).exists()) {
                        SlideShowApplication s = (SlideShowApplication) getApplication();
                        if (s != null && s.defaultTag != null && s.defaultTag.length() > 3) {
                            String tag = s.defaultTag + "_STATE_STOPED";

                        }
                    }
                }
                // Every stop reason deletes whatever part of the output was written before the
                // screen closes.
                if (outputPath != null) {
                    try {
                        File k = new File(outputPath);
                        if (k.exists()) {
                            k.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isConverting = false;
                clearKeepScreenOn();

                Intent intent2 = new Intent();
                intent2.putExtra("isSaved", false);
                if (isCalledForResult) {
                    if (openHomeOnClose) {
                        Intent in = new Intent(ShareActivity.this, HomeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                    } else {
                        ShareActivity.this.setResult(2008, intent2);
                    }
                } else {
                    ShareActivity.this.setResult(2007, intent2);
                }
                finish();
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_SERVER_FINISH) {
                // After a back press or when opened for a result, the server-finish broadcast just
                // closes the screen, whether or not the save completed.
                if (isCalledForResult || isBackRequested) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("isSaved", false);
                    if (isCalledForResult) {
                        if (openHomeOnClose) {
                            Intent in = new Intent(ShareActivity.this, HomeActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        } else {
                            ShareActivity.this.setResult(2008, intent2);
                        }
                    } else {
                        ShareActivity.this.setResult(2007, intent2);
                    }
                    finish();
                    return;
                }

                // While still converting, this broadcast means the service ended without a
                // finished state, so the failure text for audio or video is shown and the screen
                // closes. After a normal finish, it does nothing.
                if (isConverting) {
                    isConverting = false;

                    if (convertParam.procMode != 0 &&
                            convertParam.procMode != 3 &&
                            convertParam.procMode != 4) {
                        ToastUtils.show(ShareActivity.this, getResources().getString(R.string.audio_is_failure),Toast.LENGTH_LONG);
                    } else {
                        try {
                            SlideShowApplication s = (SlideShowApplication) getApplication();
                            if (s != null && s.defaultTag != null && s.defaultTag.length() > 3) {
                                String tag = s.defaultTag + "_failed";

                            }

                        } catch (Exception e) {

                        }
                        ToastUtils.show(ShareActivity.this, getResources().getString(R.string.video_is_failure), Toast.LENGTH_LONG);
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("isSaved", false);
                    if (isCalledForResult) {
                        if (openHomeOnClose) {
                            Intent in = new Intent(ShareActivity.this, HomeActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        } else {
                            ShareActivity.this.setResult(2008, intent2);
                        }
                    } else {
                        ShareActivity.this.setResult(2007, intent2);
                    }
                    finish();
                }
            } else {

                try {
                    SlideShowApplication s = (SlideShowApplication) getApplication();
                    if (s != null) {
                        String tag = s.defaultTag;

                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Any throwable from starting the scan is swallowed, so a failed scan never interrupts the
     * finished-state handling.
     */
    private void scanMediaFile(final String absPath) {

        try {
            MediaScannerConnection.scanFile(this, new String[]{absPath}, null,
                    new ScanCompletedListener(this));
        } catch (Throwable t) {
        }
    }

    /**
     * Linear scan of running services by class name; a null or empty list returns false. From
     * Android 8.0, getRunningServices lists only the calling app's own services.
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        if (runningService == null || runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Receives the progress messages from ConvertReceiver: arg1 0–99 for a step, 111 for a
     * finished conversion.
     */
    public Handler progressHandler = new ShareProgressHandler(this);

    /**
     * Called from bindViews right after nativeAdLayout is looked up; empty in this class.
     */
    protected void initNativeLayout() {

    }

    MediaPlayerHolder adHelper = null;

    /**
     * Adds a recommendation image under the native-ad parent only when the config supplies one;
     * otherwise the parent is left untouched. The loaded image goes to the custom target rather
     * than straight into the view.
     */
    void loadNativeAd() {
        ViewGroup nativeParent = (ViewGroup) findViewById(R.id.native_parent);
        ImageView recommendImage = new ImageView(this);
        RecBean bean = RecConfigManager.getInstance(this).pickShareNative();
        if (bean == null) {
            return;
        }
        // The layout's own ad container stays in the parent, and the image goes in beside it.
        nativeParent.addView(recommendImage);
        // addView gives the child default layout params, so getLayoutParams isn't null here; the
        // image then fills the width at 284 dp high.
        ViewGroup.LayoutParams layoutParams = recommendImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.dip2px(this, 284);
        recommendImage.setLayoutParams(layoutParams);
        ShareRecImageTarget target = new ShareRecImageTarget(this, bean, recommendImage);
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        requestManager.load(bean.getIcon_link()).into(target);
        recommendImage.setOnClickListener(new ShareRecClickListener(this, bean));
    }


    private ViewGroup nativeAdLayout;

    /**
     * Set by loadRecommendIcon; stays null when the config offers no share button.
     */
    RecBean recommendBean = null;

    @Override
    public void notWork() {
    }

    @Override
    public void useless() {
    }

    final void openVideo(Uri uri) {
        if (uri != null) {
            try {
                Intent videoIntent = new Intent();
                videoIntent.setAction(Intent.ACTION_VIEW);
                videoIntent.setDataAndType(uri, "video/*");
                startActivity(videoIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the file's media-store uri to one package. Audio modes get audio/mp3 or audio/wav from
     * isSaveAsMp3, and video gets video/mp4. The launch uses request code 10001, so its return
     * goes through onActivityResult without touching the ringtone path.
     */
    final void shareUriToPackage(String pkgName, Uri uri) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.setPackage(pkgName);
        if (!isExternalUri && convertParam.procMode != 0 &&
                convertParam.procMode != 3 &&
                convertParam.procMode != 4) {
            if (convertParam.isSaveAsMp3) {
                share_intent.setType("audio/mp3");
            } else {
                share_intent.setType("audio/wav");
            }

            share_intent.putExtra(Intent.EXTRA_TITLE, "Share Audio");

        } else {
            share_intent.setType("video/mp4");
            share_intent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        }

        share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
        startActivityForResult(share_intent, PERMISSION_REQUEST_CODE);
    }

    /**
     * Request code for share launches; its value doesn't match any RingtoneManager type.
     */
    private final int PERMISSION_REQUEST_CODE = 10001;

    /**
     * Same extras and types as shareUriToPackage, but with no target package and no result
     * requested, so the platform resolves any app that accepts ACTION_SEND of that type.
     */
    final void shareGeneric(Uri uri) {

        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.setPackage(null);
        if (!isExternalUri && convertParam.procMode != 0 &&
                convertParam.procMode != 3 &&
                convertParam.procMode != 4) {
            if (convertParam.isSaveAsMp3) {
                share_intent.setType("audio/mp3");
            } else {
                share_intent.setType("audio/wav");
            }

            share_intent.putExtra(Intent.EXTRA_TITLE, "Share Audio");

        } else {
            share_intent.setType("video/mp4");
            share_intent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        }

        share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
        startActivity(share_intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Binds playImage, progressSeekBar and timeText before preparePlayer runs, since preparePlayer
     * writes to them. The dismiss listener gets the activity so the preview can be handled when
     * the dialog closes. The window is sized to 300 by 170 dp after show().
     */
    final void showAudioPlayDialog() {
        final Dialog dlg = new Dialog(this, R.style.ShareDialogTheme);

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_audio_play_dialog, null);
        dlg.setContentView(view);

        String title = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        title = getResources().getString(R.string.share_to) + " : " + getResources().getString(R.string.app_name) + "/\n" + title;

        TextView audioPathTv = (TextView) view.findViewById(R.id.audioPath);
        audioPathTv.setText(title);


        playImage = (ImageView) view.findViewById(R.id.audio_paly_img);
        progressSeekBar = (SeekBar) view.findViewById(R.id.timeSeekBar);
        timeText = (TextView) view.findViewById(R.id.curTimeView);

        view.findViewById(R.id.audio_paly_btn).setOnClickListener(new ShareToggleClickListener(this));
        progressSeekBar.setOnSeekBarChangeListener(new ShareSeekBarListener(this));
        dlg.setOnDismissListener(new ShareDismissListener(this));

        preparePlayer();

        dlg.show();

        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.drawable.radius_bg2);
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.CENTER;
        params.width = ScreenUtil.dip2px(this, 300);
        params.height = ScreenUtil.dip2px(this, 170);
        dlg.getWindow().setAttributes(params);
    }

}
