package org.ixvoro.slideshow.videoslide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.sys.media.MediaItemRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Video-slide templates: library to preview to the picker in mode 3, and the picked photos played in the template. */
@RunWith(RobolectricTestRunner.class)
public class VideoSlideFlowTest {

    @Test
    public void libraryPreviewAndCreateOpenThePickerForTheTemplate() throws Exception {
        HomeFlowConfig.rootPath = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        File dir = new File(HomeFlowConfig.rootPath + RuntimeEnvironment.getApplication().getPackageName() + "/videoslide/Wedding");
        dir.mkdirs();
        new File(dir, "config.json").createNewFile();
        new File(dir, "video.mp4").createNewFile();
        VideoSlideNetBean bean = new VideoSlideNetBean();
        bean.setName("Wedding");
        bean.setPhotoCount(5);

        VideoSlideLib lib = Robolectric.buildActivity(VideoSlideLib.class).setup().get();
        lib.slideList.add(bean);
        lib.adapter.notifyDataSetChanged();
        RecyclerView list = (RecyclerView) lib.findViewById(R.id.slide_lib_data);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent preview = Shadows.shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoSlidePreview.class.getName(), preview.getComponent().getClassName());

        VideoSlidePreview screen = Robolectric.buildActivity(VideoSlidePreview.class, preview).setup().get();
        TextView action = (TextView) screen.findViewById(R.id.slide_pre_progress_txt);
        assertEquals("Create", action.getText().toString());
        action.performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(TemplateMultiVideoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("menu_mode", 0));
        assertEquals(dir.getPath(), pick.getStringExtra("bean_path"));
        assertEquals(5, pick.getIntExtra("maxCount", 0));
    }

    @Test
    public void pickedPhotosFillTheTemplateThatPlays() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Wedding");
        dir.mkdirs();
        FileOutputStream config = new FileOutputStream(new File(dir, "config.json"));
        config.write("{\"name\":\"Wedding\",\"resVersion\":1,\"videoWidth\":64,\"videoHeight\":64,\"duration\":3000,\"fps\":25,\"layers\":[]}".getBytes("UTF-8"));
        config.close();
        List<MediaItemRes> items = new ArrayList<MediaItemRes>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            items.add(new MediaItemRes(Uri.fromFile(photo), photo.getPath(), false, 0));
        }
        Intent pick = new Intent().putExtra("menu_mode", 3).putExtra("bean_path", dir.getPath()).putExtra("maxCount", 2);
        TemplateMultiVideoSelectorActivity selector = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, pick).setup().get();
        selector.onSelectFinished(null, items);
        Intent play = Shadows.shadowOf(selector).getNextStartedActivity();
        assertEquals(VideoSlideActivity.class.getName(), play.getComponent().getClassName());

        VideoSlideActivity slide = Robolectric.buildActivity(VideoSlideActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(slide.isFinishing());
        assertEquals(Arrays.asList(items.get(0).getPath(), items.get(1).getPath()), slide.slideBean.picPath);
        assertTrue(slide.imageShowView.isPlaying());
        slide.findViewById(R.id.video_slide_show_view).performClick();
        assertFalse(slide.imageShowView.isPlaying());
    }
}
