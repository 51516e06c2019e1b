/*
 * Loads the device's images from MediaStore on a background task, plus its videos unless the mode
 * is 3, sorts them newest first and shows them in a four-column grid. Taps add or remove items in
 * a selection list capped at maxCount, and an item counts as the same item when its file path
 * matches. The done button turns the selection into content URIs and hands both lists to the
 * subclass, first through onUrisSelected and then through onSelectFinished. The load starts in
 * onPostCreate, so a subclass must set the mode during its own onCreate.
 */
package org.ixvoro.mutimediaselector;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * Picks photos and videos of the device, newest first, up to a maximum count. The selected bar
 * shows the count; its button hands the picked items to the subclass.
 */
public abstract class MultiVideoImageSelectorActivity extends AppCompatActivity {

    protected View selectedBar;

    private TextView countText;

    /**
     * The grid's data, replaced as a whole on the main thread when the load finishes.
     */
    private final List<MediaItemRes> mediaItems = new ArrayList<>();

    /**
     * Kept in tap order, which is the order the subclass receives.
     */
    private final List<MediaItemRes> selectedItems = new ArrayList<>();

    private final MediaAdapter adapter = new MediaAdapter();

    /**
     * The cap used until setMaxCount is called; the count text shows the number selected against
     * this value.
     */
    private int maxCount = 50;

    /**
     * Read by queryMedia on the background thread, so it has to be set before onPostCreate starts
     * the load.
     */
    private int menuMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_media_selector);
        selectedBar = findViewById(R.id.selected_bar);
        countText = (TextView) findViewById(R.id.selected_count);
        RecyclerView grid = (RecyclerView) findViewById(R.id.media_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
        findViewById(R.id.selected_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelection();
            }
        });
        findViewById(R.id.selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the count text at once from the defaults: 0 selected, cap 50.
        refreshCount();
    }

    /**
     * The media load starts once the subclass has set the mode in its onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading();
        new MediaLoadTask().execute();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // An existing selection is not trimmed; lowering the cap below the current count only
        // blocks new picks.
        refreshCount();
    }

    /**
     * Mode 3 fills a template's photo slots, so it lists photos only.
     */
    public void setMenuMode(int menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * Replaces the whole selection, for example to restore earlier picks; the marks update on the
     * grid's next bind, since the grid is not refreshed here.
     */
    public void setSelectedItems(List<? extends MediaItemRes> items) {
        selectedItems.clear();
        selectedItems.addAll(items);
        refreshCount();
    }

    /**
     * Hooks for subclasses; the base class shows no progress.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    /**
     * A tap selects the item while there is room, or unselects it.
     */
    public void onItemClick(MediaItemRes item, View view) {
        // Removing an item does not call onItemSelected; only additions notify the subclass, and a
        // tap on a new item at the cap is ignored without notice.
        int index = indexOfSelected(item);
        if (index >= 0) {
            selectedItems.remove(index);
        } else if (selectedItems.size() < maxCount) {
            selectedItems.add(item);
            onItemSelected(item);
        }
        // The whole grid is rebound, because each cell reads its mark from the selection list at
        // bind time.
        adapter.notifyDataSetChanged();
        refreshCount();
    }

    public abstract void onItemSelected(MediaItemRes item);

    public abstract void onUrisSelected(List<Uri> list);

    public abstract void onSelectFinished(List<Uri> list, List<MediaItemRes> items);

    private void finishSelection() {
        List<Uri> uris = new ArrayList<>();
        for (MediaItemRes item : selectedItems) {
            uris.add(item.getUri());
        }
        // A copy, so later taps do not change the list the subclass already received.
        List<MediaItemRes> items = new ArrayList<>(selectedItems);
        onUrisSelected(uris);
        onSelectFinished(uris, items);
    }

    private int indexOfSelected(MediaItemRes item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            // Matching by path means two objects for the same file count as one item.
            if (selectedItems.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void refreshCount() {
        if (countText != null) {
            countText.setText(getString(R.string.selected_count, selectedItems.size(), maxCount));
        }
    }

    private List<MediaItemRes> queryMedia() {
        final List<MediaItemRes> items = new ArrayList<>();
        // Runs parallel to items: index i of both lists belongs to the same row.
        final List<Long> dates = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, items, dates);
        if (menuMode != 3) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, items, dates);
        }
        // Sorting indices instead of items keeps the two lists paired. Collections.sort is stable,
        // so rows with the same date keep their query order, with images before videos.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            order.add(i);
        }
        // newest first
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // b is compared with a, so larger DATE_ADDED values come first.
                return Long.compare(dates.get(b), dates.get(a));
            }
        });
        List<MediaItemRes> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(items.get(i));
        }
        return sorted;
    }

    private void query(Uri table, boolean video, List<MediaItemRes> items, List<Long> dates) {
        // The column order matters: the reads below use index 0 for the id, 1 for the path, 2 for
        // the date added, and 3 for the duration, which only videos have.
        String[] projection = video
                ? new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // No selection and no sort order, so every row of the table is read; queryMedia orders
        // them afterwards.
        Cursor cursor = getContentResolver().query(table, projection, null, null, null);
        // A null cursor adds nothing from this table, and the load goes on with the rest.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Appends the row id to the table URI, giving the item URI that finishSelection
                // hands out.
                Uri uri = ContentUris.withAppendedId(table, cursor.getLong(0));
                String path = cursor.getString(1);
                // Videos keep the DURATION column's value in their VideoMediaItem.
                items.add(video ? new VideoMediaItem(uri, path, cursor.getLong(3)) : new MediaItemRes(uri, path, false, 0));
                dates.add(cursor.getLong(2));
            }
        } finally {
            // Closed in finally, so a read that fails still closes the cursor.
            cursor.close();
        }
    }

    private class MediaLoadTask extends AsyncTask<Void, Void, List<MediaItemRes>> {

        @Override
        protected List<MediaItemRes> doInBackground(Void... voids) {
            // Runs off the main thread and only queries, without touching any views.
            return queryMedia();
        }

        @Override
        protected void onPostExecute(List<MediaItemRes> items) {
            // Back on the main thread, the list is swapped and the grid redrawn before the loading
            // hook is ended.
            mediaItems.clear();
            mediaItems.addAll(items);
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaHolder(getLayoutInflater().inflate(R.layout.item_multi_media_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final MediaItemRes item = mediaItems.get(position);
            Glide.with(holder.itemView.getContext()).load(item.getUri()).into(holder.thumb);
            // The duration text is filled in for every cell but shown only for videos; 125,000 ms
            // prints as 2:05.
            holder.duration.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            long seconds = item.getDuration() / 1000;
            holder.duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            // Marks come from the path match, so they still appear after the grid's items are
            // reloaded.
            holder.mark.setVisibility(indexOfSelected(item) >= 0 ? View.VISIBLE : View.GONE);
            // Holders are reused, so each bind sets a new listener that holds this position's
            // item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaItems.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final android.widget.ImageView thumb;
        final TextView duration;
        final View mark;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = (android.widget.ImageView) itemView.findViewById(R.id.media_thumb);
            duration = (TextView) itemView.findViewById(R.id.media_duration);
            mark = itemView.findViewById(R.id.media_selected_mark);
        }
    }
}
