/*
 * Tests the track picker against a fake media store. picker() writes a real 3 s WAV and fills an
 * in-memory SQLite table with two audio rows. It then registers AudioStore under the MediaStore
 * authority, so the activity's queries hit that table. firstRow polls the main looper until the
 * list holds the expected count, then lays the list out so a row can be clicked. The tests cover
 * opening a track in the editor, returning it to a caller, filtering with the search view and
 * taking a file from the system file picker.
 */
package org.ixvoro.mediautils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.ringtone.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectActivityTest {

    /** The device's media store: one table of audio rows, queried as the app asks. */
    public static class AudioStore extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider instance. It must
         * be set before any query arrives, which picker() ensures.
         */
        static SQLiteDatabase rows;

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query runs on the audio table with the caller's
            // projection, selection, arguments and order, and no grouping.
            return rows.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File song;

    /** Waits until the list shows the given number of tracks, lays it out and returns the first row. */
    private static RecyclerView.ViewHolder firstRow(MusicSelectActivity activity, int count) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_music_list);
        // Up to 100 rounds of 20 ms, about 2 s in all. The sleep gives background loading time to
        // post its result, and idling the main looper delivers it.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // Plain ints used as measure specs carry the unspecified mode with these sizes. The layout
        // that follows creates the view holders; without it findViewHolderForAdapterPosition gives
        // null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }

    private ActivityController<MusicSelectActivity> picker(int procMode) throws Exception {
        // 3000 ms gives a 24000-byte silent file. Only this row's path exists on disk; the second
        // row's anthem.wav is never written.
        song = WavFile.write(new File(Environment.getExternalStorageDirectory(), "Music/song.wav"), 3000);
        // A null path gives an in-memory database, built afresh in every test.
        AudioStore.rows = SQLiteDatabase.create(null);
        AudioStore.rows.execSQL("CREATE TABLE audio (_id INTEGER, title TEXT, album TEXT, album_id INTEGER, artist TEXT,"
                + " is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER, _data TEXT, is_notification INTEGER, duration INTEGER)");
        // The first row's _data is bound to the written file's path. Its duration of 185000 ms is
        // what the list shows as 03:05.
        AudioStore.rows.execSQL("INSERT INTO audio VALUES (1, 'Song', 'Album', 1, 'Band', 1, 0, 0, ?, 0, 185000),"
                + " (2, 'Rock Anthem', 'Live', 2, 'Crowd', 1, 0, 0, '/sdcard/Music/anthem.wav', 0, 61000)",
                new Object[]{song.getPath()});
        Robolectric.buildContentProvider(AudioStore.class).create(MediaStore.AUTHORITY);
        // ProcMode is passed on to the editor unchanged; 2 here arrives as 2 in the check below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MusicSelectActivity.class).putExtra("ProcMode", procMode);
        return Robolectric.buildActivity(MusicSelectActivity.class, start);
    }

    @Test
    public void listsTheDevicesAudioAndOpensThePickedTrackInTheEditor() throws Exception {
        MusicSelectActivity activity = picker(2).setup().get();
        RecyclerView.ViewHolder row = firstRow(activity, 2);
        // The row label joins title and artist with a hyphen.
        assertEquals("Song-Band", ((TextView) row.itemView.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("03:05", ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());

        row.itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(song.getPath(), editor.getStringExtra("AudioPath"));
        assertEquals(2, editor.getIntExtra("ProcMode", 0));
    }

    @Test
    public void startedForAResultReturnsThePickedTracksPath() throws Exception {
        ActivityController<MusicSelectActivity> controller = picker(85);
        // The calling activity must be set on the controller before setup, so the activity already
        // sees it when it is created.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("org.example", "org.example.Panel"));
        MusicSelectActivity activity = controller.setup().get();
        firstRow(activity, 2).itemView.performClick();

        // With a caller set, picking does not start the editor. The screen finishes with
        // RESULT_OK, and the track path comes back both as AudioPath and as the data uri.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(song.getPath(), result.getStringExtra("AudioPath"));
        assertEquals(song.getPath(), result.getData().getPath());
    }

    @Test
    public void searchingListsOnlyTheMatchingTracks() throws Exception {
        MusicSelectActivity activity = picker(2).setup().get();
        firstRow(activity, 2);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("rock", false);
        assertEquals("Rock Anthem-Crowd", ((TextView) firstRow(activity, 1).itemView
                .findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void aTrackPickedInTheFileManagerOpensInTheEditor() throws Exception {
        MusicSelectActivity activity = picker(2).setup().get();
        activity.findViewById(R.id.fab_folder).performClick();
        // The folder button asks the system for any audio file through ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult files = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, files.intent.getAction());
        assertEquals("audio/*", files.intent.getType());

        // The file picker's answer is fed back as a file uri of the written WAV, which reaches the
        // editor as a plain path.
        shadowOf(activity).receiveResult(files.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(song.getPath(), editor.getStringExtra("AudioPath"));
    }
}
