/*
 * Downloads one album track end to end. The local server holds two album folders, the online
 * library screen builds a pager page per album from the server's list, and a row's download button
 * starts DownloadService. The test runs that service by hand, waits until the DownloadMusic table
 * reports the row finished, and then checks the copied file, the last progress broadcast and the
 * row's final buttons.
 */
package com.weldelix.musiclibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.downloadUpdates;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.layOut;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.services.DownloadService;
import com.weldelix.musiclibrary.utils.MusicDatabase;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.ixvoro.slideshow.music.OnlineMusicLibraryAcitivityAdImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusicLibraryActivityTest {
    @Rule
    public ServerRule folder = new ServerRule();

    /**
     * Reads one DownloadMusic row by _id: it returns -1 when the row is missing, otherwise it
     * stores the row's _data path in data[0] and returns its download_state. The caller passes a
     * one-element array as an output slot so a polling lambda can both test the state and keep the
     * path.
     */
    private static int downloadState(SQLiteOpenHelper db, int id, String[] data) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT download_state, _data FROM DownloadMusic WHERE _id = " + id, null);
        try {
            if (!c.moveToFirst()) {
                return -1;
            }
            data[0] = c.getString(1);
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void downloadsAnAlbumsTrackThroughTheDownloadServiceAndShowsItsProgress() throws Exception {
        writeWav(new File(folder.getRoot(), "Jazz/Blue_Note.wav"), 8000);
        // Only the Rock track is downloaded, so its length is what the copied file must match.
        File track = writeWav(new File(folder.getRoot(), "Rock/Stone.wav"), 9000);
        final Application app = RuntimeEnvironment.getApplication();
        final SQLiteOpenHelper db = MusicDatabase.getInstance(app);
        final String[] data = new String[1];

        Intent intent = new Intent("norratec.intent.action.ONLINE_MUSIC_LIBRARY").setPackage(app.getPackageName());
        assertEquals(OnlineMusicLibraryAcitivityAdImpl.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        final OnlineMusicLibraryActivity activity = Robolectric.buildActivity(OnlineMusicLibraryAcitivityAdImpl.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // the activity fetches the server's list, and the pages follow when it is stored
        waitFor(() -> pager.getAdapter().getCount() == 2);
        layOut(activity);
        // one page per album of the server's list, the second shown first
        assertEquals("Jazz", pager.getAdapter().getPageTitle(0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Rock", pager.getAdapter().getPageTitle(1));
        Fragment page = null;
        // Pages are matched by their "album_key" argument rather than by position, because the
        // fragment manager's list order need not follow the pager's.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if ("Rock".equals(f.getArguments().getString("album_key"))) {
                page = f;
            }
        }
        final MusicExpandableListView list = (MusicExpandableListView) page.getView().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        layOut(activity);
        View row = list.getChildAt(0);
        View downloadButton = row.findViewById(R.id.down_btn_container);
        assertEquals(View.VISIBLE, downloadButton.getVisibility());

        downloadButton.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.downing_bar).getVisibility());
        // The click swaps the download button for the progress bar at once, before any service
        // work runs.
        assertEquals(View.GONE, downloadButton.getVisibility());
        List<Intent> updates = downloadUpdates(app);
        // Robolectric only records started services, so the test resolves the recorded intent to
        // DownloadService and then creates and starts it itself.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Polling continues until row _id 2 reports download_state 0, and data[0] then holds where
        // the file was stored.
        waitFor(() -> downloadState(db, 2, data) == 0);
        // Two seconds of main-looper time let delayed UI updates from the finished download run
        // before the row is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layOut(activity);

        File file = new File(app.getExternalFilesDir(null), "Stone.wav");
        assertEquals(file.getAbsolutePath(), data[0]);
        assertEquals(track.length(), file.length());
        Intent last = updates.get(updates.size() - 1);
        // The last broadcast must say 100% and a true "state"; earlier ones may carry partial
        // progress.
        assertEquals(100, last.getIntExtra("progress", 0));
        assertTrue(last.getBooleanExtra("state", false));
        // The row is fetched again because the list may rebind its views after the download ends.
        row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.downing_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.down_btn_container).getVisibility());
    }
}
