/*
 * Runs ShareActivity under Robolectric, from the intent it is launched with to the views and
 * results it shows. Each test puts either a VideoConvertParam or a plain file path in the intent,
 * runs setup, and then drives the main looper by hand. The first test registers a fake AVC
 * encoder, starts by hand the ConvertService that the activity asked for, and polls until the
 * saved panel appears. The other tests cover an audio save in both states and a stored
 * recommendation config; RecConfigManager's static instance is cleared before and after that test.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovio.videoeffect.ui.QuitDialogFragment;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.ixvoro.slideshow.rec.RecConfigManager;
import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the PNG slides, show.mp4
     * and cut.wav never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The slideshow's share: two slides to encode, started for result 2007 with param and isSaved=false.
    @Test
    public void showsProgressThenTheSavedVideoAndReturnsIsSaved() throws Exception {
        // Frame size for a 4:2:0 layout at the 64x64 output: 64*64 = 4096 luma bytes plus half
        // that for chroma, so 4096*3/2 = 6144 bytes.
        int frameBytes = 64 * 64 * 3 / 2;
        // Registers an encoder for AVC whose input and output buffers both hold one such frame and
        // which copies each input buffer to the output unchanged, so encoding finishes without a
        // real codec.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        VideoConvertParam param = new VideoConvertParam();
        param.mSrcLists = new ArrayList<VideoImageRes>();
        // Two slides in two solid colours, so their frames differ.
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            // The 40x30 source differs from the 64x64 output set below.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = folder.newFile();
            FileOutputStream out = new FileOutputStream(file);
            // The stream is closed before the path is handed to the slide, so the PNG is complete
            // when it is read.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            VideoImageRes slide = new VideoImageRes();
            slide.setMediaItem(new ImageMediaItem(file.getPath()));
            // Each slide lasts 400 ms, which keeps the encode short.
            slide.setDuration(400);
            // Each slide gets its own copy() of the transition resource at index 0.
            slide.setTransRes(TransManager.getInstance(RuntimeEnvironment.getApplication()).getRes(0).copy());
            param.mSrcLists.add(slide);
        }
        param.outputWidth = 64;
        param.outputHeight = 64;
        // The output goes to the temporary folder; it is later checked by its name suffix and by
        // being non-empty.
        param.outputFileName = new File(folder.getRoot(), "show.mp4").getPath();
        // With isSaved false the screen starts in the saving state, which the next asserts check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("param", param).putExtra("isSaved", false);

        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        ShareActivity activity = controller.get();
        TextView progress = (TextView) activity.findViewById(R.id.save_progree);
        // Before the service has done any work, the progress label reads "0%" and the saving panel
        // is visible.
        assertEquals("0%", progress.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveing_info).getVisibility());

        // 100 ms later the screen asks for the service; it runs as Android would start it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Robolectric records startService calls but does not run services, so the test takes the
        // recorded intent and builds the service itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ConvertService.class.getName(), service.getComponent().getClassName());
        // Calls onStartCommand with flags 0 and start id 1 on this thread.
        Robolectric.buildService(ConvertService.class, service).create().startCommand(0, 1);
        boolean sawProgress = false;
        // Polls for at most 3000 x 10 ms = 30 s. Each sleep gives the encoding threads time to
        // run, and each idle delivers their posted updates to the views.
        for (int i = 0; i < 3000 && activity.findViewById(R.id.saved_info).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            String text = progress.getText().toString();
            // Only a value other than the starting 0% and the 99% counts, so this proves the label
            // changed partway through the encode.
            sawProgress |= !text.equals("0%") && !text.equals("99%");
        }
        assertTrue(sawProgress);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saved_info).getVisibility());
        // The path label puts the folder and the file name on separate lines, so it must end with
        // a slash, a newline and "show.mp4".
        assertTrue(((TextView) activity.findViewById(R.id.save_path)).getText().toString().endsWith("/\nshow.mp4"));
        assertTrue(new File(param.outputFileName).length() > 0);

        // Back, then yes: the slideshow gets 2007 with isSaved.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets the quit dialog's fragment transaction commit; otherwise findFragmentByTag
        // would not find it yet.
        shadowOf(Looper.getMainLooper()).idle();
        ((QuitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                QuitDialogFragment.class.getName())).getDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(activity.isFinishing());
        // 2007 is also the request code SlideShowActivity uses to start this screen, as the
        // slideshow test checks.
        assertEquals(2007, shadowOf((Activity) activity).getResultCode());
        assertTrue(shadowOf((Activity) activity).getResultIntent().getBooleanExtra("isSaved", false));
    }

    // An audio cut (mode 2) is labelled as audio while it saves; once saved, the picture opens the player dialog.
    @Test
    public void anAudioSaveIsLabelledAudioAndPlaysInItsDialog() throws Exception {
        // There are no slides; procMode 2 alone makes the screen label the save as audio.
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 2;
        // newFile creates an empty cut.wav, so the output path exists.
        param.outputFileName = folder.newFile("cut.wav").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("param", param);
        ShareActivity saving = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("Saving the audio… 0%", ((TextView) saving.findViewById(R.id.save_info)).getText().toString());

        // ShadowMediaPlayer only prepares sources it knows. This registers the data source built
        // from Uri.parse of the output path, with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(param.outputFileName)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // putExtra changes the same intent, so this second activity starts in the saved state with
        // the same param.
        ShareActivity saved = Robolectric.buildActivity(ShareActivity.class, intent.putExtra("isSaved", true)).setup().get();
        saved.findViewById(R.id.video_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog player = ShadowDialog.getLatestDialog();
        // The registered 3000 ms appears as "00:03".
        assertEquals("00:03", ((TextView) player.findViewById(R.id.curTimeView)).getText().toString());
        player.findViewById(R.id.audio_paly_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.previewPlayer.isPlaying());
    }

    // A saved recommendation config with a share picture: the saved file's screen shows the picture under its ad slot.
    @Test
    public void aSavedFileShowsTheRecommendedPicture() throws Exception {
        // Stores a share_native entry with rate and item_rate of 100, which RecConfigManager reads
        // once it rebuilds its instance.
        RecConfigManager.saveConfig(RuntimeEnvironment.getApplication(), "{\"share_native\":[{\"name\":\"cam\","
                + "\"target\":\"https://example.org/cam\",\"icon_link\":\"https://example.org/cam.png\",\"rate\":100,\"item_rate\":100}]}");
        // Clears the cached singleton by reflection so the next lookup reads the config just
        // saved.
        ReflectionHelpers.setStaticField(RecConfigManager.class, "instance", null);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                    .putExtra("uri", folder.newFile("clip.mp4").getPath());
            ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
            ViewGroup parent = (ViewGroup) activity.findViewById(R.id.native_parent);
            // The ad slot comes first and the recommended picture second, as an ImageView.
            assertEquals(2, parent.getChildCount());
            assertTrue(parent.getChildAt(1) instanceof ImageView);
        } finally {
            // Cleared again so that later tests do not get the instance built from this config.
            ReflectionHelpers.setStaticField(RecConfigManager.class, "instance", null);
        }
    }
}
