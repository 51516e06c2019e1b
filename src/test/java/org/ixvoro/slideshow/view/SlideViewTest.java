/*
 * Plays three one-colour slides through SlideView with short fades and checks both the listener's
 * reports and the shown picture. A full run must report slides 0, 1 and 2 in order, end at the
 * total time and rest on the last slide. Seeks then land on a still slide or inside a fade. The
 * listener fills shared lists while the test thread polls them with waitFor, which idles the main
 * looper so that posted callbacks run.
 */
package org.ixvoro.slideshow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideViewTest {
    /**
     * Times and slide indexes as the listener reports them; the lists are synchronized because
     * callbacks write them while the test thread reads.
     */
    final List<Integer> times = Collections.synchronizedList(new ArrayList<Integer>());
    final List<Integer> items = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * volatile, so the polling thread sees the listener's write.
     */
    volatile boolean finished;

    @Test
    public void playsThreeImagesInOrderAndSeeks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(activity.getCacheDir(), "slide" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            VideoImageRes slide = new VideoImageRes();
            slide.setMediaItem(new ImageMediaItem(file.getPath()));
            slide.setDuration(300);
            slide.setMotionEnabled(false);
            TransRes fade = TransManager.getInstance(activity).getRes(0).copy();
            // Each slide carries transition 0 with its duration cut to 100 ms.
            fade.setDuration(100);
            slide.setTransRes(fade);
            slides.add(slide);
        }
        SlideView view = new SlideView(activity);
        view.setSlideViewListener(new SlideView.SlideEventListener() {
            public void hideProcessDialog() {}
            public void showProcessDialog() {}
            public void onCurPlayUpdate(int index) { items.add(index); }
            public void onPlayFinish() { finished = true; }
            public void onTimeUpdate(int time) { times.add(time); }
            public void onAudioRefreshView(int a, int b, int c, int d, String e, float f, float g) {}
        });
        view.flow.setFrameSize(120, 120);
        view.setSrcList(slides);
        view.setAudio("/sdcard/song.mp3", 2000, 9000);
        // 1100 ms is three 300 ms slides plus the two 100 ms fades between them.
        assertEquals(1100, view.getDuration());
        assertEquals(2000, view.getAudioStartTime());
        assertEquals(9000, view.getAudioEndTime());
        // The audio's total follows the video's 1100 ms, not the 2000 to 9000 window passed in.
        assertEquals(1100, view.getAudioTotalDuration());

        view.startAt(0);
        // Playback runs on its own; waitFor keeps the main looper turning until onPlayFinish is
        // reported.
        waitFor(new Condition() { public boolean met() { return finished; } });
        assertEquals(3, items.size());
        assertEquals(Integer.valueOf(0), items.get(0));
        assertEquals(Integer.valueOf(1), items.get(1));
        assertEquals(Integer.valueOf(2), items.get(2));
        assertEquals(Integer.valueOf(1100), times.get(times.size() - 1));
        // More than five time reports shows the time is updated during play, not only at the end.
        assertTrue(times.size() > 5);
        // Playback ends on the last slide, the blue one.
        assertEquals(Color.BLUE, centre(view));

        view.seekTo(150);
        waitFor(new Condition() { public boolean met() { return times.get(times.size() - 1) == 150; } });
        // 150 ms lies inside slide 0, so the picture is red and slide 0 is current.
        assertEquals(Color.RED, centre(view));
        assertEquals(slides.get(0), view.getCurImageRes());

        view.seekTo(350);
        waitFor(new Condition() { public boolean met() { return times.get(times.size() - 1) == 350; } });
        int mixed = centre(view);
        // 350 ms lies inside the first fade, so red and green are both present; the bound of 100
        // leaves room for how the fade mixes them.
        assertTrue(Color.red(mixed) > 100 && Color.green(mixed) > 100);
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        // Gives up after 10 s of wall time, and the final assertion then fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The short extra wait and idle let callbacks posted just after the condition came true
        // run before the caller checks the view.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.met());
    }

    static int centre(SlideView view) {
        Bitmap shown = view.gpuImageView.getShownImage();
        // Alpha is forced to full, so the result can equal the opaque Color constants.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) | 0xff000000;
    }
}
