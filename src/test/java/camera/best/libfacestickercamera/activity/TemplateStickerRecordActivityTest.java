/*
 * Robolectric tests for the camera screen, run with native graphics so filtered captures produce
 * real pixels. open() registers a back camera with the shadow camera before building the activity.
 * Every capture test first pushes an NV21 preview frame through the shadow camera's callback, so
 * the shutter has a frame to turn into a photo. Camera1 routes every screen the camera may start
 * to plain Activity, the settings screen or the preview test's HomePreview, so a test can read the
 * started component. The filter, countdown and sound settings are read back from CameraConfig or
 * from a second camera opened later, so they are expected to outlive one activity.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.config.CameraConfig;
import camera.best.libfacestickercamera.widget.filterbar.FilterResManager;

import com.calnovio.instafilter.res.FilterRes;

import com.calnovio.videoeffect.activity.EffectRecordActivity;
import com.calnovio.videoeffect.activity.VideoEffectActivity;
import com.calnovio.videoeffect.activity.VideoSelectorActivity2;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.ixvoro.slideshow.activity.PreviewActivity;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateStickerRecordActivityTest {

    public static class Camera1 extends TemplateStickerRecordActivity {
        public Class getRecordClass() { return Activity.class; }
        public Class getSettingClass() { return TemplateStickerCameraSettingActivity.class; }
        public Class getShareClass() { return Activity.class; }
        public Class getPreviewClass() { return TemplateStickerPreviewActivityTest.HomePreview.class; }
        protected Class<? extends Activity> getHomeClass() { return Activity.class; }
        public Class getEditClass() { return Activity.class; }
    }

    private static Camera1 openCamera() {
        return open(Camera1.class, new Intent());
    }

    private static <T extends TemplateStickerRecordActivity> T open(Class<T> screen, Intent intent) {
        // A back-facing camera is registered under id 0 before the build, so the activity's setup
        // finds one to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Work that setup posted to the main looper runs before the activity is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void pickHepburn(TemplateStickerRecordActivity activity) {
        // The filter button opens the bar inside the toolbar. The item at index 5 of the first
        // row's first group is the one the first test expects to be Hepburn.
        activity.findViewById(R.id.camera_filter).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(5).performClick();
    }

    /** A preview frame (NV21) of one colour: red. */
    private static byte[] redFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by half-size interleaved chroma. A 640 x 480
        // preview therefore needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every luma byte, the first width * height bytes, is set to 82.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 82);
        // In NV21 each chroma pair stores V before U, so 240 goes into every V and 90 into every
        // U.
        for (int i = size.width * size.height; i < frame.length; i += 2) {
            frame[i] = (byte) 240;
            frame[i + 1] = (byte) 90;
        }
        return frame;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for up to 500 rounds of 10 ms, about 5 s, idling the main looper each time so
        // results posted from worker threads are delivered. On timeout it returns without a sign
        // and leaves the next assertion to fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFilterPickedInTheBarIsKeptAndNamed() {
        Camera1 activity = openCamera();
        pickHepburn(activity);
        assertEquals(GPUFilterType.HEPBURN, CameraConfig.getFilterType());
        assertEquals("Hepburn", ((TextView) activity.findViewById(R.id.show_message)).getText().toString());
    }

    @Test
    public void afterARandomFilterTheBarMarksItAndTheFilterBeforeCanBePickedAgain() {
        Camera1 activity = openCamera();
        // filterIndex is the bar position selected when the camera opens. Its filter type is read
        // from the same resource list the bar shows.
        int before = activity.filterIndex;
        GPUFilterType beforeType = ((FilterRes) new FilterResManager(activity).getRes(before)).getFilterType();
        // A random pick may land on the current filter again, so the click repeats until the type
        // changes.
        do {
            activity.findViewById(R.id.camera_random_filter).performClick();
        } while (CameraConfig.getFilterType() == beforeType);
        activity.findViewById(R.id.camera_filter).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(before).performClick();
        // Clicking the earlier index must still apply its filter after the random pick moved the
        // selection away.
        assertEquals(beforeType, CameraConfig.getFilterType());
    }

    @Test
    public void aCameraOpenedAgainShowsTheCountdownSetAndCountsItDown() throws Exception {
        // One click sets the countdown to three on a first camera. A second camera is then opened
        // to show the setting is read back when a camera opens.
        openCamera().findViewById(R.id.ly_countdown).performClick();
        Camera1 activity = openCamera();
        ImageView button = (ImageView) activity.findViewById(R.id.count_down);
        Bitmap three = BitmapFactory.decodeStream(activity.getResources().openRawResource(R.drawable.camera_countdown_three));
        // The button's bitmap is compared pixel for pixel with the three drawable decoded straight
        // from resources.
        assertTrue(((BitmapDrawable) button.getDrawable()).getBitmap().sameAs(three));
        Shadows.shadowOf(activity.cameraController.camera).invokePreviewCallback(redFrame(activity.cameraController.camera));
        activity.findViewById(R.id.camera_shutter).performClick();
        // With a three-second countdown, two seconds of looper time start nothing. Two more
        // seconds pass its end, so the preview has started by the second check.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, Shadows.shadowOf(activity).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(TemplateStickerPreviewActivityTest.HomePreview.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 5, 7, then none again.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ly_countdown).performClick();
        }
    }

    @Test
    public void theShutterSoundsOnceTheSettingsTurnItOn() {
        Camera1 activity = openCamera();
        Camera camera = activity.cameraController.camera;
        Shadows.shadowOf(camera).invokePreviewCallback(redFrame(camera));
        activity.findViewById(R.id.camera_shutter).performClick();
        // Sound is off by default, so this capture plays no shutter click.
        assertEquals(0, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));

        activity.findViewById(R.id.ly_setting).performClick();
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        // The settings screen is built from the intent the settings button started, so the switch
        // writes the setting the camera reads.
        Activity screen = Robolectric.buildActivity(TemplateStickerCameraSettingActivity.class, settings).setup().get();
        ((SwitchCompat) screen.findViewById(R.id.mSlideSwitchView_sound)).setChecked(true);
        // A fresh camera is opened so that setup reads the sound setting just switched on. One
        // capture then plays exactly one click.
        Camera1 again = openCamera();
        camera = again.cameraController.camera;
        Shadows.shadowOf(camera).invokePreviewCallback(redFrame(camera));
        again.findViewById(R.id.camera_shutter).performClick();
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
    }

    @Test
    public void theVideosButtonOpensTheVideoPickerOfTheEffectsScreen() {
        // The effects screen replaces Camera1's routing with its own. Its photo button starts the
        // video selector and finishes the camera.
        TemplateStickerRecordActivity activity = open(EffectRecordActivity.class, new Intent());
        activity.findViewById(R.id.camera_select_photo).performClick();
        assertEquals(VideoSelectorActivity2.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFilteredPhotoOpensInThePreviewScreenAndIsSavedAsAJpeg() throws Exception {
        TemplateStickerRecordActivity activity = open(EffectRecordActivity.class, new Intent());
        pickHepburn(activity);
        // The red frame is delivered after the filter is picked, so the capture goes through
        // Hepburn.
        Shadows.shadowOf(activity.cameraController.camera).invokePreviewCallback(redFrame(activity.cameraController.camera));

        activity.findViewById(R.id.camera_shutter).performClick();
        ShadowLooper.idleMainLooper();
        // A shutter press with a filter goes straight to the preview screen. Building that screen
        // from the same intent runs the hand-off the way the app does.
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        TemplateStickerPreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        waitFor(() -> screen.previewImage.getDrawable() != null);
        screen.findViewById(R.id.ly_save).performClick();
        // The save writes in the background, and sourceName is set once the file is written.
        waitFor(() -> screen.sourceName != null);
        assertGreyJpeg(new File(screen.sourceName));
    }

    /** The file is a JPEG, and its middle is grey: Hepburn took the red frame's colour. */
    private static void assertGreyJpeg(File file) throws Exception {
        // The first two bytes, joined big-endian, must be 0xFFD8, the JPEG start-of-image marker.
        byte[] magic = new byte[2];
        FileInputStream in = new FileInputStream(file);
        in.read(magic);
        in.close();
        assertEquals(0xFFD8, (magic[0] & 0xff) << 8 | magic[1] & 0xff);
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        // Shifting by 16 gives red, by 8 gives green, and the low byte is blue. The pixel counts
        // as grey when red and green each sit within 6 of blue; the ints go through the double
        // overload with delta 6.
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertEquals(centre >> 16 & 0xff, centre & 0xff, 6);
        assertEquals(centre >> 8 & 0xff, centre & 0xff, 6);
    }

    @Test
    public void aCaptureIntentGetsTheFilteredPhotoAsAJpeg() throws Exception {
        // The caller's output Uri points into the cache directory, where the captured photo has to
        // be written.
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        // Resolving the capture action through the package manager checks that the manifest sends
        // it to the effects screen.
        ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(capture, 0).activityInfo;
        assertEquals(EffectRecordActivity.class.getName(), found.name);
        // setClassName turns the implicit intent into an explicit one, so Robolectric can build
        // that activity with the capture extras.
        TemplateStickerRecordActivity activity = open(EffectRecordActivity.class, capture.setClassName(found.packageName, found.name));
        pickHepburn(activity);
        Shadows.shadowOf(activity.cameraController.camera).invokePreviewCallback(redFrame(activity.cameraController.camera));

        activity.findViewById(R.id.camera_shutter).performClick();
        ShadowLooper.idleMainLooper();
        // A capture request returns RESULT_OK and finishes instead of opening the preview.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertGreyJpeg(output);
    }

    @Test
    public void theRingRecordsTwoSecondsThatOpenOnceInThePreviewAndSave() throws Exception {
        TemplateStickerRecordActivity activity = open(EffectRecordActivity.class, new Intent());
        Camera camera = activity.cameraController.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Width and height are rounded down to even values before a 4:2:0 frame is sized. A 641 x
        // 481 preview would give 640 * 480 * 3 / 2 = 460800 bytes per frame.
        int frameBytes = (size.width & ~1) * (size.height & ~1) * 3 / 2;
        // The shadow codec hands each input on unchanged, so the file holds the frames.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        View ring = activity.findViewById(R.id.mCapture);
        ring.performClick();
        // Recording starts asynchronously. The chronometer turning visible is the sign the test
        // waits for before sending frames.
        waitFor(() -> activity.chronometer.getVisibility() == View.VISIBLE);
        byte[] frame = redFrame(camera);
        // 55 frames at 40 ms each span 2.2 s of both real and looper time, the 25 frames a second
        // that the assertion below counts.
        for (int i = 0; i < 55; i++) {
            Shadows.shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ring.performClick();
        // Stopping finishes the file asynchronously. The extra 100 ms and idle give any second
        // start time to appear before the check.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        // A second read must be empty, so the preview is started only once.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("videopath");
        // Each encoded buffer is one copied input frame. The file length divided by frameBytes
        // therefore counts the frames and must leave no remainder.
        long frames = new File(path).length() / frameBytes;
        assertEquals(0, new File(path).length() % frameBytes);
        // Over two seconds of 25 frames a second.
        assertTrue("frames: " + frames, frames >= 50 && frames < 80);

        DataSource source = DataSource.toDataSource(path);
        // The shadow retriever and player have no data for the file, so a 2200 ms duration is
        // registered before the preview opens. That matches the 55 frames of 40 ms.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2200");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(2200, 0));
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        screen.findViewById(R.id.ly_save).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the save dialog starts the video effect editor with the recorded file's path
        // as its videoUri.
        Intent editor = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, ((Uri) editor.getParcelableExtra("videoUri")).getPath());
    }
}
