/*
 * Provides the four fixed pages of the music screen, each a CurrentMusicFragment created with its
 * position and labelled downloaded, online, local and history in that order. createTabView builds
 * a custom tab for each page, sized to an equal share of the screen width. setPrimaryItem records
 * which fragment is showing so getCurrentFragment can return it.
 */
package com.weldelix.musiclibrary.resource;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.listener.Resettable;
import com.weldelix.musiclibrary.resource.MusicListAdapter.DownloadListener;
import com.weldelix.musiclibrary.ui.CurrentMusicFragment;
import com.weldelix.musiclibrary.ui.MusicListFragment;

import org.ixvoro.sys.util.ScreenUtil;

/**
 * 音乐Tab适配器
 */

public class MusicTabAdapter extends FragmentPagerAdapter implements Resettable {
    /**
     * Shared by every instance: it sets both the page count and the divisor for tab widths, so
     * changing it affects all adapters at once.
     */
    public static int pageCount;
    static {
        pageCount = 4;
    }

    private final Context context;

    private CurrentMusicFragment currentFragment;

    private DownloadListener downloadListener;

    public MusicTabAdapter(Context context, FragmentManager fm) {
        super(fm);

        this.context = context;
    }

    /**
     * 创建view
     * @param position 位置
     * @param tl 父TabLayout
     * @return 标签视图，没有context时为null
     */
    public View createTabView(int position, TabLayout tl) {
        if (context == null) {
            return null;
        }
        int width = ScreenUtil.getScreenWidth(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tab_music_library, tl, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Each tab gets an equal slice. For example, a 1080-pixel-wide screen with four pages
        // gives 270 pixels per tab, and integer division drops any remainder.
        params.width = width / pageCount;
        view.setLayoutParams(params);

        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(getPageTitle(position));

        View imgView = view.findViewById(R.id.tab_img);
        // Only the tab at position 1, the online page, shows the tab image.
        if (position == 1) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        MusicListFragment fragment = CurrentMusicFragment.newInstance(position);
        // The download listener is passed at creation, so fragments made before
        // setDownloadListener keep the listener that was current at that time.
        fragment.setAdapterCallback(downloadListener);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.downloaded_music_title);
            case 1:
                return context.getResources().getString(R.string.online_music_title);
            case 2:
                return context.getResources().getString(R.string.local_music_title);
            case 3:
                return context.getResources().getString(R.string.history_music_title);
        }

        // Positions past 3 fall back to the base adapter, whose default title is null.
        return super.getPageTitle(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Any primary item that is not a CurrentMusicFragment clears the field, so
        // getCurrentFragment may return null.
        if (object instanceof CurrentMusicFragment) {
            this.currentFragment = (CurrentMusicFragment) object;
        } else {
            this.currentFragment = null;
        }

        super.setPrimaryItem(container, position, object);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public CurrentMusicFragment getCurrentFragment() {
        return currentFragment;
    }
}
