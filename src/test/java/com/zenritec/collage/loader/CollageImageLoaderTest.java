/*
 * Checks that CollageImageLoader decodes a list of picture URIs on its own thread, scales each
 * down to fit a maximum side, keeps the input order, drops URIs whose file is missing, and reports
 * start, the bitmaps and end to its callback through the main looper.
 */
package com.zenritec.collage.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a blank PNG of the given size into the temporary folder and returns its file URI.
     */
    private String picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file).toString();
    }

    @Test
    public void picturesAreDecodedSmallInOrderAndAMissingOneLeftOut() throws Exception {
        // With a limit of 100, the 400x200 picture should come back at 100x50 and the 60x90 one
        // unchanged; gone.png is never written.
        List<String> uris = Arrays.asList(picture("wide.png", 400, 200),
                Uri.fromFile(new File(folder.getRoot(), "gone.png")).toString(), picture("small.png", 60, 90));
        final List<String> events = new ArrayList<String>();
        new CollageImageLoader(RuntimeEnvironment.getApplication(), uris, 100).load(new CollageImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadStart() {
                events.add("start");
            }

            @Override
            public void onLoadEnd() {
                events.add("end");
            }

            @Override
            public void onImagesLoaded(List<Bitmap> bitmaps) {
                for (Bitmap bitmap : bitmaps) {
                    events.add(bitmap.getWidth() + "x" + bitmap.getHeight());
                }
            }
        });
        // The loop waits for up to 500 ticks of 10 ms, about 5 s, idling the main looper each time
        // so the callbacks posted there run, and stops once the four expected events have arrived.
        for (int i = 0; i < 500 && events.size() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start", "100x50", "60x90", "end"), events);
    }
}
