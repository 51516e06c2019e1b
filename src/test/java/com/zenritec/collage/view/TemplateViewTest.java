/*
 * Renders two-cell collages with TemplateView and checks the saved PNG pixel by pixel after edits
 * from the view's own methods and from the gradient, frame and background panels. collage() builds
 * a 200 px view from a red-and-yellow image and a blue one; saved() writes it at 200 px and
 * decodes the file back. The last test checks TemplateAdapter's geometry on its own: for 1 to 9
 * images, every template's cells must not overlap and must fill the whole unit area.
 */
package com.zenritec.collage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.resource.background.BackgroundImageRes;
import com.zenritec.collage.resource.background.GradientRes;
import com.zenritec.collage.template.TemplateRes;
import com.zenritec.collage.template.adapter.TemplateAdapter;
import com.zenritec.collage.widget.background.CollageBackgroundView;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;
import com.zenritec.collage.widget.gradient.GradientBarView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();

    /**
     * The left bitmap is red with its right half, x 50..100, painted yellow through the clip, so
     * mirroring it shows up as swapped colours.
     */
    private TemplateView collage(int size) {
        Bitmap left = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        left.eraseColor(Color.RED);
        Canvas half = new Canvas(left);
        half.clipRect(50, 0, 100, 100);
        half.drawColor(Color.YELLOW);
        Bitmap right = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        right.eraseColor(Color.BLUE);
        TemplateView view = new TemplateView(context);
        view.setTemplate(new TemplateAdapter(context, 2).getItem(0), Arrays.asList(left, right));
        view.setGap(1f);
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        return view;
    }

    /**
     * Saves at 200 px and expects the callback to have fired before save returns. Removing that
     * event keeps the events list holding only select and unselect entries, and a "failed" entry
     * would fail the equality check.
     */
    private Bitmap saved(TemplateView view) throws Exception {
        final File file = new File(folder.getRoot(), "out/collage.png");
        view.save(file, 200, new SaveDoneListener() {
            @Override
            public void onSaveDone(String path, Uri uri) {
                events.add(uri.toString());
            }

            @Override
            public void onSavingException(Exception e) {
                events.add("failed");
            }
        });
        assertEquals(Uri.fromFile(file).toString(), events.remove(events.size() - 1));
        FileInputStream in = new FileInputStream(file);
        Bitmap out = BitmapFactory.decodeStream(in);
        in.close();
        return out;
    }

    @Test
    public void twoImagesAreLaidOutSideBySideEditedAndSaved() throws Exception {
        TemplateView view = collage(200);
        view.setBackgroundColor(Color.GREEN);
        view.setOnItemSelectListener(new TemplateView.OnItemSelectListener() {
            @Override
            public void onSelect(RelativeLayout cell) {
                events.add("select");
            }

            @Override
            public void onUnselect(RelativeLayout cell) {
                events.add("unselect");
            }
        });
        // The gap, a tenth of 200, is round and between the cells: 20..90 and 110..180.
        Bitmap out = saved(view);
        assertEquals(Color.GREEN, out.getPixel(5, 100));
        assertEquals(Color.GREEN, out.getPixel(100, 100));
        assertEquals(Color.RED, out.getPixel(30, 100));
        assertEquals(Color.YELLOW, out.getPixel(80, 100));
        assertEquals(Color.BLUE, out.getPixel(150, 100));

        // The first cell, selected, is mirrored; the mark is not saved; a tap beside lets it go.
        view.getChildAt(0).performClick();
        view.flip(0f);
        out = saved(view);
        assertEquals(Color.YELLOW, out.getPixel(30, 100));
        assertEquals(Color.RED, out.getPixel(80, 100));
        // x 89 sits just inside the cell's right edge at 90, where the selection mark would be
        // drawn if it were saved.
        assertEquals(Color.RED, out.getPixel(89, 100));
        view.performClick();
        // The cell was just let go, so rotating now leaves the saved picture unchanged.
        view.rotate(90f);
        assertEquals(Color.YELLOW, saved(view).getPixel(30, 100));
        assertEquals(Arrays.asList("select", "unselect"), events);

        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.MAGENTA);
        view.addSticker(sticker);
        assertEquals(1, view.getStickerCount());
        // The 40x40 sticker is placed over the centre, where x 100 was gap green before.
        assertEquals(Color.MAGENTA, saved(view).getPixel(100, 100));
    }

    @Test
    public void gradientHueAndFrameFromThePanelsAreShown() throws Exception {
        final TemplateView view = collage(200);
        GradientBarView gradients = new GradientBarView(context);
        gradients.setOnGradientBarListener(new GradientBarView.OnGradientBarListener() {
            @Override
            public void onGradientSelected(WBRes res) {
                // Each panel callback is wired straight into the view, so clicking in the panel is
                // what changes the collage.
                view.setViewGradientBackground(((GradientRes) res).getGradient());
            }

            @Override
            public void onHueChanged(float hue) {
                view.setHueValue(hue);
                view.applyHue();
            }

            @Override
            public void onGradientChanged(WBRes res) {
            }

            @Override
            public void onClose() {
            }
        });
        // The gradient items sit in the first child of the panel's second child; clicking item 0
        // picks the first gradient.
        ViewGroup items = (ViewGroup) ((ViewGroup) gradients.getChildAt(1)).getChildAt(0);
        items.getChildAt(0).performClick();
        // The first gradient runs from a red at the top to an orange at the bottom.
        Bitmap out = saved(view);
        assertTrue(Color.red(out.getPixel(100, 5)) > 200 && Color.green(out.getPixel(100, 5)) < 120);
        // Calling the seek bar listener directly with 120 and fromUser true goes through
        // onHueChanged. The top pixel then shifts from mostly red to more green than red.
        gradients.onProgressChanged((SeekBar) gradients.getChildAt(0), 120, true);
        int turned = saved(view).getPixel(100, 5);
        assertTrue(Color.green(turned) > Color.red(turned));

        ViewTemplateFrame frames = new ViewTemplateFrame(context);
        frames.setOnFrameSelectListener(new ViewTemplateFrame.OnFrameSelectListener() {
            @Override
            public void onFrameSelected(WBRes res) {
                view.setFrameBorder((FrameBorderRes) res);
            }

            @Override
            public void onClose() {
            }
        });
        // The frames are black, then white; a sixth of 64 round the edge.
        ((ViewGroup) ((ViewGroup) frames.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        out = saved(view);
        // A pixel 2 px in from the edge shows the border's dark grey, while the blue cell at x 150
        // is untouched, so the frame covers only the margin.
        assertEquals(Color.rgb(20, 20, 20), out.getPixel(2, 100));
        assertEquals(Color.BLUE, out.getPixel(150, 100));
    }

    @Test
    public void aTileFromTheBackgroundPanelFillsTheGap() throws Exception {
        TemplateView view = collage(200);
        final List<WBRes> picked = new ArrayList<WBRes>();
        CollageBackgroundView panel = new CollageBackgroundView(context);
        panel.setOnBackgroundSelectListener(new CollageBackgroundView.OnBackgroundSelectListener() {
            @Override
            public void onBackgroundSelected(WBRes res, int position) {
                picked.add(res);
            }

            @Override
            public void onBackgroundClose() {
            }
        });
        // Eight colours, four gradients, then the tiles sand and sky.
        ViewGroup items = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        // 14 items: eight colours, four gradients and two tiles. Index 13 is the last tile.
        assertEquals(14, items.getChildCount());
        items.getChildAt(13).performClick();
        WBImageRes tile = (WBImageRes) picked.get(0);
        BackgroundImageRes res = new BackgroundImageRes();
        // The panel hands back a WBImageRes, and the view takes a BackgroundImageRes, so the file
        // name, image type and fit type are copied across.
        res.setImageFileName(tile.getImageFileName());
        res.setImageType(tile.getImageType());
        res.setFitType(tile.getFitType());
        view.setBackgroundImageRes(1, res);
        // The centre pixel lies in the gap, so it shows the tile's colour rather than a cell.
        assertEquals(Color.rgb(179, 217, 255), saved(view).getPixel(100, 100));
    }

    @Test
    public void everyTemplateCoversTheCollageOnce() {
        for (int count = 1; count <= 9; count++) {
            TemplateAdapter adapter = new TemplateAdapter(context, count, 300, 200);
            // Expected template counts are one template for a single image, two for two images,
            // and five for three to nine.
            assertEquals(count == 1 ? 1 : count == 2 ? 2 : 5, adapter.getItemCount());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TemplateRes template = adapter.getItem(i);
                assertEquals(count, template.cells.size());
                float area = 0;
                for (RectF cell : template.cells) {
                    area += cell.width() * cell.height();
                    for (RectF other : template.cells) {
                        // RectF.intersects needs a positive overlap, so cells that only share an
                        // edge pass.
                        assertTrue(cell == other || !RectF.intersects(cell, other));
                    }
                }
                // Cells are fractions of the collage, so their areas summed must be 1:
                // non-overlapping cells that sum to 1 tile it exactly once.
                assertEquals(1f, area, 0.001f);
                // A single image keeps the 300x200 shape, 300 / 200 = 1.5, while every multi-image
                // template is square.
                assertEquals(count == 1 ? 1.5f : 1f, template.ratio, 0.001f);
            }
        }
    }
}
