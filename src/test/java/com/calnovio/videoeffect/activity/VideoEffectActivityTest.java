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
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovio.common.data.LocalSource;
import com.calnovio.common.data.RemoteSource;
import com.calnovio.videoeffect.remotetask.PIPRemoteTaskActivity;
import com.calnovio.videoeffect.widget.FilterBar;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.calnovio.videoeffect.widget.VideoShowView2;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import musicserver.MusicServer;

import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The effects screen, opened as the video selector opens it with a 5 s video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEffectActivityTest {

    static final int CLIP_COLOR = 0xFF3060C0;

    // The effects screen as the picker opens it, with a 5 s 640x360 clip of one colour.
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
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(CLIP_COLOR);
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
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

    // What the preview shows: its views drawn, the clip's frame under the stickers.
    static Bitmap shot(View preview) {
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
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void aNewTextGoesInTheMiddleOfThePreview() throws Exception {
        VideoEffectActivity screen = open();
        screen.findViewById(R.id.TextBtn).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup editor = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.instaTextView)).getChildAt(1);
        ((EditText) editor.getChildAt(0)).setText("Hello");
        editor.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        StickerCanvasView canvas = ((VideoShowView2) screen.findViewById(R.id.videoView)).getSfcView_faces();
        StickerBase text = canvas.getStickers().get(0);
        float[] middle = {text.getWidth() / 2f, text.getHeight() / 2f};
        text.matrix.mapPoints(middle);
        assertEquals(canvas.getWidth() / 2f, middle[0], 1f);
        assertEquals(canvas.getHeight() / 2f, middle[1], 1f);
    }

    @Test
    public void aFrameDownloadedFromTheStoreJoinsThePipBarAndShowsOnThePreview() throws Exception {
        // the stand-in server's folder: one frame, magenta with a clear middle
        File frames = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frames");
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
        System.setProperty(RemoteSource.CONFIG_SETTING, server.address() + "/pip/config");
        try {
            VideoEffectActivity screen = open();
            screen.findViewById(R.id.btn_pip).performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup toolbar = (ViewGroup) screen.findViewById(R.id.toolbar);
            ((ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1)).getChildAt(0).performClick();
            ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(256, opened.requestCode);

            final PIPRemoteTaskActivity store = Robolectric.buildActivity(PIPRemoteTaskActivity.class, opened.intent).setup().get();
            final RecyclerView list = (RecyclerView) store.findViewById(R.id.rv_pip_online_list);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getChildCount() > 0;
                }
            });
            View item = list.getChildAt(0);
            assertEquals("heart", ((TextView) item.findViewById(R.id.item_name)).getText().toString());
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5, 0));
            final Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    return store.getString(R.string.download_complete).equals(
                            ((TextView) dialog.findViewById(R.id.tv_download_hint)).getText().toString());
                }
            });
            dialog.findViewById(R.id.iv_close).performClick();
            assertTrue(store.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(store).getResultCode());
            assertEquals("heart", LocalSource.getInstance(store).list(10).get(0).getUniqueName());

            Shadows.shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, Shadows.shadowOf(store).getResultIntent());
            Bitmap shot = shot(screen.findViewById(R.id.videoView));
            assertEquals(Color.MAGENTA, shot.getPixel(2, 2));
            assertEquals(CLIP_COLOR, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        } finally {
            server.stop();
            System.clearProperty(RemoteSource.CONFIG_SETTING);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void exportWritesTheCutOnItsBackground() throws Exception {
        VideoEffectActivity screen = open();
        View seekbar = screen.findViewById(R.id.seekbar);
        int w = seekbar.getWidth();
        long t = SystemClock.uptimeMillis();
        seekbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 14, 20, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.6f, 20, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.6f, 20, 0));
        screen.findViewById(R.id.ly_fit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.BackgroundBtn).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) screen.findViewById(R.id.bg_color_list)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        int cut = ((VideoShowView2) screen.findViewById(R.id.videoView)).getVideoCutDuration();
        assertTrue(cut >= 2000 && cut < 5000);

        screen.findViewById(R.id.ly_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VideoConvertParam param = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra("param");
        assertEquals(480, param.outputWidth);

        // ConvertService, as the share screen starts it; the shadow codec keeps each NV12 frame.
        int frameBytes = 480 * 480 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        final List<Integer> states = new ArrayList<Integer>();
        screen.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(ConvertService.ACTION_INTENT_RECEIVER));
        Robolectric.buildService(ConvertService.class, new Intent().putExtra("param", param)).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return states.contains(ConvertService.INTENT_RECEIVER_STATE_FINISHED);
            }
        });
        byte[] video = Files.readAllBytes(new File(param.outputFileName).toPath());
        assertEquals(cut * 25 / 1000, video.length / frameBytes);
        // the first frame: red above the clip, the clip in the middle
        assertEquals(82, video[2 * 480 + 240] & 0xff, 2);
        assertEquals(95, video[240 * 480 + 240] & 0xff, 3);
    }
}
