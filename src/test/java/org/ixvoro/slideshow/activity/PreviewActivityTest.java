/*
 * Robolectric tests of PreviewActivity saving or sharing a recording after new music is picked.
 * The file() helper writes a small real file and registers it with the MediaExtractor and
 * MediaPlayer shadows, so the encoder and the players see a track of the chosen format lasting
 * 2000 ms. pickMusic stands in for the music library by delivering its result. Encoding runs on
 * the activity's executor, so each test either polls the looper for the outcome or waits on that
 * executor.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import camera.best.libfacestickercamera.R;

import com.calnovio.videoeffect.activity.VideoEffectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private static File file(String name, MediaFormat format) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The file has to exist on disk with some bytes; its media contents come only from the
        // shadows registered below.
        out.write(new byte[100]);
        out.close();
        // Registers one track of the given format with 8000 bytes of sample data, and a player
        // duration of 2000 ms with no preparation delay. A video format here makes a file without
        // sound, as the third test uses.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[8000]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    // A recording with a track picked in the music library: Save encodes the two, then confirms the new file, which alone plays the track.
    @Test
    public void saveWithNewMusicConfirmsTheEncodedVideo() throws Exception {
        File video = file("rec.mp4", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64));
        File music = file("song.m4a", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("videopath", video.getPath()).putExtra("ShareVideoActivity", ShareActivity.class.getName());
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity screen = controller.get();

        screen.findViewById(R.id.ly_change_music).performClick();
        Intent library = Shadows.shadowOf(screen).getNextStartedActivity();
        // Change Music opens the library by this action; the test then plays the library's part
        // through receiveResult.
        assertEquals("norratec.intent.action.MUSIC_LIBRARY", library.getAction());
        // The result passed to onActivityResult names the picked file with a range from 0 to 1000
        // ms.
        Shadows.shadowOf(screen).receiveResult(library, Activity.RESULT_OK,
                new Intent().putExtra("filePath", music.getPath()).putExtra("startTime", 0).putExtra("endTime", 1000));

        screen.findViewById(R.id.ly_save).performClick();
        // Polls up to 250 rounds of 20 ms (about 5 s) for the AlertDialog confirmation that the
        // save shows after encoding.
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        File[] encoded = camera.best.libfacestickercamera.util.MediaFileUtil.getOutputFile(screen, 3).getParentFile().listFiles();
        // Exactly one file in the output directory means the save wrote a single encoded video.
        assertEquals(1, encoded.length);
        // The retriever shadow only knows durations that have been registered, so the new file's
        // duration of 2000 ms is added before the confirmation is tapped.
        ShadowMediaMetadataRetriever.addMetadata(encoded[0].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(encoded[0].getPath(), ((Uri) editor.getParcelableExtra("videoUri")).getPath());
        assertTrue(encoded[0].length() > 0);

        // The encoded video carries the track: back on the screen, the track's own player stays silent.
        controller.pause().resume();
        MediaPlayer track = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "audioPlayer"), "player");
        assertTrue(track == null || !track.isPlaying());
    }

    // Shared with one new track, then saved with another: the save ends in its confirmation, not in a second share.
    @Test
    public void saveAfterSharingWithNewMusicConfirms() throws Exception {
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64);
        File video = file("rec.mp4", videoFormat);
        File music = file("song.m4a", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1));
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("videopath", video.getPath()).putExtra("ShareVideoActivity", ShareActivity.class.getName())).setup().get();
        pickMusic(screen, music, 1000);
        screen.findViewById(R.id.ly_share).performClick();
        Intent share = null;
        // Share encodes first and then starts ShareActivity, so the test polls up to about 5 s for
        // the started activity.
        for (int i = 0; i < 250 && share == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            share = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shared output is a new path the extractor shadow has no track for, so it is
        // registered as a video track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(share.getStringExtra("uri")), videoFormat, new byte[8000]);

        // A second pick with a different end, 1500 ms, so the save cannot reuse the shared result.
        pickMusic(screen, music, 1500);
        screen.findViewById(R.id.ly_save).performClick();
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The save ends in its confirmation dialog, and no second share screen is started.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    // A picked file without sound can't be encoded with the video: Save takes its progress dialog down again.
    @Test
    public void saveWithSoundlessMusicDropsTheProgress() throws Exception {
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64);
        File video = file("rec.mp4", videoFormat);
        // Registered with a video format only, so the picked "music" has no audio track.
        File music = file("clip.mp4", videoFormat);
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("videopath", video.getPath()).putExtra("ShareVideoActivity", ShareActivity.class.getName())).setup().get();
        pickMusic(screen, music, 1000);
        screen.findViewById(R.id.ly_save).performClick();
        ShadowLooper.idleMainLooper();
        // The executor is read by reflection. Waiting on an empty task submitted after the save
        // lets the encoding task finish first when the executor runs its tasks one at a time. The
        // next idle runs what it posted back, after which no fragment tagged "process" may remain.
        ExecutorService encoder = ReflectionHelpers.getField(screen, "executor");
        encoder.submit(new Runnable() {
            public void run() {
            }
        }).get();
        ShadowLooper.idleMainLooper();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("process"));
    }

    /** Change Music, and the library hands back the file's first endMs milliseconds. */
    private static void pickMusic(PreviewActivity screen, File music, int endMs) {
        // Tapping Change Music records the library intent, which receiveResult then answers.
        screen.findViewById(R.id.ly_change_music).performClick();
        Intent library = Shadows.shadowOf(screen).getNextStartedActivity();
        Shadows.shadowOf(screen).receiveResult(library, Activity.RESULT_OK,
                new Intent().putExtra("filePath", music.getPath()).putExtra("startTime", 0).putExtra("endTime", endMs));
    }
}
