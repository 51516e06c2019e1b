/*
 * Robolectric tests of the GIF library screen and the GIPHY search screen it opens. Tests seed the
 * Gif_ResourceInfo table directly, serve files from a MusicServer rooted at a temporary folder,
 * and point the code at that server through system properties, which the @After method clears so
 * that one test's host, key or config does not leak into the next. Loading and downloads finish
 * off the main thread and report back through posted tasks, so each test polls: it sleeps briefly,
 * idles the main looper, and stops once the expected state appears or the round limit runs out.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import com.weldelix.musiclibrary.services.DownloadService;

import java.io.File;
import java.nio.file.Files;

import musicserver.MusicServer;

import org.ixvoro.slideshow.content.ContentConstants;
import org.ixvoro.slideshow.content.GiphyRequests;
import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The GIF library as the slideshow screen opens it, and the GIPHY search it opens. */
@RunWith(RobolectricTestRunner.class)
public class GifLibraryActivityTest {
    /**
     * A fresh directory per test holds the local GIF files and is also the root that the
     * MusicServer serves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickingABuiltInGifReturnsItsPathAndType() throws Exception {
        // the application's main-process start, which Robolectric's process id 0 skips
        GifLibrary.init(RuntimeEnvironment.getApplication());
        // An empty "used" array marks no built-in GIF as already used, so every built-in entry can
        // be picked.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GifLibraryActivity.class).putExtra("used", new String[0]);
        ActivityController<GifLibraryActivity> controller = Robolectric.buildActivity(GifLibraryActivity.class, open).setup();
        GifLibraryActivity library = controller.get();
        RecyclerView list = (RecyclerView) library.findViewById(R.id.rv_gif_library);
        // Waits up to 50 rounds of 20 ms for at least two items, so the built-in list is loaded
        // before its first cell is tapped.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        // A down and an up at (10,10), 50 ms apart, make a tap on the top-left cell of the 480x800
        // layout, which is the first item.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(library).getResultCode());
        Intent result = Shadows.shadowOf(library).getResultIntent();
        // A built-in pick returns an asset-relative path with fileType 0, while the downloaded row
        // in the next test is stored with file_type 1.
        assertEquals("gif/gif_heart.gif", result.getStringExtra("filePath"));
        assertEquals(0, result.getIntExtra("fileType", -1));
    }

    @Test
    public void aDownloadedGifIsRemovedInManageMode() throws Exception {
        GifLibrary.init(RuntimeEnvironment.getApplication());
        // The row points _data at a real temporary file with download_state 0, so the screen lists
        // it as downloaded and the test can see the file removed from disk.
        File gif = folder.newFile("cat.gif");
        ContentValues row = new ContentValues();
        row.put("title", "cat.gif");
        row.put("_data", gif.getPath());
        row.put("download_state", 0);
        row.put("file_type", 1);
        GifSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Gif_ResourceInfo", null, row);
        GifLibraryActivity library = Robolectric.buildActivity(GifLibraryActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) library.findViewById(R.id.rv_gif_library);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // headerCount header items come before the library rows. One downloaded row therefore
        // gives headerCount + 1 adapter items and sits at adapter position headerCount.
        int count = ContentConstants.headerCount + 1;
        for (int i = 0; i < 50 && adapter.getAdapterItemCount() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The action bar's Manage item, then a tap on the downloaded GIF.
        MenuItem manage = Shadows.shadowOf(library).getOptionsMenu().findItem(R.id.archive);
        // clickMenuItem returns true only if the screen handled the item. Manage mode has to be on
        // before the tap, or the tap would pick the GIF instead of removing it.
        assertTrue(Shadows.shadowOf(library).clickMenuItem(manage.getItemId()));
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        View cell = list.findViewHolderForAdapterPosition(ContentConstants.headerCount).itemView;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
        // Deleting the file needs no main-looper work here, so the loop only sleeps, for up to
        // about 1 s.
        for (int i = 0; i < 50 && gif.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(gif.exists());
        // The list shrinks by one and the screen stays open: in manage mode a tap ends with no
        // result and no finish.
        assertEquals(count - 1, adapter.getAdapterItemCount());
        assertFalse(library.isFinishing());
    }

    /**
     * The host and key properties are set before GiphyActivity is built so its requests go to the
     * given host. The query "cat" is submitted, and the looper is then idled a fixed 50 rounds
     * (about 1 s) with no early exit, because callers check different outcomes.
     */
    private GiphyActivity searchGiphy(String host) throws Exception {
        System.setProperty(GiphyRequests.HOST_SETTING, host);
        System.setProperty(GiphyRequests.KEY_SETTING, "key");
        GiphyActivity giphy = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        ((SearchView) giphy.findViewById(R.id.giphy_search)).setQuery("cat", true);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return giphy;
    }

