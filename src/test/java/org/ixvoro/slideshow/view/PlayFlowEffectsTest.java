/*
 * Renders single frames of a one-slide PlayFlow onto a Canvas. It checks that a special effect
 * changes the slide only inside its range, and that a colour filter set on the slide shows after
 * refresh. Motion is off and the picture is one colour, so the centre pixel alone tells what was
 * applied.
 */
package org.ixvoro.slideshow.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.calnovio.instafilter.filter.FilterEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayFlowEffectsTest {
    @Test
    public void filterAndSpecialEffectApplyToTheSlideOverTheirRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "red.png");
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        VideoImageRes slide = new VideoImageRes();
        slide.setMediaItem(new ImageMediaItem(file.getPath()));
        slide.setMotionEnabled(false);
        List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
        slides.add(slide);

        PlayFlow flow = new PlayFlow(context);
        flow.setFrameSize(40, 40);
        flow.setSrcList(slides);
        flow.setSaving(true);
        SpecialEffectRes reverse = new SpecialEffectList().findByName("Reverse1").copy();
        // The range is given as fractions of the slide's time, so the frame at 0 ms lies before
        // the effect starts.
        reverse.setRange(0.5f, 1f);
        SpecialEffectManager effects = new SpecialEffectManager();
        effects.addEffect(reverse);
        flow.setSpecialEffectManager(effects);

        // Before the effect's range the picture is drawn unchanged.
        assertEquals(Color.RED, pixel(flow, 0));
        // Cyan is red with each channel turned over to 255 minus its value: 255, 0, 0 becomes 0,
        // 255, 255.
        assertEquals(Color.CYAN, pixel(flow, 2000));

        // The twenty values are the filter's matrix, and the test expects the red picture to come
        // out pure green with it.
        slide.setFilter(new FilterEffect("Swap", new float[] {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
        // Called after setFilter, so the next frame is drawn with the new filter.
        slide.refresh();
        assertEquals(Color.GREEN, pixel(flow, 0));
    }

    /**
     * Draws the frame at the given time into a new 40 by 40 bitmap (the size set on the flow) and
     * reads its centre.
     */
    static int pixel(PlayFlow flow, int time) {
        Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        flow.drawFrame(new Canvas(frame), time);
        return frame.getPixel(20, 20);
    }
}
