package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.view.TemplateView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityNewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file).toString();
    }

    @Test
    public void picturesAreLaidOutSavedAndShared() throws Exception {
        ArrayList<String> uris = new ArrayList<String>();
        uris.add(picture("red.png", Color.RED));
        uris.add(picture("blue.png", Color.BLUE));
        CollageActivityNew activity = Robolectric.buildActivity(CollageActivityNew.class,
                new Intent().putStringArrayListExtra("uris", uris)).setup().get();
        TemplateView templateView = (TemplateView) activity.findViewById(R.id.templateView);
        // The pictures are decoded off the main thread; the layout's cells follow on it.
        for (int i = 0; i < 100 && templateView.getChildCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, templateView.getChildCount());
        assertTrue(templateView.getChildAt(0).getWidth() > 0);

        activity.findViewById(R.id.collage_save).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity_pic.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        assertEquals(1080, saved.getWidth());
        // A JPEG: the colours come back near, not exact.
        int left = saved.getPixel(270, saved.getHeight() / 2);
        int right = saved.getPixel(810, saved.getHeight() / 2);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    }
}
