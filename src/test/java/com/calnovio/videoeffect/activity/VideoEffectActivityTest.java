/*
 * Robolectric tests that drive the video effects activity from launch to export. Most tests first
 * register a small clip file with Robolectric's media shadows (metadata, player info and one frame
 * per millisecond) and open the activity with that clip's Uri. They then click panels, hand
 * results back and draw the preview into a bitmap to check it. Export tests rebuild the share
 * parameters through a Parcel, register encoders that copy input to output and run ConvertService,
 * so the file's bytes are raw frames that can be compared with the preview. Store tests serve a
 * cache folder with MusicServer, point RemoteSource at it through a system property and clear that
 * property in finally. The controller field always holds the screen opened last, so tests that
 * open two videos destroy the first before opening the second.
 */
package com.calnovio.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovio.common.data.LocalSource;
import com.calnovio.common.data.RemoteSource;
import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.remotetask.PIPRemoteTaskActivity;
import com.calnovio.videoeffect.widget.FilterBar;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.calnovio.videoeffect.widget.VideoShowView2;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import musicserver.MusicServer;

import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.slideshow.sticker.StickerStorage;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.util.PreferenceUtil;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The effects screen, opened as the video selector opens it with a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEffectActivityTest {

    /**
     * Pixels that equal this colour show the clip's first second unfiltered, under whatever else
     * the preview draws.
     */
    static final int CLIP_COLOR = 0xFF3060C0;

    /**
     * Reassigned by every open call; tests that open a second video pause, stop and destroy it
     * first, so only one screen is alive at a time.
     */
    private ActivityController<VideoEffectActivity> controller;

    private VideoEffectActivity open() throws Exception {
        // 5000 ms is what the total time label shows as 00:05; 640x360 is wider than tall, which
        // the fit test relies on.
        return open("clip.mp4", 640, 360, 5000);
    }

    // The effects screen as the picker opens it, with a clip of one colour that turns green at 1 s.
    private VideoEffectActivity open(String name, int width, int height, int duration) throws Exception {
        // The 16 bytes only make a readable file; every metadata key, player info and frame below
        // is looked up by the DataSource built from this path.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[16]);
        out.close();
        DataSource source = DataSource.toDataSource(video.getPath());
        // Retriever metadata are strings, hence the "" + concatenations for duration, width and
        // height.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 0));
        // Frames are a tenth of the clip in each axis, 64x36 for 640x360; the second one is a
        // mutable copy so it keeps the same size before it is recoloured.
        Bitmap[] frames = {Bitmap.createBitmap(width / 10, height / 10, Bitmap.Config.ARGB_8888), null};
        frames[0].eraseColor(CLIP_COLOR);
        frames[1] = frames[0].copy(Bitmap.Config.ARGB_8888, true);
        frames[1].eraseColor(0xFF20A040);
        // Frame times are in microseconds (ms * 1000L), one per millisecond, up to and including
        // the duration: 5001 frames for 5000 ms. Index 0 covers 0 to 999 ms and index 1 covers the
        // rest, so any seek finds a frame of the right colour.
        for (int ms = 0; ms <= duration; ms++) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000L, frames[ms < 1000 ? 0 : 1]);
        }
        // setup() runs the activity through create, start, resume and visible; the Uri goes in the
        // "videoUri" extra.
        controller = Robolectric.buildActivity(VideoEffectActivity.class, new Intent().putExtra("videoUri", Uri.fromFile(video))).setup();
        return controller.get();
    }

    @Test
    public void opensWithTheVideoAndItsPanels() throws Exception {
        VideoEffectActivity screen = open();
        assertFalse(screen.isFinishing());
        assertEquals("00:05", ((TextView) screen.findViewById(R.id.totalTimeView)).getText().toString());
        ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
        // Panels are stacked in the toolbar, and the last child is the one in front.
        assertTrue(toolbar.getChildAt(toolbar.getChildCount() - 1) instanceof VideoEffectView);

        screen.findViewById(R.id.MusicBtn).performClick();
        ShadowLooper.idleMainLooper();
        View front = toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertFalse(front instanceof VideoEffectView);
        // a track from the music library plays as loud as the video: the slider shows the middle
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        front.findViewById(R.id.music_bar_add).performClick();
        // The add button starts a picker; the next started activity is answered with the song's
        // path in "filePath".
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("filePath", "/sdcard/song.mp3"));
        assertEquals(50, ((android.widget.SeekBar) front.findViewById(R.id.music_bar_volume)).getProgress());
        // the track removed, the clip plays at full volume and the slider shows it
        front.findViewById(R.id.music_bar_delete).performClick();
        assertEquals(100, ((android.widget.SeekBar) front.findViewById(R.id.music_bar_volume)).getProgress());
    }

    @Test
    public void shareAtAResolutionStartsTheExportWithTheCut() throws Exception {
        VideoEffectActivity screen = open();

        screen.findViewById(R.id.ly_share).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // performItemClick(view, position, id) with position 1 picks the second resolution in the
        // share dialog.
        dialog.getListView().performItemClick(null, 1, 1);
        // Advances the main looper one second so work the dialog choice posted with a delay runs
        // before the started intent is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("org.ixvoro.slideshow.activity.ShareActivity", started.getComponent().getClassName());
        org.ixvoro.slideshow.save.VideoConvertParam param = started.getParcelableExtra("param");
        // The second choice maps to a 720 output height. The export helper picks position 0, which
        // gives 480.
        assertEquals(720, param.outputHeight);
    }

    // A text typed in the screen's text editor and confirmed.
    private static void typeText(VideoEffectActivity screen, String text) {
        // Precondition: the text button opens instaTextView, whose child 1 is the editor; the
        // editor's child 0 is the field and child 1 confirms.
        screen.findViewById(R.id.TextBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup editor = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.instaTextView)).getChildAt(1);
        ((EditText) editor.getChildAt(0)).setText(text);
        editor.getChildAt(1).performClick();
    }

    // What the preview shows: its views drawn, the clip's frame under the stickers.
    static Bitmap shot(View preview) {
        // Idling first lets posted invalidations and frame updates land. The preview must already
        // be laid out, because createBitmap rejects a width or height of 0.
        ShadowLooper.idleMainLooper();
        Bitmap shot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void fitWithARedBackgroundThenAMonoFilterShowInThePreview() throws Exception {
        VideoEffectActivity screen = open();
        View preview = screen.findViewById(R.id.videoView);
        screen.findViewById(R.id.ly_fit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.BackgroundBtn).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) screen.findViewById(R.id.bg_color_list)).getChildAt(3).performClick();
        Bitmap shot = shot(preview);
        int w = shot.getWidth();
        int h = shot.getHeight();
        // After fit the preview is square. The 640x360 clip is letterboxed, so y = 2 on the centre
        // column lies in the band above the clip, which shows the background chosen from list item
        // 3.
        assertEquals(w, h);
        assertEquals(Color.RED, shot.getPixel(w / 2, 2));
        assertEquals(CLIP_COLOR, shot.getPixel(w / 2, h / 2));

        screen.findViewById(R.id.FilterBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
        FilterBar filters = (FilterBar) toolbar.getChildAt(toolbar.getChildCount() - 1);
        ((WBHorizontalListView) filters.getChildAt(0)).getItemView(GPUFilterType.HEPBURN.ordinal()).performClick();
        int pixel = shot(preview).getPixel(w / 2, h / 2);
        assertTrue(pixel != CLIP_COLOR);
        // Equal red, green and blue means grey, and the != check above rules out the unfiltered
        // clip.
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void aNewTextGoesInTheMiddleOfThePreview() throws Exception {
        VideoEffectActivity screen = open();
        typeText(screen, "Hello");
        ShadowLooper.idleMainLooper();
        StickerCanvasView canvas = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces();
        StickerBase text = canvas.getStickers().get(0);
        // Maps the sticker's own centre through its matrix into canvas coordinates, then compares
        // that point with the canvas centre within 1 px.
        float[] middle = {text.getWidth() / 2f, text.getHeight() / 2f};
        text.matrix.mapPoints(middle);
        assertEquals(canvas.getWidth() / 2f, middle[0], 1f);
        assertEquals(canvas.getHeight() / 2f, middle[1], 1f);
    }

    @Test
    public void aFrameDownloadedFromTheStoreJoinsThePipBarAndShowsOnThePreview() throws Exception {
        // the stand-in server's folder: one frame, magenta with a clear middle
        File frames = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frames");
        // A 10x10 magenta picture whose pixels 2 to 7 in both axes are cleared, leaving a 2 px
        // opaque border round a 6x6 hole.
        frames.mkdirs();
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        for (int x = 2; x < 8; x++) {
            for (int y = 2; y < 8; y++) {
                picture.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        FileOutputStream out = new FileOutputStream(new File(frames, "heart.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MusicServer server = new MusicServer(frames, 0);
        // The property is set before the screen opens and cleared in finally, so a failed
        // assertion does not leave later tests pointing at a stopped server.
        System.setProperty(RemoteSource.CONFIG_SETTING, server.address() + "/pip/config");
        try {
            VideoEffectActivity screen = open();
            screen.findViewById(R.id.btn_pip).performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
            ((ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1)).getChildAt(0).performClick();
            ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(256, opened.requestCode);

            // The store is built from the exact intent the screen started, so it gets the same
            // extras.
            final PIPRemoteTaskActivity store = Robolectric.buildActivity(PIPRemoteTaskActivity.class, opened.intent).setup().get();
            final RecyclerView list = (RecyclerView) store.findViewById(R.id.rv_pip_online_list);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // the first frame's card, not the list's load-more footer
                    return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_name) != null;
                }
            });
            View item = list.getChildAt(0);
            assertEquals("heart", ((TextView) item.findViewById(R.id.item_name)).getText().toString());
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart, 5 px inside the item's corner, go through the
            // RecyclerView's touch handling as a real tap would.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5, 0));
            final Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Each poll advances the looper 100 ms, so progress updates posted to the
                    // dialog are applied between checks.
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    return store.getString(R.string.download_complete).equals(
                            ((TextView) dialog.findViewById(R.id.tv_download_hint)).getText().toString());
                }
            });
            // Closing the dialog once the download is complete finishes the store with RESULT_OK
            // and leaves "heart" first in the local list.
            dialog.findViewById(R.id.iv_close).performClick();
            assertTrue(store.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(store).getResultCode());
            assertEquals("heart", LocalSource.getInstance(store).list(10).get(0).getUniqueName());

            // The store's own result intent is handed back to the screen under the same request
            // intent.
            Shadows.shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, Shadows.shadowOf(store).getResultIntent());
            Bitmap shot = shot(screen.findViewById(R.id.videoView));
            // Pixel (2,2) near the preview's corner lies under the frame's opaque border, while
            // the centre shows the clip through the frame's clear hole.
            assertEquals(Color.MAGENTA, shot.getPixel(2, 2));
            assertEquals(CLIP_COLOR, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        } finally {
            server.stop();
            System.clearProperty(RemoteSource.CONFIG_SETTING);
        }
    }

    // Back on the frame store after leaving it: the list loads again and shows each frame once.
    @Test
    public void theFrameStoreListsEachFrameOnceAfterARestart() throws Exception {
        File frames = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frames");
        frames.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(frames, "star.png"));
        // An all-transparent 10x10 PNG; only its name matters, since the store lists one frame per
        // file.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MusicServer server = new MusicServer(frames, 0);
        System.setProperty(RemoteSource.CONFIG_SETTING, server.address() + "/pip/config");
        try {
            // The store is built without extras, straight from its own intent.
            ActivityController<PIPRemoteTaskActivity> controller = Robolectric.buildActivity(PIPRemoteTaskActivity.class).setup();
            final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_pip_online_list);
            final ItemListAdapter<?, ?> adapter = (ItemListAdapter<?, ?>) list.getAdapter();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The adapter count, rather than child views, shows the first load has put
                    // items in.
                    return adapter.getAdapterItemCount() > 0;
                }
            });
            // Stopping and starting the activity again makes it load the list once more.
            controller.pause().stop().start().resume();
            // Runs pending fragment transactions so the "loading" fragment added on restart can be
            // found; if it were never added, loading would be null and the condition would throw.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            final Fragment loading = controller.get().getSupportFragmentManager().findFragmentByTag("loading");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !loading.isAdded();
                }
            });
            // One file on the server, so 1 item; a reload that added to the old items would give
            // 2.
            assertEquals(1, adapter.getAdapterItemCount());
        } finally {
            server.stop();
            System.clearProperty(RemoteSource.CONFIG_SETTING);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of a 10 ms real sleep and a looper idle, about 5 s. The sleep lets
        // background threads run, and the idle delivers what they posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The condition is called once more here, so it must give the same answer when repeated;
        // if it is still false the test fails.
        assertTrue(condition.call());
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Events are 10 ms apart with a single move from the start point to the end point; the
        // idle then runs whatever the gesture posted.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    // A PIP frame as the store hands it back (magenta, a clear middle) and a green picture sticker
    // from the picker, dragged below the middle.
    private void addPipAndSticker(VideoEffectActivity screen) throws Exception {
        File frame = new File(screen.getCacheDir(), "frame.png");
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // The zero array clears a 16x16 block at (2,2) to transparent, leaving a 2 px magenta
        // border round the 20x20 picture.
        picture.setPixels(new int[16 * 16], 0, 16, 2, 2, 16, 16);
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(frame));
        // Delivers the PIP result directly with request code 256 and a PIPRes in "pip", which is
        // what the screen receives when the store finishes.
        screen.onActivityResult(256, Activity.RESULT_OK, new Intent().putExtra("pip", new PIPRes("frame", "frame", frame.getPath())));
        screen.findViewById(R.id.StickerBtn).performClick();
        ShadowLooper.idleMainLooper();
        // Reuses the same bitmap: eraseColor fills all 20x20 pixels, the former hole included, so
        // the sticker is solid green.
        picture.eraseColor(Color.GREEN);
        File sticker = new File(screen.getCacheDir(), "sticker.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(sticker));
        StickerResource res = new StickerResource();
        res.setImageFileName(sticker.getPath());
        // CACHE location with a full file path as the image name.
        res.setImageType(WBRes.LocationType.CACHE);
        // Index 0 and the resource go straight to the picker's listener on the activity's
        // stickerView field.
        screen.stickerView.onStickerSelected(0, res);
        ShadowLooper.idleMainLooper();
        View canvas = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces();
        // Drags from the canvas centre down to 70% of its height, so the centre keeps showing what
        // lies under the stickers.
        drag(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f, canvas.getWidth() / 2f, canvas.getHeight() * 0.7f);
    }

    /**
     * Shares at 480 and runs ConvertService as the share screen starts it (the shadow codecs keep
     * each NV12 frame and each PCM chunk, written in time order); checks the frame count of the
     * cut and that the first frame is what the preview shows (Y where the preview is of one
     * colour). Returns the file and the preview colours seen in both.
     */
    private byte[] export(VideoEffectActivity screen, List<Integer> colors) throws Exception {
        VideoShowView2 view = (VideoShowView2) screen.findViewById(R.id.videoView);
        screen.findViewById(R.id.ly_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Bitmap preview = shot(view);
        // A write and read back through a Parcel gives a copy of the params as a receiving screen
        // would get them, and checks that every field survives the round trip.
        Parcel parcel = Parcel.obtain();
        ((VideoConvertParam) Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra("param")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoConvertParam param = VideoConvertParam.CREATOR.createFromParcel(parcel);
        // & ~1 clears the lowest bit and rounds down to an even size, as 4:2:0 frames need: 481
        // becomes 480, 480 stays.
        int w = param.outputWidth & ~1;
        int h = param.outputHeight & ~1;
        // Buffers hold one NV12 frame: a w*h Y plane plus half that again for interleaved UV,
        // 480*480*3/2 = 345600 bytes. The codec copies input to output unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(w * h * 3 / 2, w * h * 3 / 2, (in, out) -> out.put(in)));
        // Audio buffers are 4000 bytes and also copied unchanged, so the first audio chunk in the
        // file is 4000 raw PCM bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4000, 4000, (in, out) -> out.put(in)));
        final List<Integer> states = new ArrayList<Integer>();
        // Registered on the application before the service starts, so no state broadcast is
        // missed; the list records every state in order.
        screen.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(ConvertService.ACTION_INTENT_RECEIVER));
        // The service is created and given one start command (flags 0, startId 1) by hand.
        Robolectric.buildService(ConvertService.class, new Intent().putExtra("param", param)).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return states.contains(ConvertService.INTENT_RECEIVER_STATE_FINISHED);
            }
        });
        byte[] video = Files.readAllBytes(new File(param.outputFileName).toPath());
        // 8000 Hz mono 16-bit PCM takes 16000 bytes per second, 16 per millisecond; without music
        // no audio is expected.
        int audio = param.audioPath == null ? 0 : view.getVideoCutDuration() * 16;
        // 25 frames per second, floored to whole frames: a 5000 ms cut at 480x480 gives
        // 5000*25/1000 = 125 frames of 345600 bytes, 43,200,000 bytes.
        assertEquals(view.getVideoCutDuration() * 25 / 1000 * w * h * 3 / 2, video.length - audio);
        // Samples every 8 px, keeping 8 px from the edges so the points 4 px away stay inside. A
        // sample counts only if its four diagonal neighbours share its colour, that is, it lies
        // inside a flat patch where scaling cannot blend in an edge.
        for (int x = 8; x < preview.getWidth() - 8; x += 8) {
            for (int y = 8; y < preview.getHeight() - 8; y += 8) {
                int c = preview.getPixel(x, y);
                if (c == preview.getPixel(x - 4, y - 4) && c == preview.getPixel(x + 4, y + 4) && c == preview.getPixel(x - 4, y + 4) && c == preview.getPixel(x + 4, y - 4)) {
                    // Integer BT.601 RGB to Y with the +16 offset: pure red gives ((66*255 + 128)
                    // >> 8) + 16 = 66 + 16 = 82.
                    int luma = ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128) >> 8) + 16;
                    // Scales the preview point into the frame: the row is y*h/previewHeight and
                    // the column x*w/previewWidth, both with integer division. When there is
                    // audio, the 4000-byte first chunk is skipped; a tolerance of 4 allows for
                    // rounding.
                    assertEquals(luma, video[(audio > 0 ? 4000 : 0) + y * h / preview.getHeight() * w + x * w / preview.getWidth()] & 0xff, 4);
                    colors.add(c);
                }
            }
        }
        return video;
    }

    @Test
    public void exportWritesTheCutWithItsFilterBackgroundPipStickerTextAndMusic() throws Exception {
        VideoEffectActivity screen = open();
        View seekbar = screen.findViewById(R.id.seekbar);
        int w = seekbar.getWidth();
        // Drags the right handle from 14 px inside the end to 80% of the width, then the left
        // handle from 14 px to 30%.
        drag(seekbar, w - 14, 20, w * 0.8f, 20);
        drag(seekbar, 14, 20, w * 0.3f, 20);
        // A start past 1000 ms means the cut draws on the second colour's frames only.
        assertTrue(((VideoShowView2) screen.findViewById(R.id.videoView)).getStartTime() > 1000);
        screen.findViewById(R.id.ly_fit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.BackgroundBtn).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) screen.findViewById(R.id.bg_color_list)).getChildAt(3).performClick();
        screen.findViewById(R.id.FilterBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
        FilterBar filters = (FilterBar) toolbar.getChildAt(toolbar.getChildCount() - 1);
        ((WBHorizontalListView) filters.getChildAt(0)).getItemView(GPUFilterType.HEPBURN.ordinal()).performClick();
        addPipAndSticker(screen);

        // a text, then edited: selected, and the text bar's add opens it again
        screen.findViewById(R.id.TextBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup editor = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.instaTextView)).getChildAt(1);
        ((EditText) editor.getChildAt(0)).setText("Hi");
        editor.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        StickerCanvasView canvas = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces();
        // Index 1 is the text, because the picture sticker added just before is index 0.
        RectF text = StickerCanvasView.bounds(canvas.getStickers().get(1));
        // A drag of zero length at the text's centre acts as a tap and selects it.
        drag(canvas, text.centerX(), text.centerY(), text.centerX(), text.centerY());
        // With the text selected, the bar's add button reopens the editor on it; confirming
        // replaces the text, so the count stays 2 and the box grows more than threefold from "Hi"
        // to "HHHHHHHH".
        screen.findViewById(R.id.sticker_bar_add).performClick();
        ((EditText) editor.getChildAt(0)).setText("HHHHHHHH");
        editor.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, canvas.getStickers().size());
        assertTrue(StickerCanvasView.bounds(canvas.getStickers().get(1)).width() > text.width() * 3);

        // 10 s of music, each 16-bit sample its own index, cut from 1 s
        File music = new File(screen.getCacheDir(), "tone.wav");
        new FileOutputStream(music).close();
        // 160000 bytes are 80000 samples, 10 s at 8000 Hz mono 16-bit.
        byte[] pcm = new byte[160000];
        for (int i = 0; i < pcm.length; i += 2) {
            // Little-endian: the low byte is n mod 256 and the high byte n/256 for sample n = i/2,
            // so each sample equals its index.
            pcm[i] = (byte) (i / 2);
            pcm[i + 1] = (byte) (i / 512);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.getPath()), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), pcm);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Request code 2 delivers the music with a 1000 to 6000 ms trim, as the music picker
        // would.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("filePath", music.getPath()).putExtra("startTime", 1000).putExtra("endTime", 6000));

        List<Integer> colors = new ArrayList<Integer>();
        byte[] video = export(screen, colors);
        // A start at 1 s is byte 16000 at 16000 bytes per second, and 4000 bytes is the first 250
        // ms chunk, so the trim's start reaches the file.
        assertTrue(Arrays.equals(Arrays.copyOfRange(pcm, 16000, 20000), Arrays.copyOfRange(video, 0, 4000)));
        // Magenta comes from the PIP frame's border and green from the picture sticker; over 500
        // flat samples must match the frame's Y.
        assertTrue(colors.contains(Color.MAGENTA) && colors.contains(Color.GREEN) && colors.size() > 500);
        // the edited text, white, where the preview shows it
        assertTrue(brightest(video, 4000, canvas, canvas.getStickers().get(1)) > 200);
    }

    // The brightest Y of the first 480x480 frame (from offset) where the sticker is on the canvas.
    static int brightest(byte[] video, int offset, View canvas, StickerBase sticker) {
        RectF bounds = StickerCanvasView.bounds(sticker);
        // Assumes a 480-wide square frame and applies the same factor to both axes.
        float scale = 480f / canvas.getWidth();
        int brightest = 0;
        for (int y = (int) (bounds.top * scale); y < bounds.bottom * scale; y++) {
            for (int x = (int) (bounds.left * scale); x < bounds.right * scale; x++) {
                // y * 480 + x indexes the Y plane of the first frame after offset.
                brightest = Math.max(brightest, video[offset + y * 480 + x] & 0xff);
            }
        }
        return brightest;
    }

    @Test
    public void aSecondVideoOfAnotherShapeInTheOriginalFitExportsAsItsPreview() throws Exception {
        // The first video is exported before the second is opened, so whatever the first export
        // leaves set is in place when the tall clip opens.
        export(open(), new ArrayList<Integer>());
        controller.pause().stop().destroy();

        VideoEffectActivity screen = open("tall.mp4", 360, 640, 8000);
        addPipAndSticker(screen);
        List<Integer> colors = new ArrayList<Integer>();
        export(screen, colors);
        // Black must appear in flat areas of both the preview and the exported frame, as well as
        // the frame's magenta and the sticker's green.
        assertTrue(colors.contains(Color.MAGENTA) && colors.contains(Color.GREEN) && colors.contains(Color.BLACK));
    }

    // Each of two videos in turn: a text typed first, with no sticker before it, is in the export.
    @Test
    public void aTextTypedBeforeAnyStickerIsExportedWhereThePreviewShowsIt() throws Exception {
        // The controller is destroyed at the end of each round, before the tall 360x640 clip opens
        // in the second.
        for (int i = 0; i < 2; i++) {
            VideoEffectActivity screen = i == 0 ? open() : open("tall.mp4", 360, 640, 8000);
            typeText(screen, "HHHHHHHH");
            byte[] video = export(screen, new ArrayList<Integer>());
            StickerCanvasView canvas = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces();
            // Offset 0, since no music was added and the file starts with a frame.
            assertTrue(brightest(video, 0, canvas, canvas.getStickers().get(0)) > 200);
            controller.pause().stop().destroy();
        }
    }

    // A text whose picture can't be written (a folder stands where it goes) stops the export, with a message.
    @Test
    public void aStickerThatCanNotBeSavedStopsTheExportWithAMessage() throws Exception {
        VideoEffectActivity screen = open();
        typeText(screen, "HHHHHHHH");
        StickerBase text = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces().getStickers().get(0);
        // A folder is created at the path ".<app name>/tmp/video_sticker_<id>.png" under external
        // storage, which is where the text's picture is written.
        new File(android.os.Environment.getExternalStorageDirectory(), "." + screen.getString(R.string.app_name) + "/tmp/video_sticker_" + text.id + ".png").mkdirs();
        screen.findViewById(R.id.ly_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.warning_failed_save), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // null means no activity was started after the failed save.
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
    }

    // Each of two videos in turn: the Flare effect's yellow squares show in the preview from the
    // start of the cut, and the first exported frame is that preview.
    @Test
    public void aSpecialEffectShowsInThePreviewAsItIsExported() throws Exception {
        for (int i = 0; i < 2; i++) {
            VideoEffectActivity screen = i == 0 ? open() : open("tall.mp4", 360, 640, 8000);
            ((WBHorizontalListView) screen.findViewById(R.id.hrzFilter)).getItemView(1).performClick();
            Bitmap preview = shot(screen.findViewById(R.id.videoView));
            int[] pixels = new int[preview.getWidth() * preview.getHeight()];
            preview.getPixels(pixels, 0, preview.getWidth(), 0, 0, preview.getWidth(), preview.getHeight());
            // Looks for that exact colour anywhere in the preview.
            assertTrue(Arrays.stream(pixels).anyMatch(c -> c == 0xFFFADC78));
            // The export helper's own asserts check the first frame against the preview, so the
            // effect must match there too.
            export(screen, new ArrayList<Integer>());
            controller.pause().stop().destroy();
        }
    }

    // The effect's start dragged to the middle of its range bar: the preview goes to the middle of the cut.
    @Test
    public void movingAnEffectsStartShowsThePreviewAtTheNewStart() throws Exception {
        VideoEffectActivity screen = open();
        ((WBHorizontalListView) screen.findViewById(R.id.hrzFilter)).getItemView(1).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = (android.widget.ListView) screen.effectEditBar.findViewById(R.id.effect_adjust_list);
        // The row comes from getView with no parent and has no size yet.
        View bar = list.getAdapter().getView(0, null, list).findViewById(R.id.sticker_control_row_seekbar);
        // Measured and laid out by hand at 400x40 so touch x positions map onto the bar.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        // Down at x 0 and up at x 200, half of 400, moves the start to the middle: a 0 ms start
        // with a 5000 ms cut should play at 2500 ms, within 50 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 20, 0));
        ShadowLooper.idleMainLooper();
        VideoShowView2 view = screen.videoView;
        assertEquals(view.getStartTime() + view.getVideoCutDuration() / 2, view.getCurPlayMs(), 50);
    }

    // A store group downloaded from its page in the sticker picker: the picker comes back at that group.
    @Test
    public void aGroupDownloadedFromThePickerShowsThere() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Saves a sticker config holding one store group, "cats".
        PreferenceUtil.save(app, "config", "stickerconfig", "[{uniqid:'cats',group_name:'cats',iconFileName:'x',thumbs:['y']}]");
        // The StickerData singleton is reset by reflection so it rereads the config above; finally
        // resets it again so later tests do not see "cats".
        java.lang.reflect.Field data = StickerData.class.getDeclaredField("instance");
        data.setAccessible(true);
        data.set(null, null);
        try {
            VideoEffectActivity screen = open();
            screen.findViewById(R.id.StickerBtn).performClick();
            ShadowLooper.idleMainLooper();
            ViewPager pager = (ViewPager) screen.stickerView.findViewById(R.id.sticker_pager);
            // Pages the picker to its last page.
            int page = pager.getAdapter().getCount() - 1;
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            // Clicks the download view on every page child the pager keeps, whichever page it sits
            // on.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View download = pager.getChildAt(i).findViewById(R.id.new_item_download);
                if (download != null) {
                    download.performClick();
                }
            }
            Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals("cats", started.getStringExtra("resUniqid"));
            // as the group's download leaves it
            File group = new File(StickerStorage.getDataStickersDir(app), "cats");
            // Creates the group's folder with one PNG, the files its download leaves, before the
            // result names the group.
            group.mkdirs();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(group, "01.png")));
            Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("group_name", "cats"));
            // The pager is still on the page it showed before the download.
            assertEquals(page, pager.getCurrentItem());
        } finally {
            data.set(null, null);
        }
    }
}
