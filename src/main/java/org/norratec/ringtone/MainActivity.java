/*
 * Lets the user pick an audio track from every volume named in AlbumArtUtils.volumeNames and
 * register it in the media store with chosen ringtone, alarm, notification and music flags.
 * onCreate binds the views, then setupAdapter starts one CursorLoader per volume and wires the
 * spinner and click listeners. onLoadFinished merges each loader's latest cursor into one
 * MergeCursor that feeds the spinner's adapter. The share button reads the selected row's file
 * path, inserts a media store row with the checked flags and sets the new uri as the system
 * default for each checked ringtone type. MusicViewBinder formats each row's text, duration and
 * album art.
 */
package org.norratec.ringtone;

import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;

import org.norratec.ringtone.util.AlbumArtUtils;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, org.b.a.a_2 {

    private AppCompatButton shareButton;

    private Spinner musicSpinner;

    private AppCompatCheckedTextView ringtoneCheckBox;

    private AppCompatCheckedTextView alarmCheckBox;

    private AppCompatCheckedTextView notificationCheckBox;

    private AppCompatCheckedTextView musicCheckBox;

    private SimpleCursorAdapter adapter;

    /**
     * Keyed by loader id, so the merge keeps volumes in volumeNames order and each loader holds
     * one slot; a newer cursor from the same loader replaces its older one.
     */
    private final TreeMap<Integer, Cursor> latestCursors = new TreeMap<>();

    private void setupAdapter() {

        int layoutId = R.layout.adapter_music;

        // Names pair with view ids by position, so title goes to tv_info, duration to tv_time and
        // album_id to iv_icon; MusicViewBinder reads artist, album and _id from the cursor by
        // name.
        String[] needColumns = new String[]{"title", "duration", "album_id", "artist", "album", "_id"};
        int[] needViewIds = new int[]{R.id.tv_info, R.id.tv_time, R.id.iv_icon};
        adapter = new SimpleCursorAdapter(this, layoutId, null, needColumns, needViewIds, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        adapter.setViewBinder(new MusicViewBinder());

        // Loader id i is the index of its volume name, which onCreateLoader reads back from the
        // "type" extra; with two names, loaders 0 and 1 each query one volume.
        int amount = AlbumArtUtils.volumeNames.length;

        for (int i = 0; i < amount; i++) {

            Bundle bundle = new Bundle();
            bundle.putString("type", AlbumArtUtils.volumeNames[i]);

            getLoaderManager().initLoader(i, bundle, this);
        }

        musicSpinner.setAdapter(adapter);

        shareButton.setOnClickListener(this);

        ringtoneCheckBox.setOnClickListener(this);
        alarmCheckBox.setOnClickListener(this);
        notificationCheckBox.setOnClickListener(this);

        musicCheckBox.setOnClickListener(this);
    }


    private void bindViews() {
        shareButton = (AppCompatButton) findViewById(R.id.btn_share);
        musicSpinner = (Spinner) findViewById(R.id.spn_share_music);
        ringtoneCheckBox = (AppCompatCheckedTextView) findViewById(R.id.ctv_ringtone);
        alarmCheckBox = (AppCompatCheckedTextView) findViewById(R.id.ctv_alarm);
        notificationCheckBox = (AppCompatCheckedTextView) findViewById(R.id.ctv_notification);
        musicCheckBox = (AppCompatCheckedTextView) findViewById(R.id.ctv_music);
    }

    /**
     * For a cursor adapter the selected item is the cursor moved to the selected row, so no row is
     * read when nothing is selected.
     */
    private void shareRingtone() {

        Cursor cursor = (Cursor) musicSpinner.getSelectedItem();
        if (cursor == null) {
            return;
        }

        // DATA is in the loaders' projection but not in needColumns, and is read here by name.
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        File srcFile = new File(path);

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, srcFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, srcFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneCheckBox.isChecked());
        values.put(MediaStore.Audio.Media.IS_ALARM, alarmCheckBox.isChecked());
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notificationCheckBox.isChecked());
        values.put(MediaStore.Audio.Media.IS_MUSIC, musicCheckBox.isChecked());

        // getContentUriForPath picks the internal or external audio table from where the path
        // lies.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(srcFile.getAbsolutePath());

        ContentResolver cResolver = getContentResolver();
        Uri newUri = cResolver.insert(uri, values);


        // Builds a bitmask of the checked types; music has no ringtone type and only sets IS_MUSIC
        // above. With ringtone (1) and alarm (4) checked the mask is 5, so the loop sets defaults
        // for types 1 and 4 and skips notification (2).
        int ringtoneType = (ringtoneCheckBox.isChecked() ? RingtoneManager.TYPE_RINGTONE : 0) |
                (alarmCheckBox.isChecked() ? RingtoneManager.TYPE_ALARM : 0) |
                (notificationCheckBox.isChecked() ? RingtoneManager.TYPE_NOTIFICATION : 0) ;

        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION}) {
            if ((ringtoneType & type) != 0) {
                RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);
            }
        }

    }


    /**
     * setupAdapter uses the views, so bindViews must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        bindViews();

        setupAdapter();
    }


    /**
     * The bundle always comes from setupAdapter, so "type" is a volume name; rows come back oldest
     * first by date added within each volume.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        final Uri uri = MediaStore.Audio.Media.getContentUri(bundle.getString("type"));

        return new CursorLoader(this,
                uri,
                new String[]{
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.IS_ALARM,
                        MediaStore.Audio.Media.IS_MUSIC,
                        MediaStore.Audio.Media.IS_RINGTONE,
                        MediaStore.Audio.Media.IS_NOTIFICATION},
                null, null, MediaStore.MediaColumns.DATE_ADDED);

    }

    @Override
    public synchronized void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The latest cursor of each loader (volume), merged, so tracks from every volume end up
        // in one list; a loader's older cursor, closed by it, is replaced.
        latestCursors.put(loader.getId(), data);
        // With loaders 0 and 1 both delivered, the merge lists all of volume 0's rows and then all
        // of volume 1's; before loader 1 delivers, only volume 0's rows appear.
        MergeCursor mergeCursor = new MergeCursor(latestCursors.values().toArray(new Cursor[0]));
        // swapCursor, unlike changeCursor, leaves the previous merge open; closing a MergeCursor
        // closes its inner cursors, which the new merge still wraps.
        adapter.swapCursor(mergeCursor);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset of any one loader empties the spinner until the next onLoadFinished rebuilds the
        // merge.
        adapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_share) {
            shareRingtone();
        } else if (id == R.id.ctv_ringtone) {
            ringtoneCheckBox.setChecked(!ringtoneCheckBox.isChecked());
        } else if (id == R.id.ctv_music) {
            musicCheckBox.setChecked(!musicCheckBox.isChecked());
        } else if (id == R.id.ctv_alarm) {
            alarmCheckBox.setChecked(!alarmCheckBox.isChecked());
        } else if (id == R.id.ctv_notification) {
            notificationCheckBox.setChecked(!notificationCheckBox.isChecked());
        }

    }


    /**
     * Returning true tells the adapter the view is bound; false leaves the column to the adapter's
     * default binding.
     */
    private class MusicViewBinder implements SimpleCursorAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

            // Shows "title-artist-album" in tv_info, for example "Song-Band-Record".
            if (columnIndex == cursor.getColumnIndex(MediaStore.MediaColumns.TITLE) && view instanceof TextView) {


                String sb = cursor.getString(columnIndex) +
                        "-" +
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)) +
                        "-" +
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                ((TextView) view).setText(sb);
                return true;
            }

            if (columnIndex == cursor.getColumnIndex(MediaStore.Audio.Media.DURATION) && view instanceof TextView) {

                // The duration in milliseconds is formatted as minutes and seconds, so 185000
                // shows as "03:05".
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                // the duration is a length of time, not a local time of day
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String durationText = sdf.format(new Date(cursor.getLong(columnIndex)));
                ((TextView) view).setText(durationText);

                return true;
            }

            // show the album art, or the default artwork when the track has none
            if (view instanceof ImageView) {

                // Reached for the album_id column bound to iv_icon; the art is looked up by the
                // row's _id and album id.
                Bitmap bitmap = AlbumArtUtils.loadAlbumArt(MainActivity.this, cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)), cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)), true, 0);

                if (null == bitmap) {
                    bitmap = AlbumArtUtils.loadDefaultAlbumArt(MainActivity.this, true);
                }

                ((ImageView) view).setImageBitmap(bitmap);
                return true;
            }

            // Other columns fall back to the adapter's own binding.
            return false;
        }
    }


}
