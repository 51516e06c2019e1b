package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.view.TemplateView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.ixvoro.sys.resource.widget.WBHorizontalListView;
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

    // The collage screen as the picker opens it, with a red and a blue picture, once laid out.
    private CollageActivityNew open() throws Exception {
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
        return activity;
    }

    @Test
    public void picturesAreLaidOutSavedAndShared() throws Exception {
        CollageActivityNew activity = open();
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

        ShareActivity_pic shareScreen = Robolectric.buildActivity(ShareActivity_pic.class, share).setup().get();
        shareScreen.findViewById(R.id.share_pic_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(share.getStringExtra("uri")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFilterPickedForATappedCellGoesOnItsPicture() throws Exception {
        CollageActivityNew activity = open();
        RelativeLayout cell = (RelativeLayout) activity.templateView.getChildAt(0);
        cell.performClick();
        ArrayList<View> filterButton = new ArrayList<View>();
        activity.subFunctionLayout.findViewsWithText(filterButton, activity.getString(R.string.collage_filter), View.FIND_VIEWS_WITH_TEXT);
        filterButton.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WBHorizontalListView filters = (WBHorizontalListView) activity.subFunctionLayout.findViewById(R.id.hrzFilter);
        // The second filter is Mono: the red picture turns grey.
        filters.performItemClick(null, 1, 1);
        int pixel = ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap().getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
    }
}
