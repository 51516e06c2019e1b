/*
 * Tests the mixed photo and video picker. MediaProvider answers the MediaStore authority with two
 * images and one video, and a subclass of the selector keeps what onSelectFinished hands over. The
 * test waits for the grid to fill and checks the tile order and the video's duration label. It
 * then clicks every tile under a limit of two and confirms, expecting the newest picture first and
 * then the video.
 */
package org.ixvoro.mutimediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.sys.media.MediaItemRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiVideoImageSelectorActivityTest {

    /** The device's photos and videos. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Image and video queries are told apart only by "images" in the uri path. Each row
            // holds id, path, date added and duration in ms.
            Object[][] rows = uri.getPath().contains("images")
                    ? new Object[][] {{1, "/sdcard/DCIM/old.jpg", 100, 0}, {2, "/sdcard/DCIM/new.jpg", 300, 0}}
                    : new Object[][] {{3, "/sdcard/DCIM/clip.mp4", 200, 65000}};
            java.util.List<String> columns = java.util.Arrays.asList("_id", "_data", "date_added", "duration");
            // The cursor has just the requested columns, filled in the requested order from the
            // fixed rows. Every requested column must be one of the four named here.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[columns.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fills in the selector's callbacks and keeps only the finished selection, for the assertions.
     */
    public static class PickerActivity extends MultiVideoImageSelectorActivity {
        List<MediaItemRes> picked;

        @Override
        public void onItemSelected(MediaItemRes item) {
        }

        @Override
        public void onUrisSelected(List<Uri> list) {
        }

        @Override
        public void onSelectFinished(List<Uri> list, List<MediaItemRes> items) {
            picked = items;
        }
    }

    @Test
    public void picksUpToTheMaximumNewestFirst() throws InterruptedException {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        // With at most two allowed, the third click below is not counted.
        activity.setMaxCount(2);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.media_grid);
        // Up to 500 rounds of 10 ms. The sleep lets the media load post its result, and idling
        // delivers it.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        // All three items show in a 480x800 grid.
        assertEquals(3, grid.getChildCount());
        // Tiles run newest first by date added: new.jpg at 300, the clip at 200, old.jpg at 100.
        // Tile 1 is therefore the video, and its 65000 ms reads 1:05.
        assertEquals("1:05", ((TextView) grid.getChildAt(1).findViewById(R.id.media_duration)).getText().toString());

        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        // Clicking the three tiles in order selects new.jpg and the clip; old.jpg is refused at
        // the limit.
        assertEquals("2 / 2 selected", ((TextView) activity.findViewById(R.id.selected_count)).getText().toString());
        activity.findViewById(R.id.selected_done).performClick();
        assertEquals(2, activity.picked.size());
        assertEquals("/sdcard/DCIM/new.jpg", activity.picked.get(0).getPath());
        assertTrue(activity.picked.get(1).isVideo());
    }
}
