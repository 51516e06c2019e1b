/*
 * Lets the user reverse the span startMs..endMs of a video. onCreate reads the input path, the
 * output folder and the span from the launching intent, previews the video from startMs, binds
 * ReverseService and opens a dialog offering 480, 720 or 1080. The dialog's confirm listener gets
 * the dialog and this activity. startReverse then names a new file inside the output folder,
 * builds a VideoReverser with a ReverseEventListener and posts ReversePlayTask. The
 * package-visible fields are the state those helper listeners and tasks share with the activity,
 * and onDestroy releases the reverser and unbinds the service.
 */
package com.calnovio.videoeditor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

import org.ixvoro.mediautils.video.ReverseService;
import org.ixvoro.mediautils.video.VideoReverser;

/**
 * Reverses the part startMs..endMs of one video clip of the editor into a file of the Reverse
 * folder, at the resolution the user picks; the editor gets the file and the position to insert it.
 */
public class VideoReverseActivity extends FragmentActivity {
    static long timestamp;

    boolean cancelled;
    /**
     * Read by finishReverse: only while this is true does the editor get the reversed file back as
     * a result.
     */
    boolean succeeded;
    /**
     * True from startReverse on; while it is set the progress text shows and the back key asks
     * before leaving.
     */
    boolean reversing;
    int progress = -1;
    /**
     * Starts at 480, the same choice that performClick on the low option makes when the dialog
     * opens; the 720 and 1080 listeners overwrite it.
     */
    int resolution = 480;
    int startMs;
    int endMs;
    /**
     * Holds the target folder from the intent until startReverse replaces it with the full path of
     * the new file inside that folder.
     */
    String outputPath;
    VideoReverser videoReverser;
    ReverseService.ReverseBinder reverseBinder;
    VideoView videoView;
    View playButton;
    private String inputFile;
    private TextView progressText;
    private final ReverseServiceConnection connection = new ReverseServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_reverse);
        Intent intent = getIntent();
        inputFile = intent.getStringExtra("inputFile");
        outputPath = intent.getStringExtra("outputPath");
        startMs = intent.getIntExtra("mNowStartTime", 0);
        // Without mNowEndTime the span runs to mTotalMaxTime, and to 0 when neither extra is
        // present.
        endMs = intent.getIntExtra("mNowEndTime", intent.getIntExtra("mTotalMaxTime", 0));
        progressText = (TextView) findViewById(R.id.reverse_progress);
        playButton = findViewById(R.id.reverse_play);
        playButton.setOnClickListener(new ReversePlayClickListener(this));
        videoView = (VideoView) findViewById(R.id.reverse_video);
        videoView.setVideoPath(inputFile);
        videoView.seekTo(startMs);
        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbindService is
        // in onDestroy.
        bindService(new Intent(this, ReverseService.class), connection, Context.BIND_AUTO_CREATE);
        showResolutionDialog();
    }

    private void showResolutionDialog() {
        View content = getLayoutInflater().inflate(R.layout.dialog_reverse_resolution, null);
        final View low = content.findViewById(R.id.reverse_480);
        final View middle = content.findViewById(R.id.reverse_720);
        final View high = content.findViewById(R.id.reverse_1080);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content)
                .setOnCancelListener(new ReverseCancelListener(this)).create();
        low.setOnClickListener(new ReverseResolutionClickListener(this, low, middle, high));
        // The value is set after super.onClick returns, so 720 is what resolution holds once this
        // tap is handled.
        middle.setOnClickListener(new ReverseResolutionClickListener(this, middle, low, high) {
            public void onClick(View view) {
                super.onClick(view);
                reverseActivity.resolution = 720;
            }
        });
        high.setOnClickListener(new ReverseResolutionClickListener(this, high, low, middle) {
            public void onClick(View view) {
                super.onClick(view);
                reverseActivity.resolution = 1080;
            }
        });
        content.findViewById(R.id.reverse_confirm).setOnClickListener(new ReverseConfirmClickListener(this, dialog));
        // Marks 480 as the first choice by going through the same listener as a real tap, before
        // the dialog is shown.
        low.performClick();
        dialog.show();
    }

    void startReverse(int resolution) {
        File dir = new File(outputPath);
        dir.mkdirs();
        // The file is named reverse_<current ms>.mp4, so each run writes a new file instead of
        // overwriting an earlier one.
        outputPath = new File(dir, "reverse_" + System.currentTimeMillis() + ".mp4").getPath();
        videoReverser = new VideoReverser(inputFile, outputPath, startMs, endMs, resolution, new ReverseEventListener(this));
        reversing = true;
        updateUi();
        // The Handler binds to this thread's looper, so ReversePlayTask runs after startReverse
        // has returned and the progress text is visible.
        new Handler().post(new ReversePlayTask(this));
    }

    void updateUi() {
        progressText.setVisibility(reversing ? View.VISIBLE : View.GONE);
    }

    void updateProgress(int progress) {
        progressText.setText(getString(R.string.editor_reverse_progress, progress));
    }

    void pauseVideo() {
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    void playVideo() {
        videoView.start();
        playButton.setVisibility(View.INVISIBLE);
    }

    /** Leaves the screen; after a reverse the editor gets the new file and where to insert it. */
    void finishReverse() {
        // The duration is the span length: a span of 2000..7000 gives 5000. mInsertPos is passed
        // on from the launching intent, or -1 when it was absent.
        if (succeeded) {
            setResult(RESULT_OK, new Intent().putExtra("path", outputPath)
                    .putExtra("mInsertPos", getIntent().getIntExtra("mInsertPos", -1)).putExtra("duration", endMs - startMs));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // When no reverse is running, the screen closes at once; otherwise a dialog asks first,
        // and only its positive button's listener gets this activity.
        if (!reversing) {
            finishReverse();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.editor_reverse_stop)
                .setPositiveButton(R.string.editor_confirm, new ReverseStopDialogListener(this))
                .setNegativeButton(R.string.editor_cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        // The reverser is released before the service is unbound and is set to null, so a later
        // check of videoReverser sees that it is gone.
        if (videoReverser != null) {
            videoReverser.release();
            videoReverser = null;
        }
        unbindService(connection);
        super.onDestroy();
    }
}
