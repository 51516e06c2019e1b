package com.calnovio.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovio.videoeffect.widget.VideoEffectView;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The effects screen, opened as the video selector opens it with a 5 s video. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectActivityTest {

    // The effects screen as the picker opens it, with a 5 s 640x360 clip.
    private VideoEffectActivity open() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[16]);
        out.close();
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));
        return Robolectric.buildActivity(VideoEffectActivity.class,
                new Intent().putExtra("videoUri", Uri.fromFile(video))).setup().get();
    }

    @Test
    public void opensWithTheVideoAndItsPanels() throws Exception {
        VideoEffectActivity screen = open();
        assertFalse(screen.isFinishing());
        assertEquals("00:05", ((TextView) screen.findViewById(R.id.totalTimeView)).getText().toString());
        ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getChildAt(toolbar.getChildCount() - 1) instanceof VideoEffectView);

        screen.findViewById(R.id.MusicBtn).performClick();
        ShadowLooper.idleMainLooper();
        View front = toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertFalse(front instanceof VideoEffectView);
    }

    @Test
    public void shareAtAResolutionStartsTheExportWithTheCut() throws Exception {
        VideoEffectActivity screen = open();

        screen.findViewById(R.id.ly_share).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("org.ixvoro.slideshow.activity.ShareActivity", started.getComponent().getClassName());
        org.ixvoro.slideshow.save.VideoConvertParam param = started.getParcelableExtra("param");
        assertEquals(720, param.outputHeight);
    }
}
