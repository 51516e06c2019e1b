package com.calnovio.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.media.MediaItemRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The editor, opened as the selector opens it in menu mode 2 with two photos picked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoEditorActivityTest {

    private VideoEditorActivity openEditor() throws Exception {
        List<MediaItemRes> items = new ArrayList<MediaItemRes>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            items.add(new MediaItemRes(Uri.fromFile(photo), photo.getPath(), false, 0));
        }
        Intent pick = new Intent().putExtra("menu_mode", 2);
        TemplateMultiVideoSelectorActivity selector = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, pick).setup().get();
        selector.onSelectFinished(null, items);
        Intent next = Shadows.shadowOf(selector).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
    }

    @Test
    public void opensWithTheClipsInItsStripAndThePlayer() throws Exception {
        VideoEditorActivity editor = openEditor();
        assertEquals("00:06", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
        editor.findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        assertTrue(panels.getChildAt(0) instanceof BaseEditView);
        GridView strip = (GridView) panels.findViewById(R.id.gridView);
        // the two photos and the add cell
        assertEquals(3, strip.getAdapter().getCount());
    }

    @Test
    public void exportStartsTheShareScreenWithTheParam() throws Exception {
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.share_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(dialog).clickOnItem(0);
        Intent share = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        VideoConvertParam param = (VideoConvertParam) share.getParcelableExtra("param");
        assertEquals(480, param.outputHeight);
        assertEquals(2, param.mSrcLists.size());
        assertEquals(6000, param.durationMSecs);
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }

    @Test
    public void reverseWritesTheTrimmedFramesLastFirstAndTheEditorInsertsTheClip() throws Exception {
        int frameBytes = 32 * 18 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        // A 2 s video, red before 1 s and blue after, added to the editor and kept from 400 to 1200 ms.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        video.createNewFile();
        for (long ms = 0; ms <= 2000; ms += 40) {
            Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms < 1000 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, frame);
        }
        VideoEditorActivity editor = openEditor();
        MediaStoragePaths.musicItems = new ArrayList<MediaItemRes>();
        MediaStoragePaths.musicItems.add(new MediaItemRes(Uri.fromFile(video), video.getPath(), true, 2000));
        editor.onActivityResult(259, 259, null);
        InputRes clip = editor.inputOperator.getRes(2);
        clip.startTime = 400;
        clip.endTime = 1200;

        new VideoEditorEditListener(editor).onReverse(clip);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(769, request.requestCode);
        VideoReverseActivity screen = Robolectric.buildActivity(VideoReverseActivity.class, request.intent).setup().get();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.reverse_confirm).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        editor.onActivityResult(769, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());

        InputRes reversed = editor.inputOperator.getRes(3);
        assertEquals(800, reversed.getDuration());
        byte[] out = Files.readAllBytes(new File(reversed.path).toPath());
        // 20 frames, the first from 1160 ms (blue), the last from 400 ms (red): Y at the centre.
        assertEquals(20 * frameBytes, out.length);
        assertEquals(41, out[9 * 32 + 16] & 0xff, 2);
        assertEquals(82, out[19 * frameBytes + 9 * 32 + 16] & 0xff, 2);
    }
}
