/*
 * Renders a GPUImageView through TransitionShaderFilter in Robolectric's native graphics mode,
 * with a solid blue photo as the image and a solid red thumbnail on the filter. It then checks
 * which of the two colours shows at sample rows.
 */
package com.calnovio.gpu.transition;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionShaderFilterTest {
    @Test
    public void theViewShowsTheBandsOfTheSecondPictureAsTheTransitionGoes() {
        // as the transition test screen joins them: the filter on the GPU view, the thumbnail on the filter
        GPUImageView view = new GPUImageView(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap thumb = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.RED);
        TransitionShaderFilter filter = new TransitionShaderFilter();
        view.setFilter(filter);
        view.setImage(photo);
        filter.setBitmap(thumb);
        // At progress 0.5, each 10-row band shows the thumbnail over half its rows. Counting from
        // each band's start, rows 5 to 9 turn red and rows 0 to 4 stay blue.
        filter.setProgress(0.5f);
        view.layout(0, 0, 80, 80);
        Bitmap shown = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));

        // eight bands of 10 rows, each filled from its far edge back to its start
        assertEquals(Color.BLUE, shown.getPixel(40, 2));
        assertEquals(Color.RED, shown.getPixel(40, 8));
        assertEquals(Color.BLUE, shown.getPixel(40, 72));
        assertEquals(Color.RED, shown.getPixel(40, 78));
    }
}
