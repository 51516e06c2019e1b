/*
 * Pages music categories whose titles are the album names found in the DownloadMusic table.
 * onCreate prepares the download listener, creates the activity, shows progress and starts the
 * album loader. onLoadFinished turns the cursor into the pager adapter's title array, moves to
 * page 1 on the first load only and dismisses the progress.
 */
package com.weldelix.musiclibrary.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.content.SqliteCursorLoader;
import com.weldelix.musiclibrary.listener.Cacheable;
import com.weldelix.musiclibrary.resource.MusicCategoryAdapter;
import com.weldelix.musiclibrary.resource.MusicListAdapter;
import com.weldelix.musiclibrary.resource.OnlineMusicManager;
import com.weldelix.musiclibrary.utils.MusicDatabase;
import com.weldelix.musiclibrary.utils.SortOrder;

public class OnlineMusicLibraryActivity extends BaseLibraryActivity implements LoaderManager.LoaderCallbacks<Cursor>, Cacheable {

    private MusicCategoryAdapter pagerAdapter;
    private MusicListAdapter.DownloadListener adapterListener;
    private boolean firstLoad = true;

    @Override
    protected CharSequence getTitleText() {
        // Sets the activity title as a side effect before returning it.
        setTitle(R.string.online_music_title);

        return getTitle();
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        pagerAdapter = new MusicCategoryAdapter(getSupportFragmentManager());
        // Gets whatever adapterListener holds at this point; onCreate sets it before
        // super.onCreate runs.
        pagerAdapter.setDownloadListener(adapterListener);
        return pagerAdapter;
    }

    protected void setupListener() {
        adapterListener = createAdapterListener();
        OnlineMusicManager.initOnlineMusic(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        String[] titles = null;
        // One title per row, in cursor order. A null, closed or empty cursor leaves titles null.
        // For example, three album rows give a three-element array.
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            titles = new String[cursor.getCount()];
            if (cursor.moveToFirst()) {
                for (int i=0; i < titles.length; i++) {
                    titles[i] = cursor.getString(cursor.getColumnIndex("album"));
                    cursor.moveToNext();
                }
            }
        }

        pagerAdapter.setTitles(titles);

        // Only the first result moves the pager; later reloads keep the user's current page.
        if (firstLoad) {
            ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            pager.setCurrentItem(1);
            firstLoad = false;
        }

        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so adapterListener is already set during it.
        setupListener();
        super.onCreate(savedInstanceState);
        setTabMode(0);

        showProgress();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "(_id > ?)";
        String[] selectionArgs = {String.valueOf(0)};
        // Same query as the album lookup in MusicListFragment, returning only the album column.
        return new SqliteCursorLoader(this, "DownloadMusic", new String[]{"album"}, selection, selectionArgs, "album", "id", SortOrder.DEFAULT, MusicDatabase.getInstance(getApplicationContext()));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        pagerAdapter.setTitles(null);
    }

    /**
     * Returns null here; subclasses can override it to supply the listener.
     */
    public MusicListAdapter.DownloadListener createAdapterListener() {
        return null;
    }

}
