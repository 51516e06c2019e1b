/*
 * Lists the GIFs of one group. newInstance puts the group name into the fragment's arguments. The
 * loader reads valid rows of Gif_ResourceInfo with that group, newest add_time first, and is given
 * the online-sync signal URI. Rows appear through GifDownloadAdapter2 in a three-column grid.
 */
package org.ixvoro.slideshow.widget;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.content.SqliteCursorLoader;

import org.ixvoro.slideshow.database.GifSQLiteDBHelper;

public class GifGroupFragment extends GifLibraryFragment {

    public static GifGroupFragment newInstance(String group) {
        final Bundle args = new Bundle();
        args.putString("group", group);
        final GifGroupFragment fragment = new GifGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private GifDownloadAdapter2 adapter;

    /**
     * Columns read for each row: name, local path, remote and icon URLs, download state and file
     * type.
     */
    private static final String[] columns = {
            "title",
            "_data",
            "url",
            "icon_url",
            "download_state",
            "file_type"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows with valid = 1 in the requested group are listed; the group comes from the
        // loader's args bundle.
        final String selection = "(_group=? AND valid=?)";
        final String[] selectionArgs = new String[] {
                args.getString("group"),
                String.valueOf(1)
        };
        return new SqliteCursorLoader(getContext(), "Gif_ResourceInfo", columns, selection,
                selectionArgs, null, "add_time desc",
                GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI,
                GifSQLiteDBHelper.getInstance(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the fl_button view on group pages.
        view.findViewById(R.id.fl_button).setVisibility(View.GONE);
        // GifDownloadAdapter2 sizes each card for 3 columns.
        ((StaggeredGridLayoutManager) ((RecyclerView) view.findViewById(R.id.rv_gif_library)).getLayoutManager()).setSpanCount(3);
    }

    @Override
    protected GifDownloadAdapter2 getAdapter() {
        // Created once and reused, so the adapter's download bookkeeping survives repeated
        // getAdapter calls.
        if (adapter == null) {
            adapter = new GifDownloadAdapter2();
        }
        return adapter;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        super.onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void issga() {

    }

    @Override
    public void ivewa() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void issgc() {

    }

    @Override
    public void ivewc() {

    }

}
