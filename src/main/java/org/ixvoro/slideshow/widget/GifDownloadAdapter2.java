/*
 * Shows a grid of downloadable GIFs. Each cell loads its icon with Glide and shows a download
 * button, a round progress bar or neither, depending on the item's state. The state is 1 once a
 * download starts, 0 when it finishes and 2 when it fails. The download button starts a download
 * service and subscribes the cell to a shared broadcast receiver. The receiver is registered only
 * while the adapter is attached to a RecyclerView. It passes each progress broadcast to subscribed
 * cells through an Observable and records finished downloads in the Gif_ResourceInfo table. Cells
 * subscribe again when reattached mid-download and unsubscribe when detached.
 */
package org.ixvoro.slideshow.widget;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.weldelix.musiclibrary.utils.Logger;
import com.weldelix.musiclibrary.utils.FileNameUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import com.weldelix.musiclibrary.utils.DatabaseHolder;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.sticker.GifItem;
import org.ixvoro.slideshow.utils.StorageUtils;
import org.norratec.onlinemusiclibrary.music.RoundProgressBar;

public class GifDownloadAdapter2 extends ItemListAdapter<GifItem, GifDownloadAdapter2.GifViewHolder> {

    /**
     * Maps an item URL to the adapter index where it was first bound; later bindings never
     * overwrite it. update() uses this to route progress to the one cell at that index.
     */
    private final Map<String, Integer> downloadingIndexes = new HashMap<>();
    /**
     * One receiver is shared by every view holder; onAttachedToRecyclerView and
     * onDetachedFromRecyclerView register and unregister it.
     */
    private final DownloadReceiver receiver = new DownloadReceiver();

    @Override
    public void onViewDetachedFromWindow(GifViewHolder viewHolder) {
        Logger.log("Observer", "unRegister: " + viewHolder.getAdapterPosition());
        super.onViewDetachedFromWindow(viewHolder);
        GifItem item = getItem(viewHolder.getAdapterPosition());
        // Uses the same state-1 test as onViewAttachedToWindow, so a holder leaves the observer
        // list when it scrolls away mid-download.
        if (item != null && item.getState() == 1) {
            receiver.removeObserver(viewHolder);
        }
    }

    @Override
    public GifViewHolder getViewHolder(View itemView) {
        // Passing false skips the view lookups, so icon2 and the other views stay null and
        // onBindViewHolder returns early for these holders.
        return new GifViewHolder(itemView, false);
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int dataType, boolean staggered) {
        View root = View.inflate(parent.getContext(),
                R.layout.adapter_giphy_item, null);
        return new GifViewHolder(root, true);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LocalBroadcastManager.getInstance(recyclerView.getContext())
                .unregisterReceiver(receiver);
    }

