/*
 * Drives the music picker screen under Robolectric on a fake media store and a local server, and
 * checks what it hands back to its caller. Each test opens the screen through its intent action
 * with open(), waits for the list to load, then clicks, filters and drags trim thumbs on list
 * rows. Each test finishes by reading the result intent and the history table. The @Before step
 * clears the activity's static database helper so each test's fresh application builds its own.
 * trimFirstOfTwo() and add() share the setup of the trim tests: two device tracks, with the first
 * row opened and trimmed.
 */
package com.weldelix.musiclibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.drag;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.installMediaStore;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.layOut;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.playersLast;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.utils.MusicDatabase;

import java.io.File;
import java.lang.reflect.Field;

import org.ixvoro.slideshow.music.MusicLibraryAcitivityAdImpl;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.MediaStoreProvider;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.norratec.onlinemusiclibrary.music.DoubleSeekBar;
import org.norratec.onlinemusiclibrary.music.MusicPlayAnimationView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryActivityTest {

    @Rule
    public ServerRule folder = new ServerRule();

    /** The activity keeps its database helper in a static field, which outlives each test's app. */
    @Before
    public void forgetTheLastAppsDatabase() throws Exception {
        Field helper = MusicLibraryActivity.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        // Reflection on a static field ignores the instance argument, so null works as the target;
        // passing null as the value makes the next MusicDatabase lookup build a new helper.
        helper.set(null, null);
    }

    /**
     * Puts the title in the extra "musicTitle" and resolves the action within the app's own
     * package, so the test also checks the manifest entry. It then builds the resolved subclass
     * through create, start and resume, because the base class is not what the action opens.
     */
    private static MusicLibraryActivity open(String musicTitle) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("norratec.intent.action.MUSIC_LIBRARY").setPackage(app.getPackageName());
        intent.putExtra("musicTitle", musicTitle);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // the app's own screen, which shows the download dialog
        assertEquals(MusicLibraryAcitivityAdImpl.class.getName(), name);
        return Robolectric.buildActivity(MusicLibraryAcitivityAdImpl.class, intent).setup().get();
    }

    @Test
    public void previewsTrimsAndReturnsATrackAndRecordsItInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File wav = writeWav(new File(app.getExternalFilesDir(null), "Morning.wav"), 20000);
        installMediaStore().addTrack("external", wav, "Morning", 20000);
        playersLast(20000);
        // "Old song" is the caller's current choice, which the screen echoes as "Current: Old
        // song" below.
        MusicLibraryActivity activity = open("Old song");

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab);
        String[] titles = {"Downloaded", "Online", "Local", "History"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
        }
        assertEquals("Current: Old song", ((TextView) activity.findViewById(R.id.btn_select_none)).getText().toString());

        // the local track from the media store and the default track that comes with the app
        final MusicExpandableListView list = activity.listView;
        // waitFor polls because the rows are loaded off the main thread; a bare assertion right
        // after setup would see an empty adapter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) activity.findViewById(R.id.search_view)).setText("Morn");
        // Typing "Morn" into the search box filters out the default track, leaving only "Morning".
        waitFor(() -> list.getAdapter().getCount() == 1);
        // layOut runs a layout pass so that getChildAt(0) returns a real row view instead of null.
        layOut(activity);

        View row = list.getChildAt(0);
        // Clicking the row opens its preview, which selects its play button and adds the playing
        // animation as the second child of the head layout.
        list.performItemClick(row, 0, 0);
        layOut(activity);
        assertTrue(row.findViewById(R.id.music_cut_play_btn).isSelected());
        View playing = ((android.view.ViewGroup) row.findViewById(R.id.head_gif_layout)).getChildAt(1);
        assertTrue(playing instanceof MusicPlayAnimationView);

        DoubleSeekBar bar = (DoubleSeekBar) row.findViewById(R.id.music_cut_bar);
        // The track is 20000 ms long, so moving the end thumb from 100% to 50% gives 10000 ms, and
        // moving the start thumb from 0% to 25% gives 5000 ms, the values checked below.
        drag(bar, 100, 50);
        drag(bar, 0, 25);
        // Adding sets RESULT_OK and finishes the screen, and it also writes the file path into
        // HistoryMusic, which the raw query reads back.
        row.findViewById(R.id.add_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(wav.getAbsolutePath(), result.getStringExtra("filePath"));
        assertEquals("Morning", result.getStringExtra("musicTitle"));
        assertEquals(5000, result.getIntExtra("startTime", -1));
        assertEquals(10000, result.getIntExtra("endTime", -1));
        Cursor history = MusicDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT _data FROM HistoryMusic", null);
        assertTrue(history.moveToFirst());
        assertEquals(wav.getAbsolutePath(), history.getString(0));
        history.close();
    }

    /** Opens the library on two 20 s tracks of the device and the first row, trimmed to start at 25%. */
    private static MusicLibraryActivity trimFirstOfTwo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider store = installMediaStore();
        for (String title : new String[]{"Alpha", "Beta"}) {
            store.addTrack("external", writeWav(new File(app.getExternalFilesDir(null), title + ".wav"), 20000), title, 20000);
        }
        playersLast(20000);
        MusicLibraryActivity activity = open(null);
        final MusicExpandableListView list = activity.listView;
        // Three rows: Alpha, Beta and the default track.
        waitFor(() -> list.getAdapter().getCount() == 3);
        layOut(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        layOut(activity);
        drag((DoubleSeekBar) list.getChildAt(0).findViewById(R.id.music_cut_bar), 0, 25);
        return activity;
    }

    /**
     * Returns whatever result intent the activity set when the row's add button was clicked; it is
     * null if nothing was set.
     */
    private static Intent add(MusicLibraryActivity activity, View row) {
        row.findViewById(R.id.add_btn).performClick();
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void aRowOpenedAfterAnotherWasTrimmedReturnsItsWholeTrack() throws Exception {
        MusicLibraryActivity activity = trimFirstOfTwo();
        View second = activity.listView.getChildAt(1);
        // Opening Beta after Alpha was trimmed must not carry Alpha's 5000 ms start over, so Beta
        // returns its whole 0..20000 ms.
        activity.listView.performItemClick(second, 1, 0);
        Intent result = add(activity, second);
        assertTrue(result.getStringExtra("filePath").endsWith("Beta.wav"));
        assertEquals(0, result.getIntExtra("startTime", -1));
        assertEquals(20000, result.getIntExtra("endTime", -1));
    }

    @Test
    public void aPreviewStartedAgainSelectsTheWholeTrackOnItsBar() throws Exception {
        MusicLibraryActivity activity = trimFirstOfTwo();
        View row = activity.listView.getChildAt(0);
        // The first click stops the running preview and the second starts it again, which resets
        // the bar to the whole track.
        row.findViewById(R.id.music_cut_play_btn).performClick();
        row.findViewById(R.id.music_cut_play_btn).performClick();
        assertTrue(row.findViewById(R.id.music_cut_play_btn).isSelected());
        // the bar starts again from the whole track: only the end moves
        drag((DoubleSeekBar) row.findViewById(R.id.music_cut_bar), 100, 75);
        Intent result = add(activity, row);
        assertEquals(0, result.getIntExtra("startTime", -1));
        assertEquals(15000, result.getIntExtra("endTime", -1));
    }

    @Test
    public void aRangeClosedAtTheEndOpensAgainFromItsStart() throws Exception {
        MusicLibraryActivity activity = trimFirstOfTwo();
        View row = activity.listView.getChildAt(0);
        DoubleSeekBar bar = (DoubleSeekBar) row.findViewById(R.id.music_cut_bar);
        // Dragging the start from 25% to 100% leaves both thumbs at the end. The next drag from
        // 100% then moves the start back to 50%, so the range becomes 10000..20000 ms.
        drag(bar, 25, 100);
        drag(bar, 100, 50);
        Intent result = add(activity, row);
        assertEquals(10000, result.getIntExtra("startTime", -1));
        assertEquals(20000, result.getIntExtra("endTime", -1));
    }

    @Test
    public void theOnlinePageShowsItsOwnTitle() throws Exception {
        MusicLibraryActivity activity = open("");
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        layOut(activity);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 picks the page behind the second tab.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals("Downloaded music", ((TextView) page.findViewById(R.id.tv_list_title)).getText().toString());
    }

    @Test
    public void selectNoneReturnsNoTrack() throws Exception {
        MusicLibraryActivity activity = open("");
        layOut(activity);
        // The first fragment is the page behind the first tab. With an empty current title its
        // button reads "Current: None", and the clear icon is hidden.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        TextView none = (TextView) page.findViewById(R.id.btn_select_none);
        assertEquals("Current: None", none.getText().toString());
        assertFalse(page.findViewById(R.id.img_clear).isShown());

        // Choosing none still counts as a result: RESULT_OK with no "filePath" extra.
        none.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("filePath"));
    }
}
