package org.ixvoro.slideshow.videoslide.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovio.videoeditor.activity.ShadowGifInfoHandle;
import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A template on the device: tapped in the library it opens its preview, whose Create opens the photo picker in mode 3. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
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
}
