/*
 * Frame layout that shows the theme picker: a horizontal RecyclerView of themes from a
 * ThemeSource, plus a store button. Construction inflates the layout, builds the source, copies
 * its themes into a local list and wires up a ThemeAdapter. The adapter's clicks come back through
 * ThemeAdapterBridge to selectTheme and onThemeItemClicked, which look up the ThemeInfo by index
 * and pass it to the ThemeViewListener. reloadThemes rebuilds the source and refills the same
 * local list the adapter holds.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;

public class VideoThemeView extends FrameLayout {

    protected ThemeAdapter adapter;
    ThemeViewListener themeViewListener;

    private ThemeSource themeSource;
    private Context context;
    private RecyclerView themeList;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private List<ThemeInfo> themes = new ArrayList<>();

    private int minHeight = 100;
    private int panelHeight = 100;

    public VideoThemeView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initViews() {
        // Screen width minus 130 dp, converted to pixels by ScreenUtil.
        panelHeight = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 130.0F);
        themeList = (RecyclerView) findViewById(R.id.hrzFilter);
        themeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Remote entries appear in this view only if they are already in the source when the copy
        // below runs, or when reloadThemes runs later.
        themeSource = new ThemeSource(context);

        ImageView storeView = (ImageView) findViewById(R.id.store_view);
        findViewById(R.id.ll_store).setVisibility(VISIBLE);
        storeView.setImageBitmap(org.ixvoro.sys.bitmap.BitmapUtil.getImageFromAssets(getResources(), "pip/materials_store.png"));
        // The click listener goes on the same store_view image that was loaded above.
        findViewById(R.id.store_view).setOnClickListener(new StoreClickListener(this));

        int themeCount = themeSource.getThemeCount();
        for (int i = 0; i < themeCount; i++) {
            themes.add(themeSource.getTheme(i));
        }
        // The adapter receives the local copy, not the source's own list.
        adapter = new ThemeAdapter(getContext(), themes);
        adapter.setOnThemeSelectionListener(new ThemeAdapterBridge(this));
        themeList.setAdapter(adapter);

    }

    public void setThemeViewListener(ThemeViewListener themeViewListener) {
        this.themeViewListener = themeViewListener;
    }

    /**
     * initViews must run after the layout is inflated into this view, because its findViewById
     * calls would otherwise return null.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_theme_view, this, true);
        initViews();

    }

    /**
     * The source is rebuilt first so the copy picks up the new entries. notifyDataSetChanged
     * rebinds every row but keeps the adapter's selectedPosition, which may now point at a
     * different theme.
     */
    public void reloadThemes() {
        themeSource.reloadThemes(context);
        themes.clear();

        int themeCount = themeSource.getThemeCount();
        for (int i = 0; i < themeCount; i++) {
            themes.add(themeSource.getTheme(i));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public VideoThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

    }

    /**
     * Ignores empty names and names the source does not know. Otherwise it selects the match and
     * scrolls to it; for example, "Love" selects and scrolls to index 4.
     */
    public void selectThemeByName(String themeName){
        if (TextUtils.isEmpty(themeName))
            return;
        int idx = themeSource.indexOfTheme(themeName);
        if (idx == -1)
            return;
        selectTheme(idx);
        if (themeList != null) {
            themeList.scrollToPosition(idx);
        }
    }

    /**
     * Only the upper bound is checked, against the adapter's count. The highlight moves only when
     * a ThemeViewListener is set, so the highlight and the listener's selection change together.
     */
    public void selectTheme(int index) {
        if (index >= adapter.getItemCount()) {
            return;
        }

        ThemeInfo theme = themeSource.getTheme(index);
        if (theme != null) {
            if (themeViewListener != null) {
                adapter.setSelectedPosition(index);
                themeViewListener.onItemSelected(index, theme);
            }
        }
    }

    /**
     * Works like selectTheme but leaves the highlight alone and reports through onItemClicked.
     */
    public void onThemeItemClicked(int index) {
        if (index >= adapter.getItemCount()) {
            return;
        }

        ThemeInfo theme = themeSource.getTheme(index);
        if (theme != null) {
            if (themeViewListener != null) {
                themeViewListener.onItemClicked(index, theme);
            }
        }
    }

    /**
     * Implemented by the host, which receives the ThemeInfo from the source together with its
     * index.
     */
    public interface ThemeViewListener {
        void onStoreClicked();

        void onItemSelected(int index, ThemeInfo filter);

        void onItemClicked(int index, ThemeInfo filter);
    }
}
