/*
 * Tests the folder browser. Files are created under the emulated external storage and the screen
 * is opened with url and fileName extras. The grid's labels are read back through its adapter so
 * entries can be clicked by name. The test checks the shown path after entering a folder and the
 * result intent after picking a file.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DirectorySelectActivityTest {

    /**
     * Each label is read by asking the adapter for the item's view with no convert view, so the
     * grid need not be laid out.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        return names;
    }

    private static void click(GridView grid, String name) {
        int position = names(grid).indexOf(name);
        // The position found is passed as both position and id; a label that is not listed gives
        // -1.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void browsesIntoAFolderAndReturnsThePickedFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        music.mkdirs();
        File song = new File(music, "song.mp3");
        song.createNewFile();
        // A dot file is created so the listing checked below can show that it is left out.
        new File(music, ".hidden").createNewFile();

        Intent intent = new Intent().putExtra("url", "http://example.invalid/a").putExtra("fileName", "a.mp3");
        DirectorySelectActivity activity = Robolectric.buildActivity(DirectorySelectActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.filelist);
        TextView path = (TextView) activity.findViewById(R.id.mPath);
        // The screen starts at the storage root, shown as /sdcard.
        assertEquals("/sdcard", path.getText().toString());

        click(grid, "Music");
        assertEquals("/sdcard/Music", path.getText().toString());
        // The listing begins with the two navigation entries goroot and goparent, then song.mp3;
        // .hidden does not appear.
        assertEquals("[goroot, goparent, song.mp3]", names(grid).toString());

        click(grid, "song.mp3");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The picked file's absolute path comes back as SavePath, and the url and fileName extras
        // are handed back unchanged.
        assertEquals(song.getAbsolutePath(), result.getStringExtra("SavePath"));
        assertEquals("http://example.invalid/a", result.getStringExtra("url"));
        assertEquals("a.mp3", result.getStringExtra("fileName"));
    }
}
