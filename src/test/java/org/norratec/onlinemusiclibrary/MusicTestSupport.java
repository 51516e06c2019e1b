/*
 * Helpers the music tests call. writeWav produces real PCM files, which either the server rule
 * serves from its folder or MediaStoreProvider rows point at. playersLast makes every
 * ShadowMediaPlayer source report a fixed length, so trim percentages map onto known milliseconds.
 * waitFor pumps the main looper while polling, letting work finished on other threads post its
 * results. ServerRule starts MusicServer before the test and publishes its address under
 * UrlUtil.SERVER_SETTING. installMediaStore must run before rows are added or read, and before any
 * activity that queries the store.
 */
package org.norratec.onlinemusiclibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.weldelix.musiclibrary.utils.UrlUtil;

import musicserver.MusicServer;

import org.junit.rules.TemporaryFolder;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the music tests share: audio files they write, a media store to hold them, a player that
 * knows their length, and a wait for work that other threads finish.
 */
public class MusicTestSupport {

    /**
     * Writes a mono 8 kHz 16-bit WAV of the given length, a 440 Hz tone.
     */
    public static File writeWav(File file, int ms) throws IOException {
        // At 8 kHz there are 8 samples per millisecond: 10000 ms gives 80000 samples and 160000
        // data bytes.
        int samples = 8 * ms;
        // Creates nested folders such as Pop inside a fresh temp folder; the result of mkdirs is
        // not checked.
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeBytes("RIFF");
        // DataOutputStream writes big-endian while WAV fields are little-endian, so every int and
        // short is byte-reversed first. The RIFF size counts the 36 header bytes that follow plus
        // the data, for example 36 + 160000 = 160036 for 10 s.
        out.writeInt(Integer.reverseBytes(36 + samples * 2));
        out.writeBytes("WAVEfmt ");
        // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, 8000 Hz, byte rate 8000 × 2 =
        // 16000, block align 2 and 16 bits per sample.
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeInt(Integer.reverseBytes(16000));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(samples * 2));
        for (int i = 0; i < samples; i++) {
            // i / 8000 is the time in seconds. The amplitude of 8000 stays well inside the 16-bit
            // range of ±32767, so the cast never wraps.
            out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000))));
        }
        out.close();
        return file;
    }

    /**
     * Robolectric's player stands for the device's: every source plays for the given length.
     */
    public static void playersLast(final int ms) {
        // The provider ignores the data source, so every player reports a duration of ms and a
        // preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after the condition, so the condition is always evaluated
        // at least once even if the first call is slow.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers anything background work posted to the main thread before the
            // condition is read. The 20 ms sleep then gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Drags the bar's thumb at one percent to another; the thumb image is 24 px wide.
     */
    public static void drag(DoubleSeekBar bar, int from, int to) {
        // The 24 px thumb's centre runs from 12 to width − 12, so a percentage p maps to 12 + span
        // × p / 100. On a 480 px bar the span is 456 and 60% lands at 285.6.
        float span = bar.getWidth() - 24;
        long t = SystemClock.uptimeMillis();
        // The press starts where the thumb sits at `from`; the move and release then carry it to
        // `to`. All three events share one timestamp and y = 10.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12 + span * from / 100, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 12 + span * to / 100, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 12 + span * to / 100, 10, 0));
    }

    /**
     * Forces the window to exactly 480 by 1600 so rows and bars get real widths, which drag and
     * on-screen coordinates depend on. Call it again after content changes so new rows are laid
     * out.
     */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /**
     * The stand-in music server on a fresh folder, with the app's music addresses pointed at it.
     */
    public static class ServerRule extends TemporaryFolder {
        /**
         * Null until before() runs.
         */
        public MusicServer server;

        @Override
        protected void before() throws Throwable {
            // The temp folder must exist before the server is built on its root.
            super.before();
            // Files the test writes under getRoot are what the server offers, as OnlineListTest
            // shows with the /files/Pop/... address.
            server = new MusicServer(getRoot(), 0);
            // Set before the test body runs, so code reading this property during the test reaches
            // this server.
            System.setProperty(UrlUtil.SERVER_SETTING, server.address());
        }

        @Override
        protected void after() {
            // Stops the server before the property is cleared and super.after deletes the folder
            // it serves from.
            server.stop();
            System.clearProperty(UrlUtil.SERVER_SETTING);
            super.after();
        }
    }

    /**
     * Collects the download progress broadcasts from now on.
     */
    public static List<Intent> downloadUpdates(Context context) {
        // The receiver is never unregistered, so the list keeps growing for the rest of the test.
        final List<Intent> updates = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("norratec.intent.action.UPDATE_PROGRESS"));
        return updates;
    }

    public static MediaStoreProvider installMediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store: one table of audio rows per volume (content://media/VOLUME/...).
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database from create(null); rows last as long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            return true;
        }

        /**
         * The first path segment, such as "internal" or "external", is used directly as the table
         * name. The table is created on first use, so every volume gets the same columns, with
         * album_id defaulting to -1 and the is_* flags to 0.
         */
        private String table(Uri uri) {
            String volume = uri.getPathSegments().get(0);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + volume + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                    + " album TEXT, artist TEXT, album_id INTEGER DEFAULT -1, duration INTEGER, is_music INTEGER DEFAULT 0,"
                    + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " date_added INTEGER, mime_type TEXT)");
            return volume;
        }

        public Uri addTrack(String volume, File file, String title, int ms) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("title", title);
            values.put("artist", "Tester");
            values.put("album", "Tests");
            values.put("duration", ms);
            values.put("is_music", 1);
            return insert(MediaStore.Audio.Media.getContentUri(volume), values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPathSegments().size() > 3) {
                selection = "_id = " + uri.getLastPathSegment();
            }
            Cursor cursor = db.query(table(uri), projection, selection, args, null, null, sortOrder);
            // Lets cursors on this uri hear the notifyChange that insert sends, so observers can
            // requery after new rows arrive.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // No matching row gives null. addTrack never sets mime_type, so its rows also answer
            // null.
            Cursor c = db.query(table(uri), new String[]{"mime_type"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Unlike query, delete and update use the given selection as is and ignore any id in
            // the path.
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }
    }
}
