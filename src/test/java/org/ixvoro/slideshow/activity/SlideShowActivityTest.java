package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.base.ImageMediaItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The slideshow as the photo picker opens it: three pictures in MediaStoragePaths.imageItems.
    private SlideShowActivity open() throws Exception {
        List<ImageMediaItem> images = new ArrayList<ImageMediaItem>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = folder.newFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            images.add(new ImageMediaItem(file.getPath()));
        }
        MediaStoragePaths.imageItems = images;
        return Robolectric.buildActivity(SlideShowActivity.class, new Intent()).setup().get();
    }

    private static void run(long ms) throws Exception {
        for (long i = 0; i < ms; i += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void opensAndPlaysTheSlides() throws Exception {
        SlideShowActivity activity = open();
        assertFalse(activity.isFinishing());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.timeSeekBar);
        assertTrue(seekBar.getMax() > 0);
        run(1000);
        assertTrue(seekBar.getProgress() > 0);
    }

    @Test
    public void shareStartsTheShareScreenWithTheParam() throws Exception {
        SlideShowActivity activity = open();
        activity.findViewById(R.id.vTopShare).performClick();
        run(300);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2007, started.requestCode);
        assertFalse(started.intent.getBooleanExtra("isSaved", true));
        VideoConvertParam param = started.intent.getParcelableExtra("param");
        assertEquals(3, param.mSrcLists.size());
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }
}
