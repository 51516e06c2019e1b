/*
 * Checks how GPUVideoView handles orientation by drawing it into a bitmap of its own 10 x 20 size
 * after each change: a rotation, then a horizontal flip, then hiding the image. shown() requests a
 * render before drawing, so each setting is applied before the frame is captured.
 */
package com.calnovio.lib.filter.gpu.video;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUVideoViewTest {
    private static Bitmap shown(GPUVideoView view) {
        view.requestRender();
        Bitmap screen = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    @Test
    public void thePreviewShowsThePictureTurnedAndFlipped() {
        // a landscape picture, red on its left and green on its right, in a portrait preview
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        GPUVideoView view = new GPUVideoView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 10, 20);
        view.setImageWithOutRender(picture);
        view.setRotate(Rotation.ROTATION_90);
        Bitmap screen = shown(view);
        // Turned a quarter, the red left half of the landscape picture lands at the top of the
        // portrait view and the green right half at the bottom.
        assertEquals(Color.RED, screen.getPixel(5, 3));
        assertEquals(Color.GREEN, screen.getPixel(5, 16));

        view.setFlipHorizontally(true);
        screen = shown(view);
        // The horizontal flip swaps the two halves, so green is now at the top.
        assertEquals(Color.GREEN, screen.getPixel(5, 3));
        assertEquals(Color.RED, screen.getPixel(5, 16));

        view.setShowImage(false);
        // With the image hidden the view draws nothing there, so the pixel stays 0, fully
        // transparent.
        assertEquals(0, shown(view).getPixel(5, 3));
    }
}
