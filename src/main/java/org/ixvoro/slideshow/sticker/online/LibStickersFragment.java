/*
 * Sticker store screen. onCreateView reads "mode" and "init_index" from the arguments, binds the
 * back, setting, progress and list views, then calls loadGroups. loadGroups takes the groups from
 * StickerData. If there are none, it shows the progress bar and downloads the config, and
 * NetworkErrorListener calls loadGroups again after a successful load. Otherwise it sets up a
 * two-column staggered grid with LibStickersAdapter, a spacing decoration and a
 * GroupSelectListener. onResume calls notifyDataSetChanged so bound cells and the banner are
 * rebuilt.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.Date;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.util.PreferenceUtil;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * 贴图商店
 */
public class LibStickersFragment extends Fragment implements View.OnClickListener, IStickerOnline {

    /**
     * 上下文环境
     */
    Context context = null;

    /**
     * 显示的Banner和表情组
     */
    private RecyclerView recyclerView;
    private LibStickersAdapter adapter = null;
    List<GroupRes> groups;//返回资源组

    /**
     * 加载进度
     */
    ProgressBar progressBar;
    private View backButton;
    private View settingButton;

    int mode = 1;
    int initIndex = 0;

    private int screenWidth = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.activity_stickers_lib, container, false);

        Bundle params = getArguments();
        // getArguments must be non-null; a missing key gives mode 1 and init_index 0.
        mode = params.getInt("mode", 1);
        initIndex = params.getInt("init_index");

        // Must be set before bindViews and loadGroups, because they and the listeners created
        // there read this field.
        context = getContext();


        screenWidth = ScreenUtil.getScreenWidth(context);
        bindViews(rootView);
        loadGroups();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Stores the current time as a decimal count of milliseconds since the epoch under
     * "rec_apps_onsticker"/"last_time_dy"; ConfigLoadListener calls it after a successful
     * download.
     */
    static void saveLastTime(Context context) {
        Date date = new Date();
        String currentTime = String.valueOf(date.getTime());

        PreferenceUtil.save(context, "rec_apps_onsticker", "last_time_dy", currentTime);

    }

    void bindViews(View rootView) {

        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        settingButton = rootView.findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.to_online_progress);

        // Starts hidden; loadGroups shows it only when a download is needed.
        progressBar.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.content_list);

    }


    public void loadConfig(LibStickersActivity.Callback listener) {
        // The result comes through ConfigLoadListener, which saves and reloads the config before
        // calling the given listener.
        ConfigLoader.get(context).load(new ConfigLoadListener(this, listener));
    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks on the setting button reach this method but
        // match no branch.
        if (view == backButton) {
            getActivity().finish();
        }
    }


    void loadGroups() {

        groups = StickerData.get(context).getGroups();

        // Needs getGroups to return a non-null list; an empty list triggers the download path.
        if (groups.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);

            //读取线上库
            loadConfig(new NetworkErrorListener(this));
        } else {

            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new LibStickersAdapter(context, groups);

            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dpToPx(context, 5.0F)));

            adapter.setOnGroupClickListener(new GroupSelectListener(this));
        }

    }

    /**
     * Gives the header, at position 0, no offset. Each grid cell gets a bottom gap of spacing.
     * Even positions get half spacing on the left and double spacing on the right, and odd
     * positions get the reverse. With spacing 15 px, position 2 gets left 7, right 30 and bottom
     * 15.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 1) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = spacing / 2;
                    outRect.right = 2 * spacing;
                    outRect.bottom = spacing;
                } else {
                    outRect.left = 2 * spacing;
                    outRect.right = spacing / 2;
                    outRect.bottom = spacing;
                }

            }


        }
    }

    @Override
    public void isa() {

    }


    @Override
    public void isb() {

    }


    @Override
    public void isc() {

    }


    @Override
    public void isoa() {

    }


    @Override
    public void isob() {

    }


    @Override
    public void isoc() {

    }

}
