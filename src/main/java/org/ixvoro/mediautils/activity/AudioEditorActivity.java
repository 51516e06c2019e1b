/*
 * Lets the user play one audio file named in the launching intent, pick a sub-range of it on a
 * RangeCutView, and hand that range to ShareActivity for export. onCreate reads the path, then
 * builds the views, then opens a MediaPlayer, and only then creates the cut view, because the seek
 * bar maximum and the cut view both take the loaded duration in milliseconds. The cut range is
 * kept as two percentages of durationMs, and playback, the 200 ms ProgressUpdater loop and
 * exportAudio each convert them back to milliseconds. The result from ShareActivity sets
 * isSavedResult, which changes both how export reopens that screen and which message the quit
 * prompt shows.
 */
package org.ixvoro.mediautils.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;
import com.calnovio.videoeditor.activity.WeakActivityHolder;
import com.calnovio.videoeffect.ui.QuitDialogFragment;

import java.io.File;

import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.widget.RangeCutView;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.norratec.ringtone.util.UriPathUtils;
import org.ixvoro.sys.util.ScreenUtil;

public class AudioEditorActivity extends BaseLoadingActivity implements IActivity {
    /**
     * Read from the "ProcMode" intent extra in onCreate, with 2 as the default.
     */
    int procMode = 2;
    /**
     * Becomes true only when ShareActivity returns result 2007 with isSaved set, and
     * onActivityResult clears it on every other result. While it is true, exportAudio resends the
     * existing parameters instead of building new ones.
     */
    boolean isSavedResult = false;
    /**
     * Conversion settings sent to ShareActivity as the "param" parcelable; onCreate gives it a
     * fresh instance and exportAudio fills it in.
     */
    VideoConvertParam convertParam = null;
    private RangeCutView cutView = null;
    /**
     * Cut bounds as percentages of durationMs, from 0 to 100; exportAudio treats the exact pair 0
     * and 100 as no trimming.
     */
    int cutStartPercent = 0;
    int cutEndPercent = 100;
    private String audioPath = null;
    /**
     * Released and replaced on each loadAudio call, and released and set to null in onDestroy;
     * each use checks it for null first.
     */
    MediaPlayer mediaPlayer = null;
    int topMarginPx = 0;
    int topBarSizeDp = 0;
    LinearLayout mainContainer = null;
    FrameLayout topLayout = null;
    int closeSizePx = 0;
    private TextView infoText = null;
    SeekBar timeSeekBar = null;
    int currentPosition = 0;
    private FrameLayout playButton = null;
    ImageView playButtonImage = null;
    TextView currentTimeView = null;
    private TextView totalTimeView = null;
    boolean saveAsMp3 = false;
    boolean pendingFlag = false;
    /**
     * Track length in milliseconds. loadAudio zeroes it before opening the file and then reads it
     * from the player, so the initial 100 only applies before loading.
     */
    int durationMs = 100;
    boolean trimmedFlag = false;
    /**
     * Position seen on the previous ProgressUpdater tick or at the last pause, used to detect the
     * moment playback passes the cut end; -2 lies below any real position.
     */
    int lastPosition = -2;
    /**
     * Polling task that is rescheduled every 200 ms through mHandler for as long as the player is
     * playing.
     */
    ProgressUpdater progressUpdater = new ProgressUpdater();
    Handler mHandler = new EditorMessageHandler(this);

    /**
     * 输出文件
     */
    final void exportAudio() {
        // Percent bounds become milliseconds: with durationMs 30000, start 10 and end 50 give 3000
        // and 15000, a 12000 ms span that passes the check below. With durationMs 3000, start 0
        // and end 50 give a 1500 ms span, which only shows a toast.
        int cutStartMiSec = (int) (cutStartPercent * 1.0 / 100 * durationMs);
        int cutEndMiSec = (int) (cutEndPercent * 1.0f / 100 * durationMs);
        // 最小编辑2s长度的歌曲
        if (cutEndMiSec - cutStartMiSec < 2000) {
            ToastUtils.show(this, String.format(getResources().getString(R.string.audio_greats), 2), 1);
            return;
        }

        // Once a save has been reported, the convertParam filled earlier is sent again with
        // isSaved true and the application's enabled flag set, skipping directory and file-name
        // setup.
        if (isSavedResult) {
            Intent it = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);
            it.putExtras(bundle);
            it.putExtra("isSaved", true);
            SlideShowApplication.enabled = true;
            startActivityForResult(it, 260);
            return;
        }


