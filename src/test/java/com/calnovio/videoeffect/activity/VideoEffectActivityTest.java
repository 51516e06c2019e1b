package com.calnovio.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovio.videoeditor.activity.ShadowGifInfoHandle;
import com.calnovio.videoeffect.widget.FilterBar;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.calnovio.videoeffect.widget.VideoShowView2;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The effects screen, opened as the video selector opens it with a 5 s video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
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

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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
}
