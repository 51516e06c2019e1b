/*
 * A search submit resets the list through a new GiphyRefreshListener. Responses arrive in
 * onResponse as JSON, and each entry becomes a GifItem through a one-row cursor, posted as a
 * GiphyStickerTask. offset counts the GIFs received since the last clearGifList. onFailure ends
 * the load-more state and shows a network warning, and JSON errors take the same path.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.calnovio.videoeffect.widget.ItemActionListener;
import com.calnovio.videoeffect.widget.RecyclerTouchInterceptor;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import org.ixvoro.slideshow.content.GiphyRequests;
import org.ixvoro.slideshow.sticker.GifItem;
import org.ixvoro.slideshow.widget.GifDownloadAdapter2;

/**
 * Searches GIPHY and lists the GIFs found, a page at a time; a GIF's download button downloads it
 * into the GIF library, and a downloaded GIF tapped comes back as "filePath" and "fileType".
 */
public class GiphyActivity extends BaseActivity implements GiphyRequests.Callback, SearchView.OnQueryTextListener {

    XRefreshView refreshView;

    SearchView searchView;

    GifDownloadAdapter2 gifAdapter;

    /**
     * Number of GIFs taken from responses since the last clearGifList. It grows by each page's
     * length and goes back to 0 on clear.
     */
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giphy);
        searchView = (SearchView) findViewById(R.id.giphy_search);
        searchView.setOnQueryTextListener(this);
        refreshView = (XRefreshView) findViewById(R.id.giphy_refresh);
        // Loading more by pulling up is turned on, and GiphyRefreshListener receives those events.
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new GiphyRefreshListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.giphy_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        gifAdapter = new GifDownloadAdapter2();
        // The footer view serves as the adapter's load-more indicator.
        gifAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        list.setAdapter(gifAdapter);
        // A tap returns a GIF only when the item exists and its state is 0. Any other tap does
        // nothing here.
        list.addOnItemTouchListener(new RecyclerTouchInterceptor(this, new ItemActionListener.Adapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                GifItem item = gifAdapter.getItem(position);
                if (item != null && item.getState() == 0) {
                    // The path and type go back under the same extra keys the other GIF pickers
                    // use.
                    setResult(RESULT_OK, new Intent().putExtra("filePath", item.getFilePath()).putExtra("fileType", item.getFileType()));
                    finish();
                }
            }
        }));
    }

    /**
     * Empties the adapter through refresh and restarts the count, so the next response is counted
     * from 0.
     */
    final void clearGifList() {
        gifAdapter.refresh();
        offset = 0;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submit goes through the same refresh path as a pull, with a new listener each time.
        // Returning true tells the SearchView the submit is handled, so its default action doesn't
        // run.
        new GiphyRefreshListener(this).onRefresh(true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView, so typing alone starts no search.
        return false;
    }

    @Override
    public void onResponse(String body) {
        try {
            // A body without a "data" array throws JSONException and ends in onFailure.
            JSONArray data = new JSONObject(body).getJSONArray("data");
            // new Handler() binds to the calling thread's Looper, so onResponse must run on a
            // thread that has one, or this line throws. The item tasks run later on that thread,
            // in the order posted.
            Handler handler = new Handler();
            for (int i = 0; i < data.length(); i++) {
                JSONObject gif = data.getJSONObject(i);
                JSONObject images = gif.getJSONObject("images");
                // A one-row cursor with the columns GifItem.fromCursor reads, so a remote GIF is
                // built the same way as a stored one. _data is left null.
                MatrixCursor row = new MatrixCursor(new String[] {"title", "_data", "url", "icon_url", "download_state", "file_type"});
                // The title is the GIF id plus ".gif". url holds the original rendition and
                // icon_url the small fixed-width one.
                row.addRow(new Object[] {gif.getString("id") + ".gif", null, images.getJSONObject("original").getString("url"),
                        images.getJSONObject("fixed_width_small").getString("url"), 2, 1});
                // The cursor is moved onto its single row before reading, and it is closed right
                // after fromCursor, so the item must not keep reading from it.
                row.moveToFirst();
                handler.post(new GiphyStickerTask(this, GifItem.fromCursor(row)));
                row.close();
            }
            // The count grows here, before any of the posted tasks has run.
            offset += data.length();
            // A page holding fewer GIFs than GiphyRequests.PAGE marks loading complete. A full
            // page leaves more loading open.
            refreshView.setLoadComplete(data.length() < GiphyRequests.PAGE);
        } catch (JSONException e) {
            // Parse errors are wrapped as IOException so they share the network failure path.
            onFailure(new IOException(e));
        }
    }

    @Override
    public void onFailure(IOException e) {
        refreshView.stopLoadMore();
        Toast.makeText(this, R.string.warning_failed_connectnet, Toast.LENGTH_SHORT).show();
    }
}