    @After
    public void forgetSettings() {
        System.clearProperty(GiphyRequests.HOST_SETTING);
        System.clearProperty(GiphyRequests.KEY_SETTING);
        System.clearProperty(GifLibrary.GIF_SETTING);
    }

    @Test
    public void theStoreOpenedBeforeTheFetchListsTheGroupsOnceTheyArrive() throws Exception {
        // One folder, "animals", holding one ten-byte GIF under the server root is what the test
        // expects to become a single tab.
        Files.write(new File(folder.newFolder("animals"), "cat.gif").toPath(), "GIF89a-cat".getBytes("UTF-8"));
        // Port 0 lets the server choose a free port; address() then yields its base URL.
        MusicServer server = new MusicServer(folder.getRoot(), 0);
        System.setProperty(GifLibrary.GIF_SETTING, server.address() + "/gifs/config");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GifLibraryActivity.class).putExtra("used", new String[0]);
            GifLibraryActivity library = Robolectric.buildActivity(GifLibraryActivity.class, open).setup().get();
            TabLayout groups = (TabLayout) library.findViewById(R.id.store_tabs);
            // The screen opens before GifLibrary.init has fetched anything, so it starts with no
            // tabs. The loop below checks that groups arriving later still reach this already-open
            // screen.
            assertEquals(0, groups.getTabCount());
            // the application's main-process start, which Robolectric's process id 0 skips
            GifLibrary.init(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && groups.getTabCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("animals", groups.getTabAt(0).getText());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave its port
            // open.
            server.stop();
        }
    }

    @Test
    public void aGiphySearchWithoutAServiceSaysItFailed() throws Exception {
        // Nothing listens on localhost port 9, so the search fails and the failed-connection
        // warning toast is expected.
        GiphyActivity giphy = searchGiphy("http://localhost:9");
        assertEquals(giphy.getString(R.string.warning_failed_connectnet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGifFoundOnGiphyIsListedDownloadedAndReturned() throws Exception {
        byte[] gif = "GIF89a-cat".getBytes("UTF-8");
        // Two files are served, but the search for "cat" must list exactly one item; cat1.gif gets
        // content so the downloaded size can be compared later.
        Files.write(folder.newFile("cat1.gif").toPath(), gif);
        folder.newFile("dog.gif");
        MusicServer server = new MusicServer(folder.getRoot(), 0);
        try {
            // as GifPickerFragment opens it for a result
            GiphyActivity giphy = searchGiphy(server.address());
            RecyclerView list = (RecyclerView) giphy.findViewById(R.id.giphy_list);
            assertEquals(1, ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount());
            list.measure(480, 800);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).findViewById(R.id.item_download).performClick();
            // The download button starts DownloadService. Robolectric only records started
            // services, so the test builds the service from the captured intent and delivers
            // startCommand itself.
            Intent download = Shadows.shadowOf(giphy.getApplication()).getNextStartedService();
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // the download finished is a library row in state 0 with the file's path
            String path = null;
            // Up to 100 rounds of about 20 ms: each round queries for a finished cat1.gif row, and
            // path stays null until the download has recorded where it saved the file.
            for (int i = 0; i < 100 && path == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                Cursor row = GifSQLiteDBHelper.getInstance(giphy).getReadableDatabase().rawQuery(
                        "SELECT _data FROM Gif_ResourceInfo WHERE title = ? AND download_state = 0", new String[] {"cat1.gif"});
                path = row.moveToFirst() ? row.getString(0) : null;
                row.close();
            }
            // The saved file must have the same length as the served one, ten bytes.
            assertEquals(gif.length, new File(path).length());
            // A tap on the first cell, now downloaded, has to return RESULT_OK with that saved
            // path.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(giphy).getResultCode());
            assertEquals(path, Shadows.shadowOf(giphy).getResultIntent().getStringExtra("filePath"));
        } finally {
            server.stop();
        }
    }
}
