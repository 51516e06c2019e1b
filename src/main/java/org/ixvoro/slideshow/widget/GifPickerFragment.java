/*
 * Lets the user pick a GIF from the library. In load mode 0 it lists finished downloads and offers
 * an options menu; other modes list history through HistoryCursorLoader. A tapped item with state
 * 0 either opens the multi-video selector or is returned to the calling activity. When management
 * mode is on, from the archive menu item, a tap removes the item and runs a DownloadTask for its
 * path on a single-thread executor. The two store buttons open store activities for result. An OK
 * result is passed straight through, and a cancel notifies the sync URI.
 */
package org.ixvoro.slideshow.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.calnovio.videoeditor.activity.VideoEditorActivity;
import com.weldelix.musiclibrary.content.SqliteCursorLoader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.activity.GiphyActivity;
import org.ixvoro.slideshow.activity.SelfGifStoreActivity;
import org.ixvoro.slideshow.content.ContentConstants;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.sticker.GifItem;

public class GifPickerFragment extends GifLibraryFragment implements View.OnClickListener {

    private GifDownloadAdapter adapter;
    private boolean managementMode;
    /**
     * A single thread runs the DownloadTasks one at a time, in the order they are submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private boolean fromHome = false;
    /**
     * File paths the calling activity passed as "used"; downloadItem refuses these.
     */
    private String[] usedNames;
    private int loadMode;
    /**
     * Grows by one in each loadData call, so each reload registers a new loader id.
     */
    private int loaderId = 0;

    public static GifPickerFragment newInstance(int loadMode, boolean isFromHome) {
        final Bundle args = new Bundle();
        args.putInt("load_mode", loadMode);
        args.putBoolean("is_from_home", isFromHome);
        final GifPickerFragment fragment = new GifPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void downloadItem(int index) {
        // Positions below headerCount hold no GIF item, so the user gets a hint instead.
        if (index <  ContentConstants.headerCount) {
            ToastUtils.show(getContext(), R.string.hint_quit_management_mode, Toast.LENGTH_SHORT);
            return;
        }
        if (adapter == null || index == RecyclerView.NO_POSITION) {
            return;
        }
        final GifItem item = adapter.getItem(index);
        if (item == null) {
            return;
        }
        final String path = item.getFilePath();
        // Items whose path is listed as in use stay in the list, and the user gets a hint.
        if (isUsed(path)) {
            ToastUtils.show(getContext(), R.string.hint_material_used, Toast.LENGTH_SHORT);
            return;
        }
        // Removes the item from the adapter at once and passes its path to DownloadTask on the
        // background executor.
        adapter.removeItem(index);
        executor.execute(new DownloadTask(this, path));
    }

    private void openGiphyStore() {
        startActivityForResult(new Intent(getActivity(), GiphyActivity.class), 1);
    }

    private void openSelfGifStore() {
        startActivityForResult(new Intent(getActivity(), SelfGifStoreActivity.class), 1);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int index) {
        if (managementMode) {
            downloadItem(index);
        } else {
            selectItem(viewHolder, index);
        }
    }

    void selectItem(RecyclerView.ViewHolder viewHolder, int index) {
        final GifItem item = getAdapter().getItem(index);
        if (item == null) {
            return;
        }
        // Only items in state 0, which the download code sets when a file is complete, can be
        // picked.
        if (item.getState() == 0) {

            // Opened from home, it starts the multi-video selector with the GIF's path and type;
            // otherwise it records the path in history and returns it.
            if (fromHome) {
                Intent intent = new Intent(getActivity(), TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 1);
                intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Gif.ordinal());
                intent.putExtra("fileType", item.getFileType());
                intent.putExtra("filePath", item.getFilePath());
                startActivity(intent);
            } else {
                HistoryCursorLoader.updateHistory(getContext(), item.getFilePath());
                // Returns the activity's own starting intent with the path and type added as
                // result data.
                final Intent data = getActivity().getIntent();
                data.putExtra("filePath", item.getFilePath());
                data.putExtra("fileType", item.getFileType());
                finishWithResult(data);
            }
            getContext();
            item.getName();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by both store activities, so a result from either is passed on
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            finishWithResult(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled store notifies the sync URI that the mode-0 loader is given.
            getContext().getContentResolver().notifyChange(
                    GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_store:
                openGiphyStore();
                break;
            case R.id.btn_self_store:
                openSelfGifStore();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMode = getArguments().getInt("load_mode", 0);
        // Only the downloaded-list mode shows the menu with the management toggle.
        if (loadMode == 0) {
            setHasOptionsMenu(true);
        }
        usedNames = getActivity().getIntent().getStringArrayExtra("used");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The mode is read from the loader args; loadData passes the fragment's arguments, which
        // hold "load_mode".
        if (args.getInt("load_mode", 0) == 0) {
            // Lists rows whose download_state is 0, the value written when a download finishes.
            final String selection = "(download_state = ?)";
            final String[] selectionArgs = new String[] { String.valueOf(0) };

            return new SqliteCursorLoader(getContext(), "Gif_ResourceInfo",
                    null, selection, selectionArgs, null, null,
                    GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI,
                    GifSQLiteDBHelper.getInstance(getContext()));
        } else {
            return new HistoryCursorLoader(getContext(), null, "Gif_ResourceInfo",
                    "Gif_HistoryInfo", null, null, null, null, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gif_library, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Read here, before any item can be tapped, so selectItem sees the right launch path.
        fromHome = getArguments().getBoolean("is_from_home", false);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.archive) {
            if (adapter != null) {
                // managementMode follows whatever the adapter's toggle returns, so clicks and the
                // adapter agree.
                managementMode = adapter.toggleDeleteMode();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Click listeners are set before the superclass sets up the rest of the view.
        view.findViewById(R.id.btn_store).setOnClickListener(this);
        view.findViewById(R.id.btn_self_store).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected GifDownloadAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GifDownloadAdapter();
        }
        return adapter;
    }

    /**
     * A null list means nothing is in use. TextUtils.equals treats two nulls as equal, so a null
     * path matches a null entry.
     */
    private boolean isUsed(String name) {
        if (usedNames == null) {
            return false;
        }
        for (String used : usedNames) {
            if (TextUtils.equals(used, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every call uses a new id, so initLoader builds a fresh loader instead of returning the one
     * already held under the old id; the loader before it, the first one being onViewCreated's
     * id 0, is destroyed. Nothing happens while the fragment is detached.
     */
    public void loadData() {
        if (isAdded()) {
            getLoaderManager().destroyLoader(loaderId);
            getLoaderManager().initLoader(++loaderId, getArguments(), this);
        }
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewc() {

    }
}
