/*
 * Feeds a ViewPager with one AlbumMusicFragment per title string, using each title both as the
 * fragment's argument and as the page label. Until setTitles supplies an array the pager has no
 * pages, and setTitles triggers a refresh.
 */
package com.weldelix.musiclibrary.resource;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldelix.musiclibrary.listener.Resettable;
import com.weldelix.musiclibrary.resource.MusicListAdapter.DownloadListener;
import com.weldelix.musiclibrary.ui.AlbumMusicFragment;
import com.weldelix.musiclibrary.ui.MusicListFragment;

/**
 * 音乐分类Adapter
 */

public class MusicCategoryAdapter extends FragmentPagerAdapter implements Resettable {
    private String[] titles;

    private DownloadListener downloadListener;

    public MusicCategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (titles == null) {
            return null;
        }

        // The download listener is handed over at creation, so fragments built before
        // setDownloadListener keep the listener that was set then. FragmentPagerAdapter reuses
        // fragments it already holds instead of calling getItem again.
        MusicListFragment fragment = AlbumMusicFragment.newInstance(titles[position]);
        fragment.setAdapterCallback(downloadListener);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}
