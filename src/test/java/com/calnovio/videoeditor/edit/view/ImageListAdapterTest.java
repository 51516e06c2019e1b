/*
 * Builds an ImageListAdapter over two clips, a PNG photo and a video, and checks the cells it
 * draws. It then checks that tapping a cell moves the selection and that the delete icon reports
 * through AdapterListener. The cells are taken from getView with a FrameLayout parent, so no list
 * view is involved. Each getView call returns a new cell, and the earlier cells are checked again
 * after the selection changes.
 */
package com.calnovio.videoeditor.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageListAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsEachClipWithItsTimeThenTheAddCellAndDeletesThroughTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = folder.newFile("photo.png");
        // The photo must be a real decodable PNG, because the first cell is expected to show a
        // bitmap read from this path.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        InputOperator clips = new InputOperator();
        InputRes first = new InputRes(photo.getPath(), InputRes.TYPE_IMAGE, 3000);
        InputRes video = new InputRes("/sdcard/clip.mp4", InputRes.TYPE_VIDEO, 80000);
        video.startTime = 4570;
        clips.append(first);
        clips.append(video);

        ImageListAdapter adapter = new ImageListAdapter(activity);
        adapter.setInputOperator(clips);
        FrameLayout parent = new FrameLayout(activity);
        // The count is two clips plus one trailing add cell, so it always equals the clip count
        // plus one.
        assertEquals(3, adapter.getCount());

        View cell = adapter.getView(0, null, parent);
        // The photo's 3000 ms is shown as minutes, seconds and hundredths, which gives 00:03.00.
        assertEquals("00:03.00", ((TextView) cell.findViewById(R.id.show_duration)).getText().toString());
        // The first cell's selection mark is visible before any tap.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.selectView).getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imgView)).getDrawable()).getBitmap());
        View videoCell = adapter.getView(1, null, parent);
        // The video shows its length less its start time: 80000 - 4570 = 75430 ms, which is 1 min,
        // 15 s and 43 hundredths, so 01:15.43.
        assertEquals("01:15.43", ((TextView) videoCell.findViewById(R.id.show_duration)).getText().toString());
        // The type badge is selected for a video clip only.
        assertEquals(true, videoCell.findViewById(R.id.resType).isSelected());
        View addCell = adapter.getView(2, null, parent);
        assertEquals(View.INVISIBLE, addCell.findViewById(R.id.show_duration).getVisibility());
        // The add cell hides its duration but still has an image.
        assertNotNull(((ImageView) addCell.findViewById(R.id.imgView)).getDrawable());

        // Tapping the video makes it the only selected clip, and the photo cell's mark goes from
        // VISIBLE to GONE.
        adapter.onItemClick(videoCell, 1);
        assertEquals(1, adapter.getSelectedItems().size());
        assertSame(video, adapter.getSelectedItems().get(0));
        assertEquals(View.GONE, cell.findViewById(R.id.selectView).getVisibility());

        final int[] deleted = {-1};
        adapter.setListener(new ImageListAdapter.AdapterListener() {
            public void onDeleteClick(int index) {
                deleted[0] = index;
            }

            public void onBitmapMissing(InputRes res) {
            }
        });
        // The delete icon reports the index of its cell, 1 here. After the delete the selection is
        // expected to be empty.
        videoCell.findViewById(R.id.delete_icon).performClick();
        assertEquals(1, deleted[0]);
        assertEquals(0, adapter.getSelectedItems().size());
    }
}
