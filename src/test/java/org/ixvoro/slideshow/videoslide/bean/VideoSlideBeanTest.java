/*
 * Builds template slides straight from Parcels and renders single frames to find where a layer's
 * picture lands. Layers move in one of three ways. Keyframes are placed by progress fractions,
 * tracks give one value per frame at the bean's frame rate, and a grid cell crops part of the
 * picture. Each frame is checked on row 5, where the red left half of the test picture starts.
 */
package org.ixvoro.slideshow.videoslide.bean;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.render.BitmapCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSlideBeanTest {
    /** A layer as a template's parcel holds it: picture 0 at 10x10 from 0 to 1000 ms, moving along x. */
    private static SlideLayer layer(float[] x, float[] pos, int calculator, int cols, int colIndex) {
        // The writes must follow the order that SlideLayer.CREATOR reads; a shifted field would be
        // read into its neighbour.
        Parcel p = Parcel.obtain();
        p.writeInt(0);
        p.writeLong(0);
        p.writeLong(1000);
        p.writeFloat(10);
        p.writeFloat(10);
        p.writeFloatArray(x);
        // The y track is a single 0, so the 10-high layer covers row 5, which redStart scans.
        p.writeFloatArray(new float[]{0});
        // Five further tracks are written as null and are not used by these layers.
        for (int i = 0; i < 5; i++) {
            p.writeFloatArray(null);
        }
        // pos gives each x value its place in the layer's time as a fraction from 0 to 1; the
        // per-frame case passes null.
        p.writeFloatArray(pos);
        p.writeInt(calculator);
        // With a positive cols these four ints are 1, cols, 0 and colIndex; without a grid the
        // first three are -1, and the callers also pass colIndex as -1.
        p.writeInt(cols > 0 ? 1 : -1);
        p.writeInt(cols);
        p.writeInt(cols > 0 ? 0 : -1);
        p.writeInt(colIndex);
        // Rewinds the parcel so the creator reads from the first write.
        p.setDataPosition(0);
        return SlideLayer.CREATOR.createFromParcel(p);
    }

    private static VideoSlideBean bean(SlideLayer layer) {
        Parcel p = Parcel.obtain();
        p.writeTypedList(Collections.singletonList(layer));
        p.writeString("test");
        p.writeLong(1000);
        p.writeInt(100);
        p.writeInt(10);
        p.writeInt(VideoSlideBean.VERSION);
        p.writeInt(0);
        p.writeInt(25);
        p.writeStringList(Collections.<String>emptyList());
        p.setDataPosition(0);
        // Like layer, the bean's fields must be written in CREATOR's read order.
        return VideoSlideBean.CREATOR.createFromParcel(p);
    }

    /** The x where the frame's red picture starts. */
    private static int redStart(Bitmap frame) {
        for (int x = 0; x < frame.getWidth(); x++) {
            if (frame.getPixel(x, 5) == Color.RED) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void layersMoveOverTheirTimeByKeyframesOrByFrames() throws Exception {
        // a picture red on the left, green on the right
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<String> paths = Arrays.asList(file.getPath());
        // The cache is a shared instance, so it is emptied before frames are drawn from the PNG
        // just written.
        BitmapCache.getInstance().clear();

        // keyframes: x 0 at the start, 40 at half time, 90 at the end
        VideoSlideBean keyframes = bean(layer(new float[]{0, 40, 90}, new float[]{0, 0.5f, 1}, 0, -1, -1));
        // At 250 ms the progress is 0.25, halfway between pos 0 and 0.5, so x is halfway from 0 to
        // 40: 20.
        assertEquals(20, redStart(keyframes.getFrameBitmap(250, paths, false, RuntimeEnvironment.getApplication())));
        // At 750 ms the progress is 0.75, halfway from pos 0.5 to 1, so x is 40 plus half of 50:
        // 65.
        assertEquals(65, redStart(keyframes.getFrameBitmap(750, paths, false, RuntimeEnvironment.getApplication())));
        // At the layer's first instant no pure red shows on row 5.
        assertEquals(-1, redStart(keyframes.getFrameBitmap(0, paths, false, RuntimeEnvironment.getApplication())));

        // per frame at 25 fps (40 ms a frame), past the track's end it keeps its last value
        VideoSlideBean frames = bean(layer(new float[]{0, 10, 20, 30}, null, 1, -1, -1));
        // 90 ms is frame 2 (90 / 40, rounded down), whose value is 20.
        assertEquals(20, redStart(frames.getFrameBitmap(90, paths, false, RuntimeEnvironment.getApplication())));
        // 900 ms is frame 22, past the four values, so the last one, 30, holds.
        assertEquals(30, redStart(frames.getFrameBitmap(900, paths, false, RuntimeEnvironment.getApplication())));

        // a grid of two cells: cell 1 is the picture's green right half, cell 0 its red left half
        Bitmap cell = bean(layer(new float[]{0}, new float[]{0}, 0, 2, 1)).getFrameBitmap(500, paths, false, RuntimeEnvironment.getApplication());
        // The 10 by 10 layer shows only cell 1, so green fills it, and x 15, outside the layer,
        // stays transparent 0.
        assertEquals(Color.GREEN, cell.getPixel(5, 5));
        assertEquals(0, cell.getPixel(15, 5));
        cell = bean(layer(new float[]{0}, new float[]{0}, 0, 2, 0)).getFrameBitmap(500, paths, false, RuntimeEnvironment.getApplication());
        // Cell 0 gives the picture's red half instead.
        assertEquals(Color.RED, cell.getPixel(5, 5));
    }
}
