package com.calnovio.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.media.MediaItemRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The editor, opened as the selector opens it in menu mode 2 with two photos picked. */
@RunWith(RobolectricTestRunner.class)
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
}