        // An empty result means external storage is not mounted, and the export ends with a toast.
        String dirPath = getSaveDirectory();
        if (null == dirPath || dirPath.length() <= 0) {
            ToastUtils.show(this, "no sdcard", 1);
        } else {
            if ((new File(dirPath)).exists() == false) {
                (new File(dirPath)).mkdirs();
            }
            // The file name is appName, an underscore and the current epoch milliseconds;
            // saveAsMp3 decides whether the extension is .wav or .mp3.
            String fileName = ActivityConfig.appName + "_" + System.currentTimeMillis() + ".wav";
            if(saveAsMp3){
                fileName = ActivityConfig.appName + "_" + System.currentTimeMillis() + ".mp3";
            }
            File file = new File(dirPath, fileName);
            String exportPath = file.getPath();
            if (convertParam == null) {
                convertParam = new VideoConvertParam();
            }
            convertParam.procMode = 2;
            convertParam.inputFileName = audioPath;
            convertParam.outputFileName = exportPath;
            convertParam.isSaveAsMp3 = saveAsMp3;
            // The untouched full range is flagged as not cut and spans 0 to durationMs; any other
            // range is sent as cut, with the millisecond bounds computed above.
            if (cutStartPercent == 0 && cutEndPercent == 100) {
                convertParam.cuted = false;
                convertParam.startMiSec = 0;
                convertParam.endMiSec = durationMs;
            } else {
                convertParam.cuted = true;
                convertParam.startMiSec = cutStartMiSec;
                convertParam.endMiSec = cutEndMiSec;
            }

            // Both branches launch ShareActivity with request code 260; onActivityResult reacts to
            // the result codes 2007 and 2008 that come back.
            Intent it = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);
            it.putExtras(bundle);
            it.putExtra("isSaved", false);
            SlideShowApplication.enabled = false;
            startActivityForResult(it, 260);
            hideLoading();
        }
    }

    /**
     * Returns "" when external storage is not mounted. Otherwise returns the absolute path of a
     * folder named after ActivityConfig.appName at the storage root, creating the folder if it is
     * absent.
     */
    private String getSaveDirectory() {
        String dirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ActivityConfig.appName;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dirPath;
    }

    private void loadAudio() {
        try {
            infoText.setText(audioPath);
            // durationMs is cleared first so that a failed load leaves no length from an earlier
            // file.
            durationMs = 0;
            // Any previous player is released before a new one replaces it, so repeated loads
            // never keep two players alive.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the source cannot be prepared. The next call
            // then throws, and the catch below shows a toast and closes the activity.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(audioPath));
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            durationMs = mediaPlayer.getDuration();
            // The seek bar works in milliseconds, so its progress values are positions in ms
            // rather than percentages.
            timeSeekBar.setMax(durationMs);
            currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            // Shows the duration as mm:ss from whole seconds: 125000 ms is 125 s, shown as
            // "02:05". Minutes are not wrapped into hours, so 3700000 ms shows as "61:40".
            totalTimeView.setText(String.format("%02d:%02d", durationMs / 1000 / 60, durationMs / 1000 % 60));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "Not Support this format now!", 1);
            finish();
        }
    }


    private void initApplication() {
        SlideShowApplication app = (SlideShowApplication) getApplication();
    }

    private void setupCutView() {
        // The view is built only once; later calls just reapply its layout params and reattach it.
        // It starts at the full range, so its time arguments work out to 0 and durationMs.
        if (cutView == null) {

            cutStartPercent = 0;
            cutEndPercent = 100;
            cutView = new RangeCutView(this,
                    (int) (cutStartPercent * 1.0f / 100 * durationMs),
                    cutStartPercent,
                    (int) (cutEndPercent * 1.0f / 100 * durationMs),
                    cutEndPercent,
                    durationMs,
                    100);
            cutView.setTimeViewVisible(true);
            // Range edits from the view arrive through RangeChangeListener, which is given this
            // activity.
            cutView.setOnCutClickListener(new RangeChangeListener(this));
        }

        // Existing params are reused when present; in either case the view is centred both ways
        // inside the toolbar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cutView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER;

        FrameLayout toolbarView = (FrameLayout) findViewById(R.id.toolbar);
        if (toolbarView != null && cutView != null) {
            // indexOfChild prevents adding the view a second time, which would throw because the
            // view already has a parent.
            if (toolbarView.indexOfChild(cutView) < 0) {
                toolbarView.addView(cutView, (FrameLayout.LayoutParams) params);
            }
        }
    }

    /**
     * Finds the views, sizes the top area for the ad case, and wires each click and seek listener.
     * It must run after setContentView and before loadAudio, which writes to infoText, timeSeekBar
     * and the time labels.
     */
    @SuppressLint("WrongViewCast")
	private void setupViews() {
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        topLayout = (FrameLayout) findViewById(R.id.ly_top);
        closeSizePx = ScreenUtil.dp2px(this, 50);

        int screenWidth = ScreenUtil.getScreenWidthDp(this);
        // With ads enabled, screens wider than 480 dp get a 100 dp top area. All other cases get
        // 50 dp, and the banner view is hidden.
        if (ActivityConfig.adsEnabled && screenWidth > 480) {
            // Any Throwable from the class lookup or from loadAds is swallowed, so the 100 dp
            // margin below is applied even if that step fails.
            try {
                Class.forName("android.os.AsyncTask");
                loadAds();
            } catch (Throwable tr) {
            }
            topMarginPx = ScreenUtil.dp2px(this, 100);
            topBarSizeDp = 100;

        } else {
            topMarginPx = ScreenUtil.dp2px(this, 50);
            topBarSizeDp = 50;
            hideAdBanner();
        }
        // The margin is applied only when the container already has layout params; a null result
        // leaves the layout unchanged.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
        if (lp1 != null) {
            lp1.topMargin = topMarginPx;
        }

        findViewById(R.id.vTopBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.ly_share).setOnClickListener(new ShareClickListener());

        infoText = (TextView) findViewById(R.id.infoText);
        timeSeekBar = (SeekBar) findViewById(R.id.timeSeekBar);
        currentTimeView = (TextView) findViewById(R.id.currentTimeView);
        totalTimeView = (TextView) findViewById(R.id.totalTimeView);

        // The time row and both divider lines get 90% of the reported screen width, e.g. 972 of
        // 1080. The toolbar that holds the cut view gets 95%, e.g. 1026.
        int fixWidth = (int) (ScreenUtil.getScreenWidth(this) * 0.9f);
        View view = findViewById(R.id.time_container_view);
        view.getLayoutParams().width = fixWidth;
        view = findViewById(R.id.split_line1);
        view.getLayoutParams().width = fixWidth;
        view = findViewById(R.id.split_line2);
        view.getLayoutParams().width = fixWidth;

        fixWidth = (int) (ScreenUtil.getScreenWidth(this) * 0.95f);
        view = findViewById(R.id.toolbar);
        view.getLayoutParams().width = fixWidth;

        timeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton = (FrameLayout) findViewById(R.id.playBtn);
        playButtonImage = (ImageView) findViewById(R.id.playBtnImg);
        playButton.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.playCutBtn).setOnClickListener(new StartClickListener(this));
    }

    /**
     * Pauses only when the player is actually playing, but the button image is unselected in every
     * case. Volume drops to 0 before the pause, and onResume restores it.
     */
    final void pausePlayback() {
        try {
            playButtonImage.setSelected(false);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.pause();
                    // The pause point is stored as both the current and the last position, so the
                    // next ProgressUpdater tick does not read a jump across the cut end.
                    currentPosition = mediaPlayer.getCurrentPosition();
                    lastPosition = currentPosition;
                    timeSeekBar.setProgress(currentPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or resumes the player at full volume and schedules the first progress tick 200 ms
     * later; ProgressUpdater keeps rescheduling itself only while isPlaying() is true.
     */
    final void startPlayback() {
        try {
            playButtonImage.setSelected(true);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1, 1);
                mediaPlayer.start();
                mHandler.postDelayed(progressUpdater, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks to the cut start and plays from there: cutStartPercent 25 with durationMs 40000 gives
     * 10000 ms.
     */
    final void playFromCutStart() {
        try {
            if (mediaPlayer != null) {
                playButtonImage.setSelected(true);
                currentPosition = (int) (cutStartPercent * 1.0f / 100 * durationMs);
                mediaPlayer.seekTo(currentPosition);
                startPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player back to 0 ms without touching the seek bar, the time label or the play
     * state.
     */
    final void resetToStart() {
        try {
            if (mediaPlayer != null) {
                currentPosition = 0;
                mediaPlayer.seekTo(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog for choosing the save format, with radio buttons that reflect saveAsMp3. The
     * confirm and cancel buttons are handled by DelayedDismissListener and
     * DialogCancelClickListener.
     */
    final void showShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.ShareDialogTheme);
        View content = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_share_dialog, null);
        dialog.setContentView(content);

        content.findViewById(R.id.positiveButton).setOnClickListener(new DelayedDismissListener(this, dialog));
        content.findViewById(R.id.negativeButton).setOnClickListener(new DialogCancelClickListener(this, dialog));

        final RadioButton fbWavRadioButton = (RadioButton) content.findViewById(R.id.save_to_wav);
        final RadioButton fbMp3RadioButton = (RadioButton) content.findViewById(R.id.save_to_mp3);
        ((RadioButton) content.findViewById(R.id.save_to_wav)).setOnCheckedChangeListener(new SaveFormatCheckListener(this, fbWavRadioButton, fbMp3RadioButton));
        ((RadioButton) content.findViewById(R.id.save_to_mp3)).setOnCheckedChangeListener(new Mp3CheckChangeListener(this));
        // The listeners are attached before the initial check, so selecting the saved format can
        // already pass through them.
        if (saveAsMp3) {
            ((RadioButton) content.findViewById(R.id.save_to_mp3)).setChecked(true);
        } else {
            ((RadioButton) content.findViewById(R.id.save_to_wav)).setChecked(true);
        }

        dialog.show();
        // The background, centring and a 300 by 240 dp size (converted with dp2px) are set on the
        // dialog window after show().
        Window dlgWindow = dialog.getWindow();
        dlgWindow.setBackgroundDrawableResource(R.drawable.radius_bg2);
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtil.dp2px(this, 300);
        lp.height = ScreenUtil.dp2px(this, 240);
        dialog.getWindow().setAttributes(lp);
    }

    public void loadAds() {
    }

    /**
     * Takes a percentage, not milliseconds: progress 50 on a 90000 ms track seeks to 45000 ms,
     * sets the millisecond seek bar to 45000 and shows "00:45".
     */
    final void seekToProgress(int progress) {
        currentPosition = (int) (progress * 1.0f / 100 * durationMs);
        timeSeekBar.setProgress(currentPosition);
        currentTimeView.setText(String.format("%02d:%02d", currentPosition / 1000 / 60, currentPosition / 1000 % 60));
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(currentPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void showExitDialog() {
        String tag = QuitDialogFragment.class.getName();
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment renameDialog = (DialogFragment) fm.findFragmentByTag(tag);
        // Any quit dialog still attached under the same tag is removed first, so only one is ever
        // shown; commitAllowingStateLoss lets this run even after the state has been saved.
        if (renameDialog != null && renameDialog.isAdded()) {
            fm.beginTransaction().remove(renameDialog).commitAllowingStateLoss();
        }
        renameDialog = QuitDialogFragment.newInstance();
        ((QuitDialogFragment) renameDialog).setTitle(getString(R.string.tips));
        // The message changes once a save has been reported.
        if (isSavedResult) {
            ((QuitDialogFragment) renameDialog).setMessage(getString(R.string.quit_string2));
        } else {
            ((QuitDialogFragment) renameDialog).setMessage(getString(R.string.quit_string));
        }

        ((QuitDialogFragment) renameDialog).setNegativeListener(new DismissDialogListener(this, (QuitDialogFragment) renameDialog));
        ((QuitDialogFragment) renameDialog).setPositiveListener(new DismissAndFinishListener(this, (QuitDialogFragment) renameDialog));
        renameDialog.show(fm, tag);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, so the flag stays set only after a 2007 result whose data
        // carries isSaved true.
        isSavedResult = false;
        if (resultCode == 2007) {
            if (data != null) {
                isSavedResult = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            // Result 2008 closes this editor as well.
            finish();
        } else if (resultCode == android.app.Activity.RESULT_OK) {
            // Request 257 takes the chosen Uri from getData and falls back to UriPathUtils when
            // only extras are present. A missing Uri shows InvalidAudioToast; a Uri that is found
            // is only logged.
            if (requestCode == 257) {
                Uri sourceUri = data.getData();
                if (null == sourceUri) {
                    if (null != data.getExtras()) {
                        sourceUri = UriPathUtils.getUriFromExtras(data);
                    }
                }
                if (sourceUri == null) {
                    runOnUiThread(new InvalidAudioToast(this));
                } else {
                    Log.i("Test", "Select : " + sourceUri.getPath());
                }
            } else if (requestCode == 258) {
                // Request 258 only logs the returned "SavePath" extra.
                String pathStr = data.getStringExtra("SavePath");
                Log.i("Test", "pathStr : " + pathStr);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_editor);
        onCountChanged(1);
        // appName must be set here because getSaveDirectory and exportAudio build folder and file
        // names from it.
        ActivityConfig.appName = getString(R.string.app_name);
        Intent intent = getIntent();
        if (intent != null) {
            procMode = intent.getIntExtra("ProcMode", 2);
            audioPath = intent.getStringExtra("AudioPath");
        }
        // A missing or empty path ends the activity before any view or player is set up; the
        // return stops onCreate from continuing after finish().
        if (audioPath == null || TextUtils.isEmpty(audioPath)) {
            ToastUtils.show(this, "Select audio is inValid!!! please reselect!", 1);
            finish();
            return;
        }
        // Order matters here: loadAudio writes into views that setupViews finds, and setupCutView
        // sizes the cut view from the durationMs that loadAudio sets.
        setupViews();
        loadAudio();
        setupCutView();
        // Each editor instance starts with a fresh convertParam.
        convertParam = new VideoConvertParam();
        initApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the player only if it is playing, then releases it and sets it to null so
            // later null checks skip it; exceptions from a player in a bad state are caught and
            // logged.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit prompt instead of closing. false is returned for every key and super
        // is never called, so the default key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitRequested();
        }
        return false;
    }

    protected void hideAdBanner() {
        findViewById(R.id.ad_banner).setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and mutes the player.
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null) {
                // Only the volume muted by pausePlayback is restored; playback is not restarted.
                mediaPlayer.setVolume(1, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onExitRequested() {
        showExitDialog();
    }

    @Override
    public void iaa() {}

    @Override
    public void iab() {}

    @Override
    public void iac() {}

    /**
     * One polling step: copy the player position into the seek bar, then either detect that
     * playback has passed the cut end, or update the time label and reschedule.
     */
    class ProgressUpdater implements Runnable {
        final AudioEditorActivity activity = AudioEditorActivity.this;

        @Override
        public void run() {
            final AudioEditorActivity audioEditorActivity = AudioEditorActivity.this;
            if (mediaPlayer != null) {
                try {
                    audioEditorActivity.currentPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            audioEditorActivity.timeSeekBar.setProgress(audioEditorActivity.currentPosition);
            // Cut end in ms: 50% of 60000 is 30000, so a tick with lastPosition 29900 and
            // currentPosition 30100 counts as crossing it.
            int position = (int) (audioEditorActivity.cutEndPercent * 1.0f / 100 * audioEditorActivity.durationMs);
            if (audioEditorActivity.lastPosition <= position && audioEditorActivity.currentPosition > position) {
                // On a crossing, ReloadRunnable runs on the UI thread and this loop is not
                // rescheduled.
                audioEditorActivity.runOnUiThread(new ReloadRunnable(this));
            } else {
                audioEditorActivity.currentTimeView.setText(String.format(
                        "%02d:%02d"
                        , audioEditorActivity.currentPosition / 1000 / 60
                        , audioEditorActivity.currentPosition / 1000 % 60));
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Rescheduled only while playing, so a pause or the end of the track stops
                        // the loop until startPlayback posts it again.
                        audioEditorActivity.mHandler.postDelayed(audioEditorActivity.progressUpdater, 200);
                    }
                }
            }
            // Recorded in both branches, so the next tick always compares against this one.
            audioEditorActivity.lastPosition = audioEditorActivity.currentPosition;
        }
    }

    /**
     * Being static, it keeps no implicit reference to the activity and reaches it only through
     * getTarget(), whose result is null-checked before the exit prompt is requested.
     */
    protected static class BackClickListener extends WeakActivityHolder<AudioEditorActivity> implements View.OnClickListener {

        public BackClickListener(AudioEditorActivity cls) {
            super(cls);
        }

        @Override
        public void onClick(View v) {
            final AudioEditorActivity activity = getTarget();
            if (null != activity) {
                activity.onExitRequested();
            }
        }
    }

    /**
     * Posts ReloadAndShowRunnable through mHandler instead of doing the work inside onClick, so
     * that work runs on a later pass of the handler's looper.
     */
    protected class ShareClickListener implements View.OnClickListener {
        final AudioEditorActivity activity = AudioEditorActivity.this;

        @Override
        public void onClick(View v) {
            mHandler.post(new ReloadAndShowRunnable(this));
        }
    }
}
