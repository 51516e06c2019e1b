/*
 * Drives AudioEditorActivity on a 10 s WAV file under Robolectric's fake MediaPlayer. The tests
 * cover trimming with the range thumbs, saving through the share dialog into ShareActivity, the
 * play button, playing only the selection, and leaving by the back key. openEditor() writes the
 * file, registers its duration with ShadowMediaPlayer so the player can prepare it, and starts the
 * editor as the picker does.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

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
public class AudioEditorActivityTest {

    private File song;

    /** Opens the editor on a 10 s WAV file, as the picker and the home screen start it. */
    private AudioEditorActivity openEditor() throws Exception {
        song = WavFile.write(new File(Environment.getExternalStorageDirectory(), "Music/song.wav"), 10000);
        // MediaInfo(10000, 0) gives the player a 10000 ms duration and no preparation delay, so
        // the editor can read the length during setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent start = new Intent().putExtra("AudioPath", song.getPath()).putExtra("ProcMode", 2);
        return Robolectric.buildActivity(AudioEditorActivity.class, start).setup().get();
    }

    @Test
    public void trimsTheAudioAndSavesTheRangeThroughTheShareScreen() throws Exception {
        AudioEditorActivity activity = openEditor();
        assertFalse(activity.isFinishing());
        assertEquals("00:10", ((TextView) activity.findViewById(R.id.totalTimeView)).getText().toString());

        // The end thumb is dragged from 100% to 50%: 0..5000 ms of the 10 s file.
        AudioScreens.drag(activity, 1f, 0.5f);
        // The share dialog is posted to the main looper, so the looper is idled before
        // ShadowDialog can return it.
        activity.findViewById(R.id.ly_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_to_mp3).performClick();
        dialog.findViewById(R.id.positiveButton).performClick();
        // 100 ms of looper time lets the save step start ShareActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(260, share.requestCode);
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertFalse(share.intent.getBooleanExtra("isSaved", true));
        VideoConvertParam param = share.intent.getParcelableExtra("param");
        assertEquals(2, param.procMode);
        assertEquals(song.getPath(), param.inputFileName);
        assertTrue(param.cuted);
        assertEquals(0, param.startMiSec);
        // The range is 0..5000 ms because only the end thumb moved, to 50% of 10000 ms.
        assertEquals(5000, param.endMiSec);
        assertTrue(param.isSaveAsMp3);
        String appName = activity.getString(R.string.app_name);
        // The output name is "<app name>_<digits>.mp3" in a folder named after the app at the root
        // of external storage.
        assertTrue(param.outputFileName, param.outputFileName.matches(
                Environment.getExternalStorageDirectory().getPath() + "/" + appName + "/" + appName + "_\\d+\\.mp3"));

        // ShareActivity answers that the file is saved: sharing again shows the same file.
        shadowOf(activity).receiveResult(share.intent, 2007, new Intent().putExtra("isSaved", true));
        activity.findViewById(R.id.ly_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(again.getBooleanExtra("isSaved", false));
        assertEquals(param.outputFileName, ((VideoConvertParam) again.getParcelableExtra("param")).outputFileName);
    }

    @Test
    public void thePlayButtonPlaysAndPauses() throws Exception {
        AudioEditorActivity activity = openEditor();
        activity.findViewById(R.id.playBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.findViewById(R.id.playBtnImg).isSelected());
        // 1500 ms of looper time reads as "00:01", so partial seconds are cut rather than rounded
        // up.
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.currentTimeView)).getText().toString());

        activity.findViewById(R.id.playBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.findViewById(R.id.playBtnImg).isSelected());
    }

    @Test
    public void playingTheSelectionStopsAtItsEnd() throws Exception {
        AudioEditorActivity activity = openEditor();
        // The start moves to 20% = 2000 ms and the end to 50% = 5000 ms.
        AudioScreens.drag(activity, 0f, 0.2f);
        AudioScreens.drag(activity, 1f, 0.5f);

        activity.findViewById(R.id.playCutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.playBtnImg).isSelected());
        // Playing from 2000 ms needs 3000 ms to reach the 5000 ms end, so 4000 ms of looper time
        // lets the stop happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));

        assertFalse(activity.findViewById(R.id.playBtnImg).isSelected());
        assertFalse(activity.mediaPlayer.isPlaying());
        // The 200 ms progress tick that first passes 5000 ms pauses it.
        int position = activity.mediaPlayer.getCurrentPosition();
        assertTrue("stopped at " + position, position > 5000 && position < 5400);
    }

    @Test
    public void backAsksBeforeLeavingAndLeavesOnYes() throws Exception {
        AudioEditorActivity activity = openEditor();
        // The test passes only if the activity is finishing once leaveByBack returns.
        AudioScreens.leaveByBack(activity);
        assertTrue(activity.isFinishing());
    }
}
