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
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.ringtone.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectActivityTest {

    /** The device's media store, holding the rows that the test puts in. */
    public static class AudioStore extends ContentProvider {
        static Cursor rows;

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }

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

    /** Opens the picker over a media store that holds one WAV track, and returns that row. */
    private RecyclerView.ViewHolder openWithOneSong(MusicSelectActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_music_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }

    private ActivityController<MusicSelectActivity> picker(int procMode) throws Exception {
        song = WavFile.write(new File(Environment.getExternalStorageDirectory(), "Music/song.wav"), 3000);
        MatrixCursor audio = new MatrixCursor(new String[]{"_id", "title", "album", "album_id", "artist",
                "is_music", "is_ringtone", "is_alarm", "_data", "is_notification", "duration"});
        audio.addRow(new Object[]{1L, "Song", "Album", 1, "Band", 1, 0, 0, song.getPath(), 0, 185000L});
        AudioStore.rows = audio;
        Robolectric.buildContentProvider(AudioStore.class).create(MediaStore.AUTHORITY);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MusicSelectActivity.class).putExtra("ProcMode", procMode);
        return Robolectric.buildActivity(MusicSelectActivity.class, start);
    }

    @Test
    public void listsTheDevicesAudioAndOpensThePickedTrackInTheEditor() throws Exception {
        MusicSelectActivity activity = picker(2).setup().get();
        RecyclerView.ViewHolder row = openWithOneSong(activity);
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
        shadowOf(controller.get()).setCallingActivity(new ComponentName("org.example", "org.example.Panel"));
        MusicSelectActivity activity = controller.setup().get();
        openWithOneSong(activity).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(song.getPath(), result.getStringExtra("AudioPath"));
        assertEquals(song.getPath(), result.getData().getPath());
    }
}
