/*
 * Tests the collage screen end to end on native graphics. Solid-colour PNGs are written to a
 * temporary folder and handed over as uris. open() waits until the template view holds its cells,
 * and save() taps save and decodes the file given to the next screen. The tests check pixels of
 * the saved JPEG near each cell's centre to prove which picture lands where. They also drive the
 * filter, flip, ratio and layout bars through the bottom bar tabs and the sub-function area. A
 * change to the 1080 px output width or to the cell order moves these pixel positions.
 */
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.view.TemplateView;
import com.zenritec.collage.widget.collage.ViewTemplateRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.ixvoro.slideshow.view.ViewTemplateBottomBar.TemplateBottomItem;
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
    /**
     * Each test gets a fresh folder that is removed afterwards, so picture names may repeat across
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(String name, int color) throws Exception {
        // A 200x200 bitmap of one colour, saved losslessly so the cell shows the exact colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file).toString();
    }

    // The collage screen as the picker opens it with these uris, once its cells are laid out.
    private CollageActivityNew open(int cells, String... uris) throws Exception {
        CollageActivityNew activity = Robolectric.buildActivity(CollageActivityNew.class,
                new Intent().putStringArrayListExtra("uris", new ArrayList<String>(Arrays.asList(uris)))).setup().get();
        TemplateView templateView = (TemplateView) activity.findViewById(R.id.templateView);
        // The pictures are decoded off the main thread; the layout's cells follow on it.
        for (int i = 0; i < 100 && templateView.getChildCount() < cells + 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The template view holds two children beyond the cells, and the count must reach cells +
        // 2 within about 2 s.
        assertEquals(cells + 2, templateView.getChildCount());
        // A nonzero width shows the cells have been laid out, which the pixel checks after saving
        // rely on.
        assertTrue(templateView.getChildAt(0).getWidth() > 0);
        return activity;
    }

    private CollageActivityNew open() throws Exception {
        return open(2, picture("red.png", Color.RED), picture("blue.png", Color.BLUE));
    }

    // Save, then the picture that the share screen is handed.
    private Bitmap save(CollageActivityNew activity) {
        activity.findViewById(R.id.collage_save).performClick();
        // peek leaves the intent queued, so a test can still take it with getNextStartedActivity.
        Intent share = shadowOf(activity).peekNextStartedActivity();
        return BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
    }

    // A JPEG: the colours come back near, not exact.
    private static void assertNear(int color, int pixel) {
        // Each channel may differ by up to 40.
        assertEquals(Color.red(color), Color.red(pixel), 40);
        assertEquals(Color.green(color), Color.green(pixel), 40);
        assertEquals(Color.blue(color), Color.blue(pixel), 40);
    }

    @Test
    public void picturesAreLaidOutSavedAndShared() throws Exception {
        CollageActivityNew activity = open();
        Bitmap saved = save(activity);
        // Two cells sit side by side over 1080 px, with their centres at 270 and 810.
        assertEquals(1080, saved.getWidth());
        assertNear(Color.RED, saved.getPixel(270, saved.getHeight() / 2));
        assertNear(Color.BLUE, saved.getPixel(810, saved.getHeight() / 2));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity_pic.class.getName(), share.getComponent().getClassName());

        // The share screen is started with the same intent. Its share button wraps a send intent
        // in a chooser, and the stream in it must be the saved file.
        ShareActivity_pic shareScreen = Robolectric.buildActivity(ShareActivity_pic.class, share).setup().get();
        shareScreen.findViewById(R.id.share_pic_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(share.getStringExtra("uri")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // The cell tapped, its filter bar opened and the second filter, Mono, tapped.
    private void filterMono(CollageActivityNew activity, RelativeLayout cell) {
        cell.performClick();
        ArrayList<View> filterButton = new ArrayList<View>();
        // The filter button is found by its label text, so a changed string resource changes which
        // view is clicked.
        activity.subFunctionLayout.findViewsWithText(filterButton, activity.getString(R.string.collage_filter), View.FIND_VIEWS_WITH_TEXT);
        filterButton.get(0).performClick();
        // Lets 200 ms of the filter bar's posted work run before its list is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((WBHorizontalListView) activity.subFunctionLayout.findViewById(R.id.hrzFilter)).performItemClick(null, 1, 1);
    }

    private static int pixel(RelativeLayout cell) {
        // Reads a pixel near the corner of the bitmap shown by the cell's first child.
        return ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void aFilterPickedForATappedCellGoesOnItsPicture() throws Exception {
        CollageActivityNew activity = open();
        RelativeLayout cell = (RelativeLayout) activity.templateView.getChildAt(0);
        // Mono: the red picture turns grey.
        filterMono(activity, cell);
        int pixel = pixel(cell);
        // Red turned grey has red and green equal within 2, where pure red would differ by 255.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);

        // Tapped again (let go), then once more: the edit bar's flip keeps the filter.
        cell.performClick();
        cell.performClick();
        ArrayList<View> flipButton = new ArrayList<View>();
        activity.subFunctionLayout.findViewsWithText(flipButton, activity.getString(R.string.collage_flip_horizontal), View.FIND_VIEWS_WITH_TEXT);
        flipButton.get(0).performClick();
        pixel = pixel(cell);
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
    }

    @Test
    public void aFilterCancelledLeavesTheCellAsItWas() throws Exception {
        CollageActivityNew activity = open();
        RelativeLayout cell = (RelativeLayout) activity.templateView.getChildAt(0);
        filterMono(activity, cell);
        activity.subFunctionLayout.findViewById(R.id.edit_view_cancel).performClick();
        // The exact colour holds because the cell still shows the decoded PNG, not a saved JPEG.
        assertEquals(Color.RED, pixel(cell));
    }

    // The ratio bar opened from its tab.
    private static SeekBar openRatioBar(CollageActivityNew activity) {
        activity.bottomBar.findViewWithTag(TemplateBottomItem.Ratio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The seek bar is the first child of the ratio view, which is itself the first child of
        // the sub-function area.
        return (SeekBar) ((ViewTemplateRatio) activity.subFunctionLayout.getChildAt(0)).getChildAt(0);
    }

    private static void tap(View view, float x) {
        // A down, then an up 50 ms later at mid height, then idling so the click's posted work
        // runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRatioBarReopensAtTheCollagesRatio() throws Exception {
        CollageActivityNew activity = open();
        // The bar runs from 2:1 at its start to 1:1 at its end.
        tap(openRatioBar(activity), 0);
        // A second tap on the tab closes the bar, so the next open builds it again and shows what
        // it reopens at.
        activity.bottomBar.findViewWithTag(TemplateBottomItem.Ratio).performClick();
        SeekBar bar = openRatioBar(activity);
        // Reopened, the bar shows progress 0, the ratio chosen before.
        assertEquals(0, bar.getProgress());
        // A tap at the right end gives 1:1, so the saved picture is square.
        tap(bar, bar.getWidth());
        Bitmap saved = save(activity);
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    @Test
    public void anotherLayoutKeepsTheRatioChosen() throws Exception {
        CollageActivityNew activity = open();
        tap(openRatioBar(activity), 0);
        activity.bottomBar.findViewWithTag(TemplateBottomItem.Template).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView layouts = (RecyclerView) activity.subFunctionLayout.getChildAt(0);
        // Measure spec 0 is unspecified in both directions; the fixed layout that follows creates
        // the layout tiles.
        layouts.measure(0, 0);
        layouts.layout(0, 0, 1000, 200);
        // The second layout: the pictures in rows.
        layouts.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = save(activity);
        // 2:1 at a width of 1080 is 540 high, and the rows layout keeps it.
        assertEquals(540, saved.getHeight());
        // Two rows of 270 px put red's centre at y 135 and blue's at 405.
        assertNear(Color.RED, saved.getPixel(540, 135));
        assertNear(Color.BLUE, saved.getPixel(540, 405));
    }

    @Test
    public void theCollageIsSavedAtTheRatioChosen() throws Exception {
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        // Runs for 2 and then 4 pictures.
        for (int count = 2; count <= 4; count += 2) {
            String[] uris = new String[count];
            for (int i = 0; i < count; i++) {
                uris[i] = picture(count + "_" + i + ".png", colors[i]);
            }
            CollageActivityNew activity = open(count, uris);
            // The ratio bar runs from 2:1 at 0 to 1:1 at 50.
            for (int progress = 0; progress <= 50; progress += 50) {
                activity.bottomBar.findViewWithTag(TemplateBottomItem.Ratio).performClick();
                ViewTemplateRatio ratio = (ViewTemplateRatio) activity.subFunctionLayout.getChildAt(0);
                ratio.onProgressChanged((SeekBar) ratio.getChildAt(0), progress, true);
                shadowOf(Looper.getMainLooper()).idle();
                Bitmap saved = save(activity);
                assertEquals(1080, saved.getWidth());
                // The height is 1080 * (50 + progress) / 100, so 540 at 0 and 1080 at 50, within 1
                // px.
                assertEquals(1080 * (50 + progress) / 100, saved.getHeight(), 1);
                for (int i = 0; i < count; i++) {
                    // Column centres are at (2i + 1) / (2 count) of the width; for 4 pictures, i =
                    // 1 gives 405.
                    assertNear(colors[i], saved.getPixel(1080 * (2 * i + 1) / (2 * count), saved.getHeight() / 2));
                }
            }
        }
    }

    @Test
    public void aPickedVideoLeavesNoEmptyCell() throws Exception {
        File clip = folder.newFile("clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // A few bytes that are not a picture, so the file can only be taken as the video.
        out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // Three uris give only two cells: the video takes none, and the pictures keep their left
        // and right places.
        CollageActivityNew activity = open(2, picture("red.png", Color.RED), Uri.fromFile(clip).toString(), picture("blue.png", Color.BLUE));
        Bitmap saved = save(activity);
        assertNear(Color.RED, saved.getPixel(270, saved.getHeight() / 2));
        assertNear(Color.BLUE, saved.getPixel(810, saved.getHeight() / 2));
    }
}
