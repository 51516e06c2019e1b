/*
 * Runs the theme settings screen, a vertical list of themes loaded through
 * ThemeDownloader.loadThemeList. Dragging a row by its handle reorders it, and its delete button
 * opens a confirmation dialog. After every reorder or deletion, saveOrder writes the full list of
 * names as a JSON array on HomeFlowExecutor. The static selectedTheme is read by
 * DeleteConfirmListener to keep the theme in use from being deleted. ThemeAdapter and
 * ThemeViewHolder expose outerActivity and outerAdapter, so the package's listener classes reach
 * touchHelper, downloader and the themes list through them.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.HomeFlowExecutor;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;
import org.ixvoro.slideshow.gif.view.MaterialItemImageView;
import org.json.JSONArray;

public class ThemeSettingActivity extends AppCompatActivity implements IHomeFlowThemeUi {
    /**
     * Static, so its value is shared by every instance; DeleteConfirmListener compares it with
     * ThemeInfo.name.
     */
    public static String selectedTheme;
    /**
     * Set in setupRecycler; startDrag relies on it being set before any row is touched.
     */
    ItemTouchHelper touchHelper;
    /**
     * Loads the list here and deletes a theme's data when DeleteConfirmListener confirms.
     */
    ThemeDownloader downloader;
    /**
     * Hidden by ThemeLoadListener once a non-empty list arrives.
     */
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_setting);
        RecyclerView rvData = (RecyclerView) findViewById(R.id.rv_data);
        findViewById(R.id.material_img_back).setOnClickListener(new SettingBackClickListener(this));
        // Runs after setContentView because it looks up views in the inflated layout.
        setupRecycler(rvData);
    }

    private void setupRecycler(RecyclerView rvData) {
        // This layout manager catches IndexOutOfBoundsException during child layout, so that pass
        // is skipped instead of crashing.
        rvData.setLayoutManager(new WrapContentLinearLayoutManager(ThemeSettingActivity.this));
        ThemeAdapter adapter = new ThemeAdapter();
        rvData.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new DragCallback(this,adapter));
        touchHelper.attachToRecyclerView(rvData);
        // emptyView is found before loading starts; ThemeLoadListener skips hiding it while it is
        // still null.
        emptyView = findViewById(R.id.material_setting_none);
        downloader = new ThemeDownloader(ThemeSettingActivity.this);
        // Loading starts last, once the adapter, touch helper and placeholder are ready.
        downloader.loadThemeList(new ThemeLoadListener(this, adapter));
    }

    void startDrag(ThemeAdapter.ThemeViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    class ThemeAdapter extends RecyclerView.Adapter {
        final ThemeSettingActivity outerActivity = ThemeSettingActivity.this;
        /**
         * Starts as an empty list, so getItemCount always has a list to count.
         */
        List<ThemeInfo> themes = new ArrayList<>();
        private ThemeAdapter() {
            super();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeAdapter.ThemeViewHolder myHolder = (ThemeAdapter.ThemeViewHolder) holder;
            // Both the name and the icon come from the entry at the bound position.
            myHolder.nameView.setText(themes.get(position).name);
            myHolder.iconView.loadImage(themes.get(position).iconUrl, true, R.drawable.material_load_default);
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = View.inflate(ThemeSettingActivity.this, R.layout.item_material_setting, null);
            return new ThemeAdapter.ThemeViewHolder(root);
        }

        /**
         * Out-of-range indices are ignored. A valid move takes the entry out and puts it back at
         * to, as the list shows it, and then persists the whole order.
         */
        public void moveItem(int from, int to) {
            if (from>=0 && to>=0 && from < themes.size() && to < themes.size()){
                // Example: with [A, B, C], moveItem(0, 2) removes A to leave [B, C], then inserts
                // it at index 2 to give [B, C, A].
                themes.add(to, themes.remove(from));
                saveOrder();
            }
        }

        /**
         * The names are copied on the calling thread in list order and wrapped in a JSONArray. The
         * write runs later on HomeFlowExecutor through SaveOrderRunnable, so list changes made
         * after this call are not part of that save. An exception while building the array is
         * logged and nothing is saved.
         */
        final void saveOrder() {
            try {
                List<String> names = new ArrayList<String>();
                for (ThemeInfo sticker : themes) {
                    names.add(sticker.name);
                }
                final JSONArray jsonArray = new JSONArray(names);
                HomeFlowExecutor.EXECUTOR.execute(new SaveOrderRunnable(this, jsonArray));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("tag", "c3");
            }
        }
        /**
         * Appends without checking for entries already present, so loading the same list twice
         * lists each theme twice. The list changes on the caller's thread, and the refresh is
         * posted to the main looper.
         */
        public void addThemes(List<ThemeInfo> themes) {
            this.themes.addAll(themes);
            new Handler(Looper.getMainLooper()).post(new NotifyRunnable(this));
        }
        class ThemeViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gives DragTouchListener, DeleteClickListener and DeleteConfirmListener access to the
             * adapter, and through it the activity.
             */
            final ThemeAdapter outerAdapter = ThemeAdapter.this;
            private TextView nameView;
            private MaterialItemImageView iconView;
            private ImageView dragHandle, deleteButton;

            public ThemeViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.material_name);
                iconView = (MaterialItemImageView) view.findViewById(R.id.setting_item_icon);
                dragHandle = (ImageView) view.findViewById(R.id.drag_icon);
                deleteButton = (ImageView) view.findViewById(R.id.setting_item_delete);
                // Both listeners are created once per holder and read the row's position only when
                // an event arrives.
                dragHandle.setOnTouchListener(new DragTouchListener(this, ThemeAdapter.this));
                deleteButton.setOnClickListener(new DeleteClickListener(this, ThemeAdapter.this));
            }
        }

    }
}
