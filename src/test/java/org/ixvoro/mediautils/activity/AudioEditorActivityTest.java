package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.time.Duration;

import org.ixvoro.mediautils.widget.RangeCutView;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorActivityTest {

    private static void touch(RangeCutView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void trimsTheAudioAndSavesTheRangeThroughTheShareScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File song = WavFile.write(new File(Environment.getExternalStorageDirectory(), "Music/song.wav"), 10000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent start = new Intent().putExtra("AudioPath", song.getPath()).putExtra("ProcMode", 2);
        AudioEditorActivity activity = Robolectric.buildActivity(AudioEditorActivity.class, start).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("00:10", ((TextView) activity.findViewById(R.id.totalTimeView)).getText().toString());

        // The end thumb is dragged from 100% to 50%: 0..5000 ms of the 10 s file.
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        RangeCutView cut = (RangeCutView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        cut.layout(0, 0, 1000, 100);
        float left = 10 * cut.getResources().getDisplayMetrics().density;
        float track = 1000 - 2 * left;
        touch(cut, MotionEvent.ACTION_DOWN, left + track);
        touch(cut, MotionEvent.ACTION_MOVE, left + track * 0.5f);
        touch(cut, MotionEvent.ACTION_UP, left + track * 0.5f);

        activity.findViewById(R.id.ly_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_to_mp3).performClick();
        dialog.findViewById(R.id.positiveButton).performClick();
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
        assertEquals(5000, param.endMiSec);
        assertTrue(param.isSaveAsMp3);
        String appName = activity.getString(R.string.app_name);
        assertTrue(param.outputFileName, param.outputFileName.matches(
                Environment.getExternalStorageDirectory().getPath() + "/" + appName + "/" + appName + "_\\d+\\.mp3"));
    }
}
