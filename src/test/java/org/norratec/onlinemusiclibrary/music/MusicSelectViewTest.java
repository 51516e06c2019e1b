/*
 * An end-to-end test of the music picker view. It writes a WAV into the served folder, waits for
 * the online catalogue to sync into SQLite, and then builds the view in an activity. Through the
 * view it downloads the server track, previews and trims it, and checks what the listener
 * receives. It ends by switching to the local list. The steps must run in this order, because each
 * one works on the row, file or database state that the step before it left.
 */
package org.norratec.onlinemusiclibrary.music;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutListView;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;
import org.norratec.onlinemusiclibrary.music.res.MusicSqliteDao;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectViewTest {
    @Rule
    public ServerRule folder = new ServerRule();

    @Test
    public void downloadsPreviewsTrimsAndHandsBackATrackAndListsLocalOnes() throws Exception {
        // The same 10000 is passed to playersLast and the media store, so every layer sees one
        // track length.
        File track = writeWav(new File(folder.getRoot(), "Pop/Sunny.wav"), 10000);
        final Application app = RuntimeEnvironment.getApplication();
        playersLast(10000);
        final MusicSqliteDao dao = new MusicSqliteDao();
        // The dao reads the database that the sync fills, which lets the test poll it below.
        dao.open(app, "", "MusicInfo.sq3");
        MusicSync.newInstance().start(app);
        // The sync runs in the background, so the test polls until exactly one online track is
        // stored.
        waitFor(() -> dao.queryOnlineMusic().size() == 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final MusicSelectView view = new MusicSelectView(host);
        final ArrayList<Object> picked = new ArrayList<Object>();
        view.setOnMusicSelectViewListener(new MusicSelectView.MusicSelectListener() {
            @Override
            public void onPauseRequested() {
            }

            @Override
            public void onBackClicked() {
            }

            @Override
            public void onMusicReady(String path, int left, int right) {
                Collections.addAll(picked, path, left, right);
            }
        });
        host.setContentView(view);
        // The list only has child rows after a layout pass, and getChildAt depends on them.
        layOut(host);
        final ExpandableLayoutListView list = (ExpandableLayoutListView) view.findViewById(R.id.listview);
        // the track that comes with the app, then the server's
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("Sunny.wav", ((TextView) row.findViewById(R.id.music_name)).getText().toString());

        // Clicking download only records a service start, so the test takes that intent and runs
        // the service itself, with create and then startCommand using flags 0 and start id 1.
        row.findViewById(R.id.down_btn_container).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadMusicService.class, download).create().startCommand(0, 1);
        final ListAdapter adapter = list.getAdapter();
        // A status of 0 marks the download as done; after that the file size must match the
        // source, and so must the database row.
        waitFor(() -> ((MusicRes) adapter.getItem(1)).getDownStatus() == 0);
        File file = new File(((MusicRes) adapter.getItem(1)).getPath());
        assertEquals(track.length(), file.length());
        assertEquals(0, dao.queryOnlineMusic().get(0).getDownStatus());

        // The adapter changed, so the view lays out again and the row is fetched anew.
        layOut(host);
        row = list.getChildAt(1);
        list.performItemClick(row, 1, 0);
        // Idling the main looper for 200 ms lets the posted playback and expand work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        layOut(host);
        ViewGroup head = (ViewGroup) row.findViewById(R.id.head_gif_layout);
        assertEquals(View.VISIBLE, head.getChildAt(head.getChildCount() - 1).getVisibility());
        assertTrue(head.getChildAt(head.getChildCount() - 1) instanceof MusicPlayAnimationView);
        // the playing row's button shows pause, the other row's play
        assertTrue(row.findViewById(R.id.music_cut_play_btn).isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.music_cut_play_btn).isSelected());

        DoubleSeekBar bar = (DoubleSeekBar) row.findViewById(R.id.music_cut_bar);
        // The drags end at 60 and 20, and on the 10000-long track they come back as 6000 and 2000,
        // that is 100 per bar unit.
        drag(bar, 100, 60);
        drag(bar, 0, 20);
        // The add button calls onMusicReady, which appends the path, the left bound and the right
        // bound to picked, in that order.
        row.findViewById(R.id.add_btn).performClick();
        assertEquals(file.getAbsolutePath(), picked.get(0));
        assertEquals(2000, picked.get(1));
        assertEquals(6000, picked.get(2));

        // The same file is registered as an external track so that the local tab can resolve it.
        installMediaStore().addTrack("external", track, "Sunny", 10000);
        ArrayList<String> local = new ArrayList<String>();
        local.add(track.getAbsolutePath());
        view.setLocalSdMusicList(local);
        // Switching tabs replaces the adapter with the single local path set just above.
        view.findViewById(R.id.music_title_local_music).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(track.getAbsolutePath(), ((MusicRes) list.getAdapter().getItem(0)).getPath());
        view.release();
    }
}
