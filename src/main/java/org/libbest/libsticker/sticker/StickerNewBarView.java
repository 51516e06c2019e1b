/*
 * Lays every sticker group's pages end to end in one ViewPager, each page a four-column grid for
 * its slice of the group, beside a horizontal row of group icons. The firstPage table, built in
 * load, maps pages to groups and back: a group tap jumps to its first page, and a page change
 * moves the group selection. Page adapters are made as the pager instantiates pages, kept in
 * pageAdapters so release can free their bitmaps, and freed and dropped as pages are destroyed. A
 * sticker tap reaches the listener as a one-item list unless the shown count has reached the
 * maximum.
 */
package org.libbest.libsticker.sticker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.sticker.scrollviewPager.StickerGroupAdapter;
import org.ixvoro.slideshow.sticker.scrollviewPager.StickerPageAdapter;
import org.ixvoro.sys.resource.WBRes;

/**
 * The sticker picker: the pages of every group one after another (8 stickers a page), and a row
 * of group icons that jumps to a group's first page and follows the page shown. A tapped sticker
 * goes to the listener while fewer than the maximum are on the show.
 */
public class StickerNewBarView extends FrameLayout implements StickerGroupAdapter.OnGroupSelectedListener,
        StickerPageAdapter.OnStickerSelectedListener, View.OnClickListener {

    public interface OnStickerNewBarListener {
        void onClose();

        void onStickersSelected(List<WBRes> stickerList);
    }

    private OnStickerNewBarListener listener;
    /**
     * Set only by the owner, never changed here, so the owner must update it after each add or
     * removal for the limit to hold.
     */
    private int curStickerCount;
    /**
     * No limit until setMaxStickerCount is called.
     */
    private int maxStickerCount = Integer.MAX_VALUE;
    protected List<GroupRes> groups;
    /** firstPage[i] is the pager page where group i starts; the last entry is the page count. */
    protected int[] firstPage;
    private final List<StickerPageAdapter> pageAdapters = new ArrayList<StickerPageAdapter>();
    protected final ViewPager pager;
    private StickerGroupAdapter groupAdapter;

    public StickerNewBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_new_bar, this, true);
        RecyclerView groupList = (RecyclerView) findViewById(R.id.sticker_group_list);
        groupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pager = (ViewPager) findViewById(R.id.sticker_pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipped while the page stays in the group already selected.
                int group = groupOf(position);
                if (group != groupAdapter.getSelectedIndex()) {
                    groupAdapter.setSelectedIndex(group);
                }
            }
        });
        findViewById(R.id.sticker_bar_close).setOnClickListener(this);
        // Runs last, after the pager and its page listener exist, since load sets the pager's
        // adapter.
        load();
    }

    /** Shows the groups that StickerData holds now, from the first page. */
    protected void load() {
        groups = StickerData.get(getContext()).getGroups();
        firstPage = new int[groups.size() + 1];
        for (int i = 0; i < groups.size(); i++) {
            GroupRes group = groups.get(i);
            // An online group always takes one page; any other takes ceil(n / 8), at least 1. E.g.
            // 17 stickers give (17 + 7) / 8 = 3 pages and an empty group 1, so groups of 17, 0 and
            // online give the table {0, 3, 4, 5}.
            int pages = group.getGroupType() == GroupRes.GroupType.ONLINE ? 1 : Math.max(1, (group.getList_res().size() + 7) / 8);
            firstPage[i + 1] = firstPage[i] + pages;
        }
        groupAdapter = new StickerGroupAdapter(getContext(), groups);
        groupAdapter.setListener(this);
        ((RecyclerView) findViewById(R.id.sticker_group_list)).setAdapter(groupAdapter);
        // A new PagesAdapter starts the pager over from page 0.
        pager.setAdapter(new PagesAdapter());
    }

    int groupOf(int page) {
        int group = 0;
        // Finds the last group whose first page is at or before the page; with {0, 3, 4, 5}, page
        // 2 is group 0 and page 3 is group 1. It stops at the last group, so an empty list yields
        // 0.
        while (group + 1 < groups.size() && firstPage[group + 1] <= page) {
            group++;
        }
        return group;
    }

    public void setOnStickerNewChooseListener(OnStickerNewBarListener listener) {
        this.listener = listener;
    }

    public void setCurStickerCount(int count) {
        curStickerCount = count;
    }

    public void setMaxStickerCount(int count) {
        maxStickerCount = count;
    }

    @Override
    public void onGroupSelected(int position) {
        // The page listener then brings the group row's selection in line with the new page.
        pager.setCurrentItem(firstPage[position]);
    }

    @Override
    public void onStickerSelected(int position, WBRes res) {
        if (listener == null) {
            return;
        }
        // Checked per tap against the count the owner last set; at the limit a toast shows and
        // nothing is passed on.
        if (curStickerCount >= maxStickerCount) {
            Toast.makeText(getContext(), R.string.max_sticker_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // Always a list of exactly one sticker.
        List<WBRes> list = new ArrayList<WBRes>();
        list.add(res);
        listener.onStickersSelected(list);
    }

    /** An online group's download is not offered from this bar: its listener has no call for it. */
    @Override
    public void onGroupSelected(GroupRes group, int page) {
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClose();
        }
    }

    /** Frees the pictures the pages and the group row show; the bar is not shown again. */
    public void release() {
        groupAdapter.recycleBitmaps();
        for (StickerPageAdapter adapter : pageAdapters) {
            adapter.recycleBitmaps();
        }
        pageAdapters.clear();
    }

    class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The table's last entry is the total page count.
            return firstPage[groups.size()];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int group = groupOf(position);
            // Page within the group is the position minus the group's first page; e.g. position 4
            // with {0, 3, 4, 5} is page 0 of group 2.
            StickerPageAdapter adapter = new StickerPageAdapter(getContext(), groups.get(group), position - firstPage[group]);
            adapter.setListener(StickerNewBarView.this);
            // Tracked so release can free pages still held by the pager.
            pageAdapters.add(adapter);
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            page.setAdapter(adapter);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Frees the destroyed page's bitmaps at once and stops tracking it, so pageAdapters
            // holds only live pages.
            RecyclerView.Adapter adapter = ((RecyclerView) object).getAdapter();
            if (adapter instanceof StickerPageAdapter) {
                ((StickerPageAdapter) adapter).recycleBitmaps();
                pageAdapters.remove(adapter);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its RecyclerView itself.
            return view == object;
        }
    }
}
