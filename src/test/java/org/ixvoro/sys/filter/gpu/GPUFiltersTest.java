/*
 * Runs GPU filters on Robolectric bitmaps with native graphics, each filter drawing onto a Canvas
 * wrapped around the same bitmap it reads. One test gives PhotoFilter a grainy grey half next to a
 * white half and expects the grain averaged while the boundary stays sharp. The other builds a
 * GPUFilterGroup whose list holds a null entry between an input filter and a vignette. It expects
 * the centre to stay white, the corners to go nearly black and the edge midpoints to land in
 * between.
 */
package org.ixvoro.sys.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import org.ixvoro.sys.filter.gpu.core.GPUInputFilter;
import org.ixvoro.sys.filter.gpu.father.GPUFilterGroup;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.filters.PhotoFilter;
import org.ixvoro.sys.filter.gpu.vignette.GPUVignetteFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUFiltersTest {
    /**
     * Source and target are the same bitmap, so the filter's output replaces the pixels the
     * assertions read afterwards.
     */
    private static void apply(GPUImageFilter filter, Bitmap frame) {
        filter.draw(new Canvas(frame), frame, 0);
    }

    @Test
    public void photoFilterSmoothsGrainAndKeepsEdges() {
        // left half a grey grain of 100 and 110, right half white
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                // Columns 0 to 9 form a checkerboard, 100 where x + y is even and 110 where it is
                // odd, whose mean is 105. Columns 10 to 19 are 255.
                int v = x >= 10 ? 255 : (x + y) % 2 == 0 ? 100 : 110;
                photo.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        apply(new PhotoFilter(), photo);
        // Pixel (4,4) starts at 100 and (5,4) at 110, so both must move to about 105 with a
        // tolerance of 1. Pixel (9,4) starts at 110 beside the white column, and still ending near
        // 105 shows white was not blended across the boundary.
        assertEquals(105, Color.red(photo.getPixel(4, 4)), 1);
        assertEquals(105, Color.red(photo.getPixel(5, 4)), 1);
        assertEquals(105, Color.red(photo.getPixel(9, 4)), 1);
        assertEquals(255, Color.red(photo.getPixel(10, 4)));
    }

    @Test
    public void groupRunsItsFiltersAndTheVignetteDarkensTheEdges() {
        Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        GPUFilterGroup group = new GPUFilterGroup(new ArrayList<GPUImageFilter>());
        group.addFilter(new GPUInputFilter());
        // The test expects the group to accept a null entry and still draw without throwing.
        group.addFilter(null);
        group.addFilter(new GPUVignetteFilter());
        apply(group, frame);
        assertEquals(Color.WHITE, frame.getPixel(20, 20));
        // On a 40 by 40 frame the centre (20,20) stays white. The corner (0,0), farthest from the
        // centre, must fall below 30, and the left edge midpoint (0,20) must land between 130 and
        // 190.
        assertTrue(Color.red(frame.getPixel(0, 0)) < 30);
        int edge = Color.red(frame.getPixel(0, 20));
        assertTrue(edge > 130 && edge < 190);
    }
}
