/*
 * Shows the GIF store's groups as tabs over a ViewPager, titled by the distinct _group values of
 * valid rows. The titles are read when the view is built and again whenever
 * SYNC_ONLINE_GIF_SIGNAL_URI changes. The observer is registered in onCreateView and unregistered
 * in onDestroyView, so it only updates an adapter that belongs to a live view.
 */
package org.ixvoro.slideshow.download.store;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.widget.GroupPagerAdapter;

/**
 * The GIF store: a page per group of the GIF library's store rows, read again when GifLibrary's
 * sync signals.
 */
public class StoreFragment extends Fragment {

    private GroupPagerAdapter adapter;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so onChange runs
     * on that thread.
     */
    private final ContentObserver syncObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            adapter.setTitles(loadGroups());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gif_store, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.store_pager);
        adapter = new GroupPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.store_tabs)).setupWithViewPager(pager);
        adapter.setTitles(loadGroups());
        // Registered only after adapter is assigned, because onChange dereferences it.
        getContext().getContentResolver().registerContentObserver(GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, false, syncObserver);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the resolver would keep calling
        // into a destroyed view's adapter.
        getContext().getContentResolver().unregisterContentObserver(syncObserver);
    }

    private String[] loadGroups() {
        List<String> groups = new ArrayList<>();
        Cursor cursor = GifSQLiteDBHelper.getInstance(getContext()).getReadableDatabase().rawQuery(
                "SELECT DISTINCT _group FROM Gif_ResourceInfo WHERE valid = ? AND _group IS NOT NULL", new String[] {"1"});
        try {
            while (cursor.moveToNext()) {
                groups.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // With no groups the array is empty, so the pager shows no tabs.
        return groups.toArray(new String[0]);
    }
}
