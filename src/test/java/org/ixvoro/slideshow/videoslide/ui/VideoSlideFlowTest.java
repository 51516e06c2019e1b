/*
 * Drives the video-slide template flow end to end under Robolectric. A local server serves one
 * template folder. The library screen lists it, and the preview screen downloads it and then opens
 * the picker in mode 3 with the template's path and picture count. Picked photos go through the
 * picker into VideoSlideActivity, which plays the template from config.json and lets a photo in
 * its row be swapped through the picker again. On save it hands a VideoConvertParam to the share
 * screen, whose ConvertService writes an MP4 through a shadow encoder. The shared CONFIG template
 * is 64 by 64 and 3 s long at 25 fps, and it decides the frame colours the tests expect.
 */
package org.ixvoro.slideshow.videoslide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.data.VideoSlideLoader;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.media.MediaItemRes;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

/** Video-slide templates: the served list to preview, download and the picker in mode 3, and the picked photos played in the template and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSlideFlowTest {

    /**
     * Serves its folders over a local server; the loader finds the list's URL through a system
     * property.
     */
    @Rule
    public ServerRule folder = new ServerRule();

    @After
    public void clearSetting() {
        // The property is process-wide, so it is cleared after each test; the failed-view test
        // relies on no list being set.
        System.clearProperty(VideoSlideLoader.CONFIG_SETTING);
    }

    @Test
    public void aServedTemplateIsListedDownloadedAndCreateOpensThePicker() throws Exception {
        // Downloads land under this root, and the bean_path expected at the end is built from it.
        HomeFlowConfig.rootPath = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        // Each folder under the served root is one template, listed under the folder's name.
        File served = folder.newFolder("Wedding");
        Files.write(new File(served, "config.json").toPath(), CONFIG.getBytes("UTF-8"));
        Files.write(new File(served, "video.mp4").toPath(), new byte[] {1});
        Files.write(new File(served, "preview.mp4").toPath(), new byte[] {1});
        // Set before the library screen is built, because the screen starts fetching the list as
        // soon as it is set up.
        System.setProperty(VideoSlideLoader.CONFIG_SETTING, folder.server.address() + "/videoslide/list");

        final VideoSlideLib lib = Robolectric.buildActivity(VideoSlideLib.class).setup().get();
        // The list arrives asynchronously, so the test polls until one item is in.
        waitFor(() -> lib.adapter.getItemCount() == 1);
        RecyclerView list = (RecyclerView) lib.findViewById(R.id.slide_lib_data);
        // A RecyclerView has no child views until it is measured and laid out, so it is given a
        // 480 by 800 size directly.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Wedding", ((TextView) list.getChildAt(0).findViewById(R.id.slide_lib_item_name)).getText().toString());
        list.getChildAt(0).performClick();
        // The row click starts the preview screen, and that same Intent is used to build the
        // screen next.
        Intent preview = Shadows.shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoSlidePreview.class.getName(), preview.getComponent().getClassName());

        VideoSlidePreview screen = Robolectric.buildActivity(VideoSlidePreview.class, preview).setup().get();
        final TextView action = (TextView) screen.findViewById(R.id.slide_pre_progress_txt);
        // Before the download the action view reads Download; once the download is done it reads
        // Create, and a click then starts the picker.
        assertEquals("Download", action.getText().toString());
        action.performClick();
        waitFor(() -> action.getText().toString().equals("Create"));
        action.performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(TemplateMultiVideoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The count of 2 matches the two layers in CONFIG, which take pictures 0 and 1.
        assertEquals(3, pick.getIntExtra("menu_mode", 0));
        // The path is root, package name, then videoslide and the template's name.
        assertEquals(HomeFlowConfig.rootPath + lib.getPackageName() + "/videoslide/Wedding", pick.getStringExtra("bean_path"));
        assertEquals(2, pick.getIntExtra("maxCount", 0));
    }

    @Test
    public void thePreviewsShareButtonSaysItSharesTheAppAndDoes() {
        // A bean carrying only a name is enough to open the preview for the share button.
        VideoSlideNetBean bean = new VideoSlideNetBean();
        bean.setName("Wedding");
        VideoSlidePreview screen = Robolectric.buildActivity(VideoSlidePreview.class, new Intent().putExtra("slide_preview", bean)).setup().get();
        TextView share = (TextView) screen.findViewById(R.id.slide_pre_share);
        assertEquals("Share the app", share.getText().toString());
        share.performClick();
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        // The share click goes through a chooser, which wraps the ACTION_SEND Intent in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void withoutAListTheLibraryShowsItsFailedView() throws Exception {
        // No list setting is made here, so the library ends on its failed view with an empty
        // adapter.
        final VideoSlideLib lib = Robolectric.buildActivity(VideoSlideLib.class).setup().get();
        waitFor(() -> lib.failedView.getVisibility() == View.VISIBLE);
        assertEquals(0, lib.adapter.getItemCount());
    }

    private static File dir() {
        // mkdirs does nothing when the folder already exists, so every helper can call dir.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Wedding");
        dir.mkdirs();
        return dir;
    }

    /** A photo of one colour in the template's folder, as the picker lists it. */
    private static MediaItemRes photo(String name, int color) throws Exception {
        File photo = new File(dir(), name + ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // A single colour lets the frame checks tell the photos apart by one pixel.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new MediaItemRes(Uri.fromFile(photo), photo.getPath(), false, 0);
    }

    /** The template on the device, filled in the picker (mode 3) with the photos, played. */
    private static VideoSlideActivity play(List<MediaItemRes> items) throws Exception {
        // The config is written next to the photos, and that folder's path is what the picker gets
        // as bean_path.
        FileOutputStream config = new FileOutputStream(new File(dir(), "config.json"));
        config.write(CONFIG.getBytes("UTF-8"));
        config.close();
        Intent pick = new Intent().putExtra("menu_mode", 3).putExtra("bean_path", dir().getPath()).putExtra("maxCount", 2);
        TemplateMultiVideoSelectorActivity selector = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, pick).setup().get();
        // Calling onSelectFinished directly delivers the picks as a confirmed choice, and the
        // picker then starts VideoSlideActivity.
        selector.onSelectFinished(null, items);
        Intent play = Shadows.shadowOf(selector).getNextStartedActivity();
        assertEquals(VideoSlideActivity.class.getName(), play.getComponent().getClassName());
        VideoSlideActivity slide = Robolectric.buildActivity(VideoSlideActivity.class, play).setup().get();
        // Runs whatever setup posted to the main looper before the screen is returned.
        ShadowLooper.idleMainLooper();
        return slide;
    }

    @Test
    public void aTemplateWhoseConfigIsCutShortClosesTheScreen() throws Exception {
        // Only the first 40 characters of CONFIG are written, so the JSON ends mid-object and
        // cannot be parsed.
        Files.write(new File(dir(), "config.json").toPath(), CONFIG.substring(0, 40).getBytes("UTF-8"));
        VideoSlideActivity slide = Robolectric.buildActivity(VideoSlideActivity.class,
                new Intent().putExtra("bean_path", dir().getPath())).setup().get();
        ShadowLooper.idleMainLooper();
        // The activity finishes itself instead of playing a template it could not read.
        assertTrue(slide.isFinishing());
    }

    @Test
    public void aPhotoTappedInTheRowGivesItsPlaceToTheOnePicked() throws Exception {
        VideoSlideActivity slide = play(Arrays.asList(photo("red", Color.RED), photo("blue", Color.BLUE)));
        RecyclerView photos = (RecyclerView) slide.findViewById(R.id.slide_image_list);
        // Plain 480 and 200 are read as measure specs in UNSPECIFIED mode; the layout call then
        // fixes the size.
        photos.measure(480, 200);
        photos.layout(0, 0, 480, 200);
        assertEquals(2, photos.getChildCount());
        // Tapping the first photo in the row starts the picker for a result, to replace that
        // photo.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(slide).getNextStartedActivityForResult();
        TemplateMultiVideoSelectorActivity picker = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, pick.intent).setup().get();
        MediaItemRes green = photo("green", Color.GREEN);
        picker.onItemClick(green, null);
        // The result goes back with the picker's result code and null data. Afterwards green holds
        // slot 0 and blue keeps slot 1.
        Shadows.shadowOf(slide).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(), null);
        assertEquals(Arrays.asList(green.getPath(), dir().getPath() + "/blue.png"), slide.slideBean.picPath);
        final GPUImageView player = (GPUImageView) slide.findViewById(R.id.video_texture);
        // paused, so that the template's own playing does not carry the seek on to its end
        slide.imageShowView.pausePlayback();
        slide.imageShowView.seekTo(750);
        // At 750 ms the first layer is halfway from x 0 to 32, so its 32-wide picture covers x 16
        // to 47. That leaves x 8 black and x 40 on the new green photo.
        waitFor(() -> shows(player, Color.BLACK, Color.GREEN));
    }

    @Test
    public void pickedPhotosFillTheTemplateThatPlays() throws Exception {
        List<MediaItemRes> items = Arrays.asList(photo("photo0", Color.RED), photo("photo1", Color.BLUE));
        final VideoSlideActivity slide = play(items);
        assertFalse(slide.isFinishing());
        assertEquals(Arrays.asList(items.get(0).getPath(), items.get(1).getPath()), slide.slideBean.picPath);
        // The time bar and the end label take the template's 3 s.
        final ProgressBar bar = (ProgressBar) slide.findViewById(R.id.slide_video_progress);
        // The bar's maximum is the template's duration in milliseconds.
        assertEquals(3000, bar.getMax());
        assertEquals("00:03", ((TextView) slide.findViewById(R.id.video_slide_d_e)).getText().toString());
        // It plays to the template's end (the render thread's sleeps run on the test's clock).
        waitFor(() -> slide.startText.getText().toString().equals("00:03"));

        // The player shows the template's 64 x 64 frames: the red photo half wide, moving right
        // over black, then the blue one filling it.
        final GPUImageView player = (GPUImageView) slide.findViewById(R.id.video_texture);
        // Seeks back from the end; the 750 ms frame shows the red photo at x 16 to 47, as traced
        // above.
        slide.imageShowView.seekTo(750);
        waitFor(() -> shows(player, Color.BLACK, Color.RED));
        // A tap plays on from there to the end.
        assertEquals("00:00", slide.startText.getText().toString());
        assertEquals(750, bar.getProgress());
        // Tapping the show view plays on from 750 ms.
        slide.findViewById(R.id.video_slide_show_view).performClick();
        waitFor(() -> slide.startText.getText().toString().equals("00:03"));
        // 2250 ms falls in the second layer (1500 to 3000 ms), which fills the whole 64 by 64
        // frame with the blue photo.
        slide.imageShowView.seekTo(2250);
        waitFor(() -> shows(player, Color.BLUE, Color.BLUE));
        // The player shows the whole square frame, fitted and centred, black beside it (the
        // player is a little wider than high).
        Bitmap screen = Bitmap.createBitmap(player.getWidth(), player.getHeight(), Bitmap.Config.ARGB_8888);
        player.draw(new Canvas(screen));
        // The fitted square's side is the player's height, and half the spare width lies on each
        // side.
        int side = player.getHeight();
        int left = (player.getWidth() - side) / 2;
        // Two pixels in from the square's corners are blue, and two pixels left of the square is
        // black.
        assertEquals(Color.BLUE, screen.getPixel(left + 2, 2));
        assertEquals(Color.BLUE, screen.getPixel(left + side - 3, side - 3));
        assertEquals(Color.BLACK, screen.getPixel(left - 2, side / 2));

        // Save: the share screen gets the filled template and makes its 3 s MP4 at its size.
        int frameBytes = 64 * 64 * 3 / 2;
        // The encoder copies each input buffer to its output, so the file holds the raw frames
        // back to back.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        slide.findViewById(R.id.save_button).performClick();
        Intent share = Shadows.shadowOf(slide).getNextStartedActivity();
        // Read from the Intent, so the test knows the output file name.
        VideoConvertParam param = share.getParcelableExtra("param");
        final ShareActivity saving = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Gives the share screen 150 ms of main-looper time, in which it starts ConvertService.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // The service's Intent crosses a Parcel, as it does on a device.
        Parcel parcel = Parcel.obtain();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Robolectric does not run a started service itself, so the service is built from the
        // parcelled Intent and given one start command.
        Robolectric.buildService(ConvertService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        waitFor(() -> saving.findViewById(R.id.saved_info).getVisibility() == View.VISIBLE);
        assertTrue(param.outputFileName.endsWith(".mp4"));
        // The shadow codec keeps each NV12 frame: 75 frames of 25 a second; Y of the left and right
        // at 720 ms (black 16, red 82), then blue (41) at 2240 ms.
        byte[] video = Files.readAllBytes(new File(param.outputFileName).toPath());
        // 3000 ms at 25 fps is 75 frames.
        assertEquals(75 * frameBytes, video.length);
        // Frame 18 is at 18 × 40 = 720 ms, and 32 × 64 is the start of Y row 32. So offsets 8 and
        // 40 are the pixels that shows checks.
        assertEquals(16, video[18 * frameBytes + 32 * 64 + 8] & 0xff, 2);
        assertEquals(82, video[18 * frameBytes + 32 * 64 + 40] & 0xff, 2);
        assertEquals(41, video[56 * frameBytes + 32 * 64 + 8] & 0xff, 2);
    }

    /** Whether the player's picture is one colour on its left and another on its right. */
    private static boolean shows(GPUImageView player, int left, int right) {
        // The shown image may be null before any frame; the width check of 64 accepts only a
        // template frame.
        Bitmap shown = player.getShownImage();
        return shown != null && shown.getWidth() == 64 && shown.getPixel(8, 32) == left && shown.getPixel(40, 32) == right;
    }

    /**
     * Layer 0 puts picture 0, 32 by 64, on the first 1500 ms and moves its x from 0 to 32. Layer 1
     * fills the frame with picture 1 from 1500 to 3000 ms.
     */
    private static final String CONFIG = "{\"name\":\"Wedding\",\"resVersion\":1,\"videoWidth\":64,\"videoHeight\":64,\"duration\":3000,\"fps\":25,"
            + "\"layers\":[{\"resIndex\":0,\"endMs\":1500,\"w\":32,\"h\":64,\"x\":[0,32],\"y\":[0,0],\"pos\":[0,1]},{\"resIndex\":1,\"startMs\":1500,\"endMs\":3000,\"w\":64,\"h\":64}]}";
}
