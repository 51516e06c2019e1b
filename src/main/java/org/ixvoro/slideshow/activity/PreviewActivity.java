/*
 * Previews a recorded video and lets the user swap its music before saving or sharing. A new track
 * from the music library arrives in onActivityResult and goes through applyAudioTrim, which plays
 * it on a separate MusicPlayer while onPrepared mutes the video itself. When saving or sharing
 * with changed music, a single-thread executor runs run(), which encodes the video with the new
 * track; onEncodeFinished then deletes the old file, adopts the new path and posts
 * PreviewInitRunnable to the main thread. With unchanged music both paths skip encoding and only
 * notify the media scanner.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import camera.best.libfacestickercamera.activity.TemplateStickerPreviewActivity;
import camera.best.libfacestickercamera.audio.player.MusicPlayer;
import camera.best.libfacestickercamera.video.core.AudioEncoder;
import camera.best.libfacestickercamera.video.core.EncodeRunner;
import camera.best.libfacestickercamera.video.core.MediaType;
import camera.best.libfacestickercamera.video.core.VideoEncoder;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeffect.activity.EffectRecordActivity;
import com.calnovio.videoeffect.activity.VideoEffectActivity;
import com.zenritec.photoeditor.videoeditor.ad.AdConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.activity.ProgressDialogFragment;
import org.norratec.ringtone.util.UriPathUtils;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

public class PreviewActivity extends TemplateStickerPreviewActivity implements View.OnClickListener, EncodeRunner.OnEncodeListener, Runnable, IActivity {
    /**
     * Plays the chosen replacement track alongside the muted video; it is released and nulled in
     * onDestroy, which is why onPause and onResume check it for null.
     */
    private MusicPlayer audioPlayer;
    /**
     * Path of the track the current video carries; isSameAudio compares against it, and it becomes
     * videoPath2 after a successful encode.
     */
    private String audioPath;
    /**
     * Trim range handed to AudioEncoder; the end defaults to -1 when the intent gives none.
     */
    private int audioStartMs;
    private int audioEndMs;
    private MusicSelectView musicSelectView;

    /**
     * Holds the path of the newly chosen audio file, which run() passes to AudioEncoder.
     */
    private String videoPath2;
    /**
     * Created anew for each encode; onStop shuts it down, interrupting an encode still in
     * progress.
     */
    private ExecutorService executor;
   /**
    * Created in onCreate on the main thread, so runnables posted to it run there; its pending
    * callbacks are dropped in onDestroy.
    */
   private Handler mHandler;
    /**
     * Stays true until applyAudioTrim sees a different track or range; while true, saving and
     * sharing reuse the existing file without encoding.
     */
    boolean audioUnchanged = true;
    /**
     * Set by shareOrSave and showSaveDialog: true when sharing has to wait for encoding.
     */
    boolean reverseMode = false;


    @Override
    public void useless() {
    }

    @Override
    public void notWork() {

    }
    /**
     * Opens VideoEffectActivity for the current file and finishes, but only when the file exists
     * and its duration metadata can be read; any error or throwable is only printed.
     */
    final void checkVideoDuration() {
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                if (file.exists()) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!TextUtils.isEmpty(durationStr)) {
                        int duration = Integer.parseInt(durationStr);
                        // clips shorter than one second are rejected
                        if (duration / 1000 == 0) {
                            ToastUtils.show(this, R.string.video_great3, Toast.LENGTH_LONG);
                        } else {
                            Intent intent = new Intent(PreviewActivity.this, VideoEffectActivity.class);
                            // VideoEffectActivity receives a file-scheme Uri built from the raw
                            // path under the videoUri extra.
                            Uri uri = new Uri.Builder()
                                    .scheme("file")
                                    .path(videoPath)
                                    .build();
                            intent.putExtra("videoUri", uri);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * useDefaultMusicPicker is true unless a subclass changes it, so by default the music library
     * activity in this app's own package starts with request code 2, whose result onActivityResult
     * handles.
     */
    private void showMusicSelector() {
        if (!useDefaultMusicPicker) {
            musicSelectView = new MusicSelectView(this);
            musicSelectView.setOnClickListener(this);
            musicSelectView.setOnMusicSelectViewListener(new MusicSelectListener(this));
            FrameLayout mainActivityLayout = (FrameLayout) findViewById(R.id.activity_preview);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) musicSelectView.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            // The view is added only when it is not already a child, and bringChildToFront keeps
            // it above the video.
            if (mainActivityLayout.indexOfChild(musicSelectView) < 0) {
                mainActivityLayout.addView(musicSelectView, params);
            }
            mainActivityLayout.bringChildToFront(musicSelectView);
        } else {
            Intent intent = new Intent("norratec.intent.action.MUSIC_LIBRARY");
            intent.setPackage(getPackageName());
            startActivityForResult(intent, 2);
        }
    }
    protected boolean useDefaultMusicPicker = true;
    /**
     * Runs when back is pressed with the inline selector open: with changed music the video
     * restarts at 0 together with the audio player so both stay aligned, otherwise the video just
     * resumes.
     */
    final void handleBackPress() {
        removeMusicSelectView();
        if (audioUnchanged) {
            videoView.resume();
        } else {
            videoView.seekTo(0);
            videoView.resume();
            audioPlayer.start();
        }
    }
    /**
     * Detaches the selector from whatever parent holds it, releases it and nulls the field, which
     * lets onKeyDown and onPrepared treat the selector as closed.
     */
    final void removeMusicSelectView() {
        if (musicSelectView != null) {
            ViewGroup parent = (ViewGroup) musicSelectView.getParent();
            if (parent != null && parent.indexOfChild(musicSelectView) >= 0) {
                parent.removeView(musicSelectView);
            }
            musicSelectView.release();
            musicSelectView = null;
        }
    }
    private void showSaveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
        builder.setMessage(R.string.dialog_save_message);
        builder.setNegativeButton(R.string.dialog_cancel, new PreviewDismissListener(PreviewActivity.this));
        builder.setPositiveButton(R.string.dialog_ok, new PreviewDismissExitListener(PreviewActivity.this));
        builder.create().show();
    }

    private void scanMediaFile(String videoPath) {
        // 通知系统更新相册文件
        try {
            // Null MIME types let the scanner infer the type from the file, and the null callback
            // means no completion is reported.
            MediaScannerConnection.scanFile(PreviewActivity.this, new String[]{videoPath},
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showDeleteDialog() {
        super.showDeleteDialog();
    }

    @Override
    protected void showSaveDialog() {
        // With unchanged music the file is saved as it is; otherwise a progress dialog appears and
        // run() encodes on a fresh executor before anything is saved.
        if (audioUnchanged) {
            hasShared = true;
            scanMediaFile(videoPath);
            showSaveConfirmDialog();
        } else {
            initViews();
            reverseMode = false;
            executor = Executors.newSingleThreadExecutor();
            executor.execute(this);
        }
    }

    @Override
    public Class getHomeActivityClass() {
        return EffectRecordActivity.class;
    }

    @Override
    protected void shareOrSave() {
        // Same split as showSaveDialog but for sharing, so with new music the share waits for the
        // encode.
        if (audioUnchanged) {
            reverseMode = false;
            scanMediaFile(videoPath);
            super.shareOrSave();
        } else {
            initViews();
            reverseMode = true;
            executor = Executors.newSingleThreadExecutor();
            executor.execute(this);
        }
    }

    /**
     * Removing any progress fragment tagged process before a new one is shown keeps at most one
     * such dialog; run() also calls this after an encode error to close the dialog.
     */
    public void initVideoView() {
        // drop a progress dialog that is still attached
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment loadingFragment = getSupportFragmentManager()
                .findFragmentByTag("process");
        if (loadingFragment != null) {
            transaction.remove(loadingFragment);
            transaction.commit();
        }
    }

    public void initViews() {
        initVideoView();
        ProgressDialogFragment mProgressDialogFragment = ProgressDialogFragment.newInstance(getResources().getString(R.string.dlg_processing));
        mProgressDialogFragment.setProgressStyle(1);
        mProgressDialogFragment.show(getSupportFragmentManager(), "process");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: request 1 is a local file pick for the inline selector, result
        // codes 2007 and 2008 are then checked for any request, and only after them a successful
        // request 2 from the music library.
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String filePath = new UriPathUtils(this).getPath(uri);
                if (TextUtils.isEmpty(filePath)) {
                    // When no file path can be resolved, the Uri string itself is handed to the
                    // selector.
                    filePath = uri.toString();
                }
                if (musicSelectView != null && filePath != null) {
                    ArrayList<String> files = new ArrayList<>();
                    files.add(filePath);
                    musicSelectView.setLocalSdMusicList(files);
                }
            }
        } else if (resultCode == 2007) {
            // Result 2007 reloads the current file into the video view and registers this activity
            // again as its prepared listener.
            videoView.setVideoPath(videoPath);
            videoView.setOnPreparedListener(this);
        }else if (resultCode == 2008) {
            finish();
        }else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("filePath");
            int s = data.getIntExtra("startTime", 0);
            int e = data.getIntExtra("endTime", 0);
            // startTime and endTime default to 0 when the result omits them.
            applyAudioTrim(path, s, e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        // Video and audio are paused before the picker opens so neither keeps playing behind it.
        switch (v.getId()) {
            case R.id.ly_change_music: {
                videoView.pause();
                audioPlayer.pause();
                showMusicSelector();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById needs super.onCreate to have set the content view first, or changeMusicView
        // would be null here.
        View changeMusicView = findViewById(R.id.ly_change_music);
        changeMusicView.setOnClickListener(this);
        // The change-music button is made visible only when a video path is set.
        if (videoPath != null) {
            changeMusicView.setVisibility(View.VISIBLE);
        }
        mHandler = new Handler();
        audioPath = getIntent().getStringExtra("audio_path");
        audioStartMs = getIntent().getIntExtra("audio_start_ms", 0);
        // The end defaults to -1, the same default isSameAudio uses when comparing.
        audioEndMs = getIntent().getIntExtra("audio_end_ms", -1);
        audioPlayer = new MusicPlayer();
        if ("0".equals(AdConfig.getInstance().getRecordBackAdShow(this)) && !AdConfig.getInstance().isNoorganicShow(this)) {

        } else {
            initEmptyState();
        }
    }
    private void initEmptyState() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        audioPlayer = null;
         if (mHandler != null) {
            // Dropping pending callbacks keeps PreviewInitRunnable or the error cleanup from
            // running after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the inline selector is open; otherwise the default handling
        // applies.
        if (!(keyCode != KeyEvent.KEYCODE_BACK || musicSelectView == null)) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        if (musicSelectView != null) {
            musicSelectView.pauseMusic();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Muting the video's own track leaves only audioPlayer audible once new music is chosen;
        // the superclass handling is skipped while the inline selector is open.
        if (!audioUnchanged) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
        if (musicSelectView == null) {
            super.onPrepared(mediaPlayer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // shutdownNow interrupts a running encode; the checks skip executors that were never
        // created or have already stopped.
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }

    /**
     * Runs on the executor thread: the EncodeRunner reports back through onEncodeFinished, the
     * audio encoder reads videoPath2 within audioStartMs to audioEndMs, the video encoder reads
     * videoPath, and start() begins encoding.
     */
    @Override
    public void run() {
        try {
            EncodeRunner additionalEncodeRunner = new EncodeRunner(PreviewActivity.this);
            additionalEncodeRunner.setOnEncodeListener(PreviewActivity.this);
            AudioEncoder audioEncoder = new AudioEncoder(additionalEncodeRunner, additionalEncodeRunner, MediaType.MEDIA_PUSH, videoPath2, false, this);
            audioEncoder.setRange(audioStartMs, audioEndMs);

            VideoEncoder videoEncoder = new VideoEncoder(additionalEncodeRunner, additionalEncodeRunner, MediaType.MEDIA_PUSH, videoPath);
            additionalEncodeRunner.start();

        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the progress dialog is removed back on the main thread, where
            // fragment transactions belong.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    initVideoView();
                }
            });
        }
    }

    /** Saving waited for the encoding (showSaveDialog with new music): the new file plays and is saved now. */
    final void startPlay() {
        videoView.setVideoPath(videoPath);
        videoView.start();
        showSaveDialog();
    }

    /** Sharing waited for the encoding (shareOrSave with new music): the new file is saved now. */
    final void startReversePlay() {
        scanMediaFile(videoPath);
        super.shareOrSave();
    }

    final void applyAudioTrim(String newAudioPath, int startMs, int endMs) {
        // isSameAudio compares with the intent's original range, not the fields: if the intent
        // gave track A with 0 and -1, picking A with 0 and -1 counts as unchanged and the video
        // only resumes, while A with 0 and 5000 counts as changed.
        audioUnchanged = isSameAudio(newAudioPath, startMs, endMs);
        if (audioUnchanged) {
            videoView.resume();
        } else {
            videoPath2 = newAudioPath;
            audioStartMs = startMs;
            audioEndMs = endMs;
            // The player is trimmed to the chosen range and told the video's duration, and the
            // video restarts at 0 with this activity as prepared listener so onPrepared mutes it.
            audioPlayer.init(PreviewActivity.this, newAudioPath, false, startMs, endMs);
            audioPlayer.setDuration(videoView.getDuration());
            audioPlayer.start();
            videoView.seekTo(0);
            videoView.setOnPreparedListener(PreviewActivity.this);
            videoView.resume();
            new File(newAudioPath).getName();
        }
    }

    @Override
    public void onEncodeFinished(String videoPath) {
        // The parameter shadows the field: the old file at this.videoPath is deleted before the
        // field takes the encoded path.
        deleteVideoFile(this.videoPath);
        this.videoPath = videoPath;
        // From here on isSameAudio compares against the track now in the encoded video.
        audioPath = videoPath2;
        audioPlayer.stop();
        if (mHandler != null) {
            // PreviewInitRunnable runs on the main thread through mHandler; if the handler is null
            // nothing follows the encode.
            mHandler.post(new PreviewInitRunnable(this));
        }
    }

    @Override
    protected void showExitDialog() {
        super.showExitDialog();
    }

    /**
     * True only when the path equals audioPath and both range ends equal the intent extras, read
     * with the defaults 0 and -1.
     */
    private boolean isSameAudio(String newAudioPath, int startMs, int endMs) {
        return TextUtils.equals(newAudioPath, audioPath) && startMs == getIntent().getIntExtra("audio_start_ms", 0) && endMs == getIntent().getIntExtra("audio_end_ms", -1);
    }
}
