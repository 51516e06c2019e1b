/*
 * Base fragment for a GIF picker grid: it loads a cursor of GIF rows through a loader, fills the
 * subclass's adapter with the first page on the main thread, and lets a load-more listener append
 * later pages from the same cursor. The cursor field is shared with BatchLoadTask; the fragment
 * closes the previous cursor when a new one arrives and the current one on destroy. Tapping an
 * item in state 0 records it in history and finishes the host activity with its path and type.
 */
package org.ixvoro.slideshow.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.useless.ISlideShowWidget;
import com.calnovio.videoeffect.widget.ItemActionListener;
import com.calnovio.videoeffect.widget.RecyclerTouchInterceptor;
import com.weldelix.musiclibrary.ui.BaseActivity;
import com.weldelix.musiclibrary.utils.Logger;

import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.sticker.GifItem;

public abstract class GifLibraryFragment<T extends ItemListAdapter<GifItem, ItemListAdapter.ItemViewHolder>> extends Fragment implements ItemActionListener, LoaderManager.LoaderCallbacks<Cursor>, ISlideShowWidget {

    private RecyclerView recyclerView;
    /**
     * Read by BatchLoadTask through the load-more listener; after each page it sits just past the
     * last row added.
     */
    Cursor cursor;

    protected XRefreshView refreshView;

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        GifItem item = getAdapter().getItem(position);
        if (item == null) return;

        // Items in any other state are ignored on tap.
        if (item.getState() == 0) {
            HistoryCursorLoader.updateHistory(getContext(), item.getFilePath());
            // The result reuses the intent that launched the activity, with the file path and type
            // added as extras.
            Intent intent = getActivity().getIntent();
            intent.putExtra("filePath", item.getFilePath());
            intent.putExtra("fileType", item.getFileType());
            finishWithResult(intent);
            getContext();
            item.getName();
        }
    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    public void onItemTouchEnd(RecyclerView.ViewHolder vh) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_gif_library, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_gif_library);
        refreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed only if still open, and nulling it makes a later load-more run do
        // nothing.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The reference is dropped without closing, so BatchLoadTask finds null and stops.
        cursor = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only pull-up loading of more items is enabled; pull-to-refresh is off.
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new LoadMoreListener(this));

        // Four columns in a vertical staggered grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.gif_item_space)));
        recyclerView.setAdapter(getAdapter());
        recyclerView.addOnItemTouchListener(new RecyclerTouchInterceptor(getContext(), this));
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        getAdapter().setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        ((BaseActivity) getActivity()).showProgress();
        // Loader id 0, with the fragment's arguments passed as the loader's arguments.
        getLoaderManager().initLoader(0, getArguments(), this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (cursor != null) {
            cursor.close();
        }
        cursor = data;
        // A null result returns before dismissProgress, so the progress indicator remains shown.
        if (cursor == null) return;
        Logger.log("Loader", "onLoadFinished: " + cursor.getCount());
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            // The first page covers at least 25 rows, or as many as the adapter already shows,
            // capped by the cursor size: adapter 40 with 100 rows reloads 40, adapter 0 with 10
            // rows loads 10.
            int count = Math.min(Math.max(25, getAdapter().getAdapterItemCount()), cursor.getCount());
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < count; i++) {
                GifItem item = GifItem.fromCursor(cursor);
                // Each row is read now but inserted later on the main thread, where InsertItemTask
                // adds or replaces it at index i.
                handler.post(new InsertItemTask(this, i, item));
                cursor.moveToNext();
            }
            // Fewer than 25 rows means the whole cursor fit, so load-complete is posted after the
            // inserts and runs after them in handler order.
            if (count < 25) {
                handler.post(new LoadCompleteTask(this));
            }
        }
        ((BaseActivity) getActivity()).dismissProgress();
    }

    protected void finishWithResult(Intent intent) {
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Called on every access, so it should return the same adapter instance each time.
     */
    protected abstract T getAdapter();
}
