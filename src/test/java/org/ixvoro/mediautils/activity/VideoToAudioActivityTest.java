/*
 * Tests the screen that saves a video's sound. clip() writes an empty file and registers it with
 * the shadow media player as 10 s long. open() builds the activity from either a share intent or a
 * videoUri extra and lets it settle. save() drags the range bar, taps share, confirms the dialog
 * and reads the VideoConvertParam from the ShareActivity request. Every save checks procMode 1,
 * the input path and a numbered WAV name in a folder named after the app.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.time.Duration;

import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivityTest {

    /**
     * Set by clip() and read by save(), so clip() must run first.
     */
    private File clip;

    /** A 10 s clip on the device, as the media player reads it. */
    private Uri clip() throws Exception {
        clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        clip.createNewFile();
        // The shadow player reports 10000 ms and prepares with no delay, while the file itself
        // stays empty.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return Uri.fromFile(clip);
    }

    /** Opens the screen, and returns the param that "share" then "OK" hand to ShareActivity. */
    private static VideoToAudioActivity open(Intent start) {
        VideoToAudioActivity activity = Robolectric.buildActivity(VideoToAudioActivity.class, start).setup().get();
        // Runs the posted preparation so the duration is known before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the screen accepted the intent and stayed open.
        assertFalse(activity.isFinishing());
        return activity;
    }

    private VideoConvertParam save(Intent start, float dragFrom, float dragTo) {
        VideoToAudioActivity activity = open(start);
        AudioScreens.drag(activity, dragFrom, dragTo);

        activity.findViewById(R.id.ly_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        // The 100 ms idle lets the work posted after the confirm start ShareActivity before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // ShareActivity is started for a result with request code 2005.
        assertEquals(2005, share.requestCode);
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        VideoConvertParam param = share.intent.getParcelableExtra("param");
        assertEquals(1, param.procMode);
        assertEquals(clip.getPath(), param.inputFileName);
        assertFalse(param.isSaveAsMp3);
        String appName = activity.getString(R.string.app_name);
        // The name must be <storage>/<app name>/<app name>_<digits>.wav; the actual name is used
        // as the failure message.
        assertTrue(param.outputFileName, param.outputFileName.matches(
                Environment.getExternalStorageDirectory().getPath() + "/" + appName + "/" + appName + "_\\d+\\.wav"));
        return param;
    }

    @Test
    public void savesTheSoundOfASharedVideoCutToTheChosenRange() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, clip());
        // The start thumb is dragged from 0% to 20%: 2000..10000 ms of the 10 s clip.
        VideoConvertParam param = save(send, 0f, 0.2f);
        // Moving the start thumb marks the param as cut.
        assertTrue(param.cuted);
        assertEquals(2000, param.startMiSec);
        assertEquals(10000, param.endMiSec);
    }

    @Test
    public void savesTheWholeSoundOfTheVideoThatThePickerHandsOn() throws Exception {
        Intent picked = new Intent().putExtra("videoUri", clip().getPath());
        // A drag from 0 to 0 leaves the range whole, so cuted stays false and the range is
        // 0..10000 ms.
        VideoConvertParam param = save(picked, 0f, 0f);
        assertFalse(param.cuted);
        assertEquals(0, param.startMiSec);
        assertEquals(10000, param.endMiSec);
    }

    @Test
    public void tappingTheVideoPlaysAndPausesIt() throws Exception {
        VideoToAudioActivity activity = open(new Intent().putExtra("videoUri", clip().getPath()));
        View play = activity.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Each tap on the texture area toggles playback and hides or shows the play button.
        activity.findViewById(R.id.ly_texture).performClick();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.INVISIBLE, play.getVisibility());
        activity.findViewById(R.id.ly_texture).performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndLeavesOnYes() throws Exception {
        VideoToAudioActivity activity = open(new Intent().putExtra("videoUri", clip().getPath()));
        // Answering yes on the quit dialog finishes the activity.
        AudioScreens.leaveByBack(activity);
        assertTrue(activity.isFinishing());
    }
}
