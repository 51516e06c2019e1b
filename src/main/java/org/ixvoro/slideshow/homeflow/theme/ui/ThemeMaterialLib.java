/*
 * Shows the theme library as a two-column grid that loads its themes through HomeFlowManager.
 * Tapping a downloaded theme either returns its name or opens the activity given in the intent;
 * tapping another theme starts a download through ThemeSelectListener. The settings button opens
 * ThemeSettingActivity, and quick taps on the title switch a HomeFlowManager mode. onCreate builds
 * the adapter before initViews attaches it to the grid, and the intent extras and download helper
 * are set up afterwards for use at selection time.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;

public class ThemeMaterialLib extends AppCompatActivity implements IHomeFlowThemeUi {
    /**
     * Names the activity to start when a theme is chosen and fromHome is true.
     */
    String packageName, className;
    /**
     * Chooses between returning the theme as a result and starting the activity named by
     * packageName and className.
     */
    boolean fromHome =false;
    RecyclerView recyclerView;
    ThemeLibAdapter adapter;
    /**
     * Passed to ThemeResLoader.download when an undownloaded theme is tapped.
     */
    DownloadDialog helper;
    /**
     * Placeholder shown while the grid has no themes.
     */
    View emptyView;

    private void initAdapter() {
        // The listener starts as null and is set after loading begins.
        adapter = new ThemeLibAdapter(ThemeMaterialLib.this, null);
        // The loaded list reaches adapter.setThemes through UpdateListRunnable, which reads this
        // activity from the callback.
        HomeFlowManager.getInstance().loadThemes(new ThemeListCallback(this), this);
        adapter.setListener(new ThemeSelectListener(this));
    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.theme_list);
        GridLayoutManager mLayoutManager = new GridLayoutManager(ThemeMaterialLib.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.material_img_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.material_img_setting).setOnClickListener(new OpenSettingListener(this));
        findViewById(R.id.fl_title).setOnClickListener(new TitleClickListener(this));
        emptyView = findViewById(R.id.material_none);
        // Hides the placeholder if themes were already installed before this point;
        // UpdateListRunnable only hides emptyView once it is non-null.
        if (adapter != null && adapter.getItemCount() > 0 && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private int tapCount = 0;
    /**
     * Taken when the activity is constructed, so a first tap within 200 ms of that already counts.
     */
    private long lastTapTime = System.currentTimeMillis();
    // Ten taps on the title, each within 200 ms of the last, switch the mode and show it
    final void onTitleTapped() {
        // Example: after a pause, a tap resets the count to 0 and records the time. Each following
        // tap that comes under 200 ms after the previous one adds 1. The tenth increment, the
        // eleventh tap in all, switches the mode and resets the count, and any gap of 200 ms or
        // more starts over.
        long now = System.currentTimeMillis();
        long duration = now - lastTapTime;
        if (duration < 200) {
            tapCount++;
            lastTapTime = now;
            if (tapCount == 10) {
                tapCount = 0;
                HomeFlowManager.getInstance().switchMode(this);
                // The mode value is turned into text by string concatenation for the toast.
                ToastUtils.show(ThemeMaterialLib.this, "" + HomeFlowManager.getInstance().getMode(), Toast.LENGTH_SHORT);
            }
        } else {
            tapCount = 0;
            lastTapTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 is the value of Activity.RESULT_CANCELED.
        setResult(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_material_lib);
        initAdapter();
        initViews();
        Intent intent = getIntent();
        // The extras are read after the views are set up; ThemeSelectListener only uses them when
        // a theme is chosen.
        fromHome = intent.getBooleanExtra("is_from_home", false);
        packageName = intent.getStringExtra("pkg_name");
        className = intent.getStringExtra("class_name");
        helper = new DownloadDialog(ThemeMaterialLib.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null){
            // Rebinding on resume makes every Free/Apply badge show the current download state,
            // including deletions made in the settings screen.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The null anchor is passed to ThemeResLoader.download.
     */
    protected View getAnchorView() {
        return null;
    }

    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }

}
