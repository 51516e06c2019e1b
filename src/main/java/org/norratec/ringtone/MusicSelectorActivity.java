/*
 * Lists external audio tracks in a RecyclerView, filters them as the user types, and reports the
 * chosen file's path to a subclass through onPathSelected. onCreate sets up the search view, which
 * also finds the list and buttons, and only then initRecyclerView, which starts loader 0 with no
 * filter. Each query change builds a LIKE selection, destroys the running loader and starts a new
 * one under the next id; onLoadFinished hands the results to the adapter and posts a
 * SearchFocusRunnable to put focus back on the search box. A path comes either from a tapped row's
 * DATA column or from the system file picker, where a content uri is turned into a path by
 * UriPathUtils.
 */
package org.norratec.ringtone;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.norratec.ringtone.adapter.MusicAdapter;
import com.calnovio.common.util.ToastUtils;
import org.norratec.ringtone.util.UriPathUtils;

public abstract class MusicSelectorActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, View.OnClickListener, org.b.a.a_2 {

    private RecyclerView recyclerView;

    private MusicAdapter adapter;

    SearchView searchView;

    private FloatingActionButton folderButton;

    /**
     * Shared by every loader here; rows are read by column name, as onItemClick does for DATA.
     */
    public static final String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST,

            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.DURATION,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    /**
     * Id of the loader now running; search raises it on each query change and onDestroy destroys
     * every id from it down to 0.
     */
    private int loaderId = 0;

    /**
     * Needs recyclerView, which initSearchView finds; the null bundle makes onCreateLoader query
     * all external audio with no filter.
     */
    private void initRecyclerView() {

        adapter = new MusicAdapter(this, null);

        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        getLoaderManager().initLoader(loaderId, null, this);

    }


    private void initSearchView() {

        searchView = (SearchView) findViewById(R.id.search_view);

        //配置外圈search图标及文字提示等
        searchView.setIconified(true);
        searchView.setFocusable(true); // 设置获取焦点
        searchView.setIconifiedByDefault(false);  // 设置为true,需点击图标才显示出搜索框;false相反默认就显示搜索框
        searchView.setSubmitButtonEnabled(true); // 在搜索框中显示提交按钮。
        searchView.onActionViewCollapsed(); // 对searchView的显示icon进行刷新
        searchView.setOnQueryTextListener(this);
        searchView.onActionViewExpanded();  // 展开searchView,不需要点击图标才展开

        // Restyles parts of appcompat's SearchView found by its internal view ids.
        View v = searchView.findViewById(android.support.v7.appcompat.R.id.search_plate);
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView ic = (ImageView) searchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        if (ic != null) {
            ic.setImageResource(R.drawable.music_search_btn);
        }

        LinearLayout submitArea = (LinearLayout) searchView.findViewById(android.support.v7.appcompat.R.id.submit_area);
        if (submitArea != null) {
            submitArea.setBackgroundColor(Color.TRANSPARENT);

            // A 2dp by 24dp dark gray bar is inserted at index 0 so it sits before the submit
            // button as a divider.
            View newButton = new View(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(this, 2), dpToPx(this, 24));
            params.gravity = Gravity.CENTER;

            newButton.setLayoutParams(params);
            newButton.setBackgroundColor(Color.DKGRAY);

            submitArea.addView(newButton, 0);

            ImageView submitBtn = (ImageView) submitArea.findViewById(android.support.v7.appcompat.R.id.search_go_btn);

            submitBtn.setImageResource(R.drawable.search_text);

        }

        SearchView.SearchAutoComplete mSearchEdit2 = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

        if (mSearchEdit2 != null) {
            // The single-argument setTextSize uses sp units.
            mSearchEdit2.setTextSize(10);
            mSearchEdit2.setHintTextColor(0xff666666);
            mSearchEdit2.setTextColor(Color.WHITE);
        }

        searchView.setQueryHint("Search for music");

        // The list and buttons are found here too, so this method must run before
        // initRecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_music_list);

        folderButton = (FloatingActionButton) findViewById(R.id.fab_folder);
        folderButton.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);


    }


    /**
     * Empty or null text gives "(_DATA LIKE ?)" with args ["%"], matching every row with a path.
     * "rock" gives "((_DATA LIKE ?) AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))"
     * with args ["%", "%rock%", "%rock%", "%rock%"]; a % or _ typed by the user also acts as a
     * LIKE wildcard.
     */
    private void search(String searchText) {
        List<String> dataList = new ArrayList<String>();

        dataList.add("%");

        StringBuilder sb = new StringBuilder();
        sb.append("(_DATA LIKE ?)");

        if (null != searchText && searchText.length() > 0) {
            sb.insert(0, "(");
            sb.append(" AND ");
            sb.append("((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))");

            searchText = "%" + searchText + "%";
            dataList.add(searchText);
            dataList.add(searchText);
            dataList.add(searchText);
        }

        String selection = sb.toString();
        String[] argsArray = dataList.toArray(new String[dataList.size()]);

        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        bundle.putStringArray("argsArray", argsArray);


        // initLoader on an id that already exists would reuse that loader and ignore the new
        // bundle, so the old one is destroyed and a fresh id is used.
        getLoaderManager().destroyLoader(loaderId);
        loaderId++;
        getLoaderManager().initLoader(loaderId, bundle, this);

    }


    /**
     * Request code 1 is what handleActivityResult checks; if starting the picker throws, for
     * example when no app handles the intent, a toast is shown instead.
     */
    protected void openFilePicker() {

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtils.show(this, R.string.toast_no_folder_manager, Toast.LENGTH_SHORT);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled before the superclass sees it.
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fab_folder) {
            openFilePicker();
        } else if (id == R.id.iv_back) {
            MusicSelectorActivity.this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_selector);

        initSearchView();

        initRecyclerView();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        String selection = null;
        String[] args = null;

        if (bundle != null) {
            selection = bundle.getString("selection");
            args = bundle.getStringArray("argsArray");
        }

        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After three query changes loaderId is 3, so ids 3, 2, 1 and 0 are destroyed; destroying
        // an id with no loader does nothing.
        for (int i = loaderId; i >= 0; i--) {
            getLoaderManager().destroyLoader(i);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Cursor cursor = adapter.getCursor();

        // -1 means no position; the cursor is moved to the tapped row before DATA is read.
        if (cursor != null && i != -1) {

            cursor.moveToPosition(i);

            onPathSelected(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the list until a loader delivers again.
        adapter.swapCursor((Cursor) null);

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Every keystroke restarts the query; returning false leaves the SearchView's own handling
        // in place.
        search(text);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Results already follow each change, so submit only hides the keyboard and drops focus;
        // returning true marks it handled.
        if (searchView != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }

            searchView.clearFocus();
        }
        return true;
    }

    /**
     * Receives the path from a tapped row or from the picker result.
     */
    protected abstract void onPathSelected(String path);


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        adapter.changeCursor(data);

        if (searchView != null) {
            // The focus request is queued on the search view, so it runs after this callback
            // returns.
            searchView.post(new SearchFocusRunnable(this));
        }
    }


    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        String filePath;

        if (requestCode == 1) {

            Uri uri = data.getData();

            if (uri == null) {

                ToastUtils.showText(this, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);

            } else {
                String fullPath = uri.getPath();
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    filePath = UriPathUtils.getPath(this, uri);
                } else {
                    filePath = fullPath;
                }
                onPathSelected(filePath);
            }
        }
    }


    /**
     * Multiplies by screen density and truncates, so 24dp at density 1.5 gives 36 px and 2dp at
     * 1.3 gives 2.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