    @Override
    public void onBindViewHolder(GifViewHolder viewHolder,
                           int index,
                           boolean endReached) {
        // Binds nothing unless endReached is true, the index is in range and the holder has its
        // views.
        if (!endReached || getItemCount() <= index || viewHolder.icon2 == null || index < 0) {
            return;
        }
        final GifItem item = getItem(index);

        if(item == null){
            return;
        }

        if(!downloadingIndexes.containsKey(item.getUrl())) {
            downloadingIndexes.put(item.getUrl(), index);
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(viewHolder.itemView.getContext()).asBitmap();
        requestBuilder.load(item.getIconUrl());
        requestBuilder.into(viewHolder.icon2);

        // State 2 shows the download button again, state 0 shows neither control, and any other
        // state, such as 1, shows the progress bar.
        if (item.getState() == 2) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
        } else if (item.getState() == 0) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.downloadButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewAttachedToWindow(GifViewHolder viewHolder) {
        Logger.log("Observer", "register: " + viewHolder.getAdapterPosition());
        super.onViewAttachedToWindow(viewHolder);
        GifItem item = getItem(viewHolder.getAdapterPosition());
        // Resubscribes a cell scrolled back into view while its item is still downloading, so its
        // progress bar keeps updating.
        if (item != null && item.getState() == 1) {
            receiver.addObserver(viewHolder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only broadcasts with this action reach the receiver, and only through
        // LocalBroadcastManager.
        IntentFilter filter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(recyclerView.getContext())
                .registerReceiver(receiver, filter);
    }

    public int findPosition(String url) {
        if (getItemCount() < 0) {
            return -1;
        }
        // Scans from the end, so if two items share a URL the higher index is returned; for
        // example, a URL at indexes 2 and 5 gives 5.
        for (int i = getItemCount() - 1; i >= 0; --i) {
            if (TextUtils.equals(url, getItem(i).getUrl())) {
                return i;
            }
        }
        return -1;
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


    /**
     * Cell holder that starts a download on click and, as an Observer of the receiver, updates its
     * own controls from progress broadcasts.
     */
    class GifViewHolder extends ItemViewHolder implements View.OnClickListener, Observer {

        ImageView icon2;
        View downloadButton;
        RoundProgressBar progressBar;

        GifViewHolder(View itemView, boolean initViews) {
            super(itemView, initViews);
            if (initViews) {
                icon2 = (ImageView) itemView.findViewById(R.id.item_icon);
                downloadButton = itemView.findViewById(R.id.item_download);
                progressBar = (RoundProgressBar) itemView.findViewById(R.id.rpb_item_download);
                downloadButton.setOnClickListener(this);

                // Sizes the square card for three columns with eight gaps of gif_item_space. For
                // example, a 1080 px screen with a 12 px gap gives (1080 − 96) / 3 = 328 px.
                final int w = (int) ((itemView.getResources().getDisplayMetrics().widthPixels -
                        (itemView.getResources().getDimension(R.dimen.gif_item_space) * 2 * 4)) / 3);
                final ViewGroup.LayoutParams lp = itemView.findViewById(R.id.card).getLayoutParams();
                lp.height = w;
                lp.width = w;
            }
        }

        @Override
        public void onClick(View v) {
            final int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // Without storage nothing starts: the cell keeps its download button.
            final String fileDir = StorageUtils.getDirPath(v.getContext(), "GIPHY");
            if (fileDir == null) {
                ToastUtils.show(v.getContext(), "SDCard is unavailable", Toast.LENGTH_SHORT);
                return;
            }
            // Subscribes before the service starts, so the first progress broadcast already finds
            // this holder.
            receiver.addObserver(GifViewHolder.this);
            v.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            final GifItem item = getItem(index);
            if (index >= getItemCount() || item == null) {
                return;
            }
            // Marks the item as downloading so that rebinding or reattaching shows the progress
            // bar.
            item.setState(1);
            final Intent intent = new Intent("norratec.intent.action.DOWNLOAD");
            // Setting the package keeps the implicit service intent inside this app.
            intent.setPackage(v.getContext().getPackageName());
            intent.putExtra("url", item.getUrl());
            intent.putExtra("fileDir", fileDir);
            intent.putExtra("fileName", item.getName());
            final File file = new File(fileDir, item.getName());
            // If part of the file is already on disk, its length goes along as "offset"; for
            // example, a 40000-byte file sends offset 40000.
            if (file.exists()) {
                intent.putExtra("offset", file.length());
            }
            v.getContext().startService(intent);
        }

        /**
         * In order to handle multiple download events, we need to decide which event we should take.
         */
        @Override
        public void update(Observable o, Object arg) {
            Logger.log("Receiver", getAdapterPosition() + " update");
            final Intent intent = (Intent) arg;
            final String url = intent.getStringExtra("url");
            final int progress = intent.getIntExtra("progress", 0);
            final boolean finished = intent.getBooleanExtra("state", false);
            // progressBar is null for holders built by getViewHolder, and they ignore every
            // broadcast.
            if (progressBar == null) {
                return;
            } else if (progress < 0) {
                final int failed = findPosition(url);
                if (failed >= 0) {
                    getItem(failed).setState(2);
                }
                progressBar.setVisibility(View.GONE);
                if (downloadButton != null) {
                    downloadButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Drops broadcasts for URLs that were never bound in this adapter.
            if (!downloadingIndexes.containsKey(url)) {
                return;
            }
            final int index = downloadingIndexes.get(url);
            // Another cell may hold a different item now, so only the holder at the recorded index
            // reacts.
            if (index != getAdapterPosition()) {
                return;
            }
            final GifItem item = getItem(getAdapterPosition());
            if (item == null) {
                return;
            }
            if (!finished) {
                item.setState(1);
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            } else {
                // The download is over, so this holder stops listening. The receiver itself writes
                // the database row.
                receiver.removeObserver(GifViewHolder.this);
                final String fileDir = intent.getStringExtra("fileDir");
                if (TextUtils.isEmpty(fileDir)) {
                    return;
                }
                String fileName = intent.getStringExtra("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    // Guess the file name.
                    fileName = FileNameUtil.getFileName(url);
                }
                final File file = new File(fileDir, fileName);
                // Stores the same directory-plus-name path the receiver writes to the database,
                // then sets state 0 so the cell shows neither control.
                item.setFilePath(file.getAbsolutePath());
                item.setState(0);
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives progress broadcasts, forwards each one to the subscribed holders and, for finished
     * downloads, inserts or updates the file's row.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        /**
         * java.util.Observable.notifyObservers does nothing unless the changed flag is set, so
         * this subclass sets it before each notification.
         */
        private class UpdateObservable extends Observable {
            @Override
            public void notifyObservers(Object data) {
                setChanged();
                super.notifyObservers(data);
            }
        }

        private final Observable observable = new UpdateObservable();

        public void addObserver(Observer observer) {
            observable.addObserver(observer);
        }

        public void removeObserver(Observer observer) {
            observable.deleteObserver(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("Receiver", "receive update broadcast.");
            if (intent == null) {
                return;
            }
            // Holders are notified before the database write, so the UI updates even if the row
            // update below is skipped.
            observable.notifyObservers(intent);
            final String url = intent.getStringExtra("url");
            if (url == null) {
                return;
            }
            final boolean finished = intent.getBooleanExtra("state", false);
            // Only finished downloads are written; progress broadcasts stop here.
            if (finished) {
                final String fileDir = intent.getStringExtra("fileDir");
                if (TextUtils.isEmpty(fileDir)) {
                    return;
                }
                String fileName = intent.getStringExtra("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    // Guess the file name.
                    fileName = FileNameUtil.getFileName(url);
                }
                final File file = new File(fileDir, fileName);

                // Initializes the holder with this app's GIF database helper on every finished
                // download, before openDatabase is called.
                DatabaseHolder.initialize(GifSQLiteDBHelper.getInstance((context)));

                final SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();

                if (db.isOpen()) {
                    final String s = "SELECT * FROM Gif_ResourceInfo WHERE title = ?";
                    Cursor c = db.rawQuery(s, new String[] {
                            GifSQLiteDBHelper.sqliteEscape(fileName)
                    });
                    try {
                        final ContentValues cv = new ContentValues();
                        cv.put("title",
                                GifSQLiteDBHelper.sqliteEscape(fileName));
                        cv.put("_data",
                                GifSQLiteDBHelper.sqliteEscape(file.getAbsolutePath()));
                        cv.put("download_state", 0);

                        // Updates by title when a row with that title exists; otherwise it
                        // inserts. In both cases the row gets the path and download_state 0.
                        if (c != null && c.getCount() > 0) {
                            db.update("Gif_ResourceInfo", cv,
                                    "(title=?)",
                                    new String[]{GifSQLiteDBHelper.sqliteEscape(fileName)});
                        } else {
                            db.insert("Gif_ResourceInfo", null, cv);
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                        // Inside finally, so the closeDatabase call matching openDatabase runs
                        // even if the update or insert throws.
                        DatabaseHolder.getInstance().closeDatabase();
                    }
                }

            }
        }

    }

}
