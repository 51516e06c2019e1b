/*
 * A music list limited to one album. The album name is passed to newInstance and kept in the
 * fragment arguments under album_key.
 */
package com.weldelix.musiclibrary.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.Loader;

import com.weldelix.musiclibrary.content.SqliteCursorLoader;
import com.weldelix.musiclibrary.utils.MusicDatabase;
import com.weldelix.musiclibrary.utils.SortOrder;

public class AlbumMusicFragment extends MusicListFragment {

    public static AlbumMusicFragment newInstance(String title) {

        AlbumMusicFragment fragment = new AlbumMusicFragment();

        Bundle arguments = new Bundle();
        arguments.putString("album_key", title);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Replaces the base loader for every loader id. Without a music_mode argument the base
        // uses 3 as the id, and this query ignores the id anyway. LIKE with no wildcards matches
        // the whole album name, and SQLite compares ASCII letters without regard to case.
        String selectionAlbumR2 = "(" + MediaStore.Audio.Media.ALBUM + " LIKE ?)";
        String[] selectionArgsAlbum = {getArguments().getString("album_key")};
        return new SqliteCursorLoader(getContext(), "DownloadMusic", columns,
                selectionAlbumR2, selectionArgsAlbum, null, "id",
                SortOrder.DEFAULT, MusicDatabase.getInstance(getContext().getApplicationContext()));
    }
}
