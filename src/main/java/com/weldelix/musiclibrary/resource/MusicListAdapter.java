/*
 * Backs a list of music rows with a database cursor and drives their downloads. getItem turns each
 * cursor row into a MusicRes and caches it by position, so download states set on it last until
 * the cursor changes. Each row view carries a RowHolder that starts a download by sending an
 * intent to the app's download service and, while bound, observes progress.
 * UpdateBroadcastReceiver takes the local progress broadcasts and marks finished rows in the
 * DownloadMusic table. A second later, on the main thread, it passes the intent, and for a
 * finished download the url, to every bound holder.
 */
package com.weldelix.musiclibrary.resource;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.listener.Resettable;
import com.weldelix.musiclibrary.ui.MusicExpandableItem;
import com.weldelix.musiclibrary.utils.DatabaseHolder;
import com.weldelix.musiclibrary.utils.FileNameUtil;
import com.weldelix.musiclibrary.utils.SortOrder;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.norratec.onlinemusiclibrary.music.MusicListAdapter2;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;

public class MusicListAdapter extends MusicListAdapter2 implements Resettable {
    /**
     * There is one receiver per adapter. Its context is set here and its database helper through
     * setDbHelper, which has to happen before a finished broadcast arrives because onReceive
     * initialises DatabaseHolder with it.
     */
    private final UpdateBroadcastReceiver receiver = new UpdateBroadcastReceiver();
    private RowBindListener mMusicItemListener;
    private DownloadListener mDownloadListener;

    /**
     * Cache of built items, indexed by cursor position and sized to the cursor by swapCursor. An
     * empty slot is filled the first time getItem reaches that position.
     */
    private MusicRes[] list;

    public MusicListAdapter(Context context) {
        super(context);
        receiver.setContext(context);
    }

    @Override
    public int getCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A cached item wins over the cursor, so status changes made by RowHolder survive view
        // recycling until a new cursor replaces the array.
        if (list != null && position < list.length && list[position] != null) {
            return list[position];
        }

        // A closed cursor, an index past the end or a failed move yields null.
        if (cursor == null || cursor.isClosed() || position >= cursor.getCount() || !cursor.moveToPosition(position)) {
            return null;
        }

        MusicRes mr = new MusicRes();
        mr.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
        mr.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)));
        mr.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
        // Cursor rows use their DATA column as both path and url. For online rows that column
        // holds the server url, which is what the download intent carries and what broadcasts are
        // matched against; after a finished download the receiver rewrites it to the local file
        // path.
        mr.setUrl(mr.getPath());
        mr.setType(MusicRes.MusicType.LOCAL_SD);
        mr.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
        mr.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));
        // Cursors without a download_state column count as state 0, the on-device state.
        if(cursor.getColumnIndex("download_state") == -1) {
            mr.setDownStatus(0);
        } else {
            mr.setDownStatus(cursor.getInt(cursor.getColumnIndex("download_state")));
        }
        list[position] = mr;

        return mr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getContext() == null || !hasMusicList()) {
            return null;
        }

        RowHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_list_row, parent, false);

            holder = new RowHolder(view);

            view.setTag(holder);
        } else {
            // A recycled view's holder is unbound before it is rebound below, so each holder
            // observes the receiver once and reacts only for the position it now shows.
            holder = (RowHolder) convertView.getTag();

            unbindRow(holder);
            view = convertView;
        }
        holder.position = position;

        MusicRes res = (MusicRes) getItem(position);
        if (res != null) {
            holder.row.mode = position;
            holder.row.setMusicRes(res);
        }

        bindRow(holder);

        return view;
    }

    /**
     * Per-row glue that handles the row's download request and observes the receiver while its
     * view is bound, tracking the position it currently shows. Status values used here are 1 for
     * downloadable, 2 for downloading and 0 for on the device.
     */
    class RowHolder implements DownloadRequestListener, Observer {
        private MusicExpandableItem row;
        private int position;

        RowHolder(View view) {
            row = (MusicExpandableItem) view.findViewById(R.id.row);
            row.setOnMusicItemListener(mMusicItemListener);
            row.setOnMusicDownloadListener(this);
        }

        @Override
        public void update(Observable o, Object arg) {
            // A String argument is the url from NotifyUrlTask. It is forwarded without matching it
            // to this row, and since each bound holder receives it, the listener hears it once per
            // bound row.
            if (arg instanceof String) {
                if(mDownloadListener != null) {
                    mDownloadListener.onDownloadFinished((String) arg);
                }
                return;
            }

            MusicRes res = (MusicRes) getItem(position);
            if (res == null) {
                return;
            }

            Intent intent = (Intent) arg;
            String url = intent.getStringExtra("url");
            // Intents for another row's url are ignored.
            if(!TextUtils.equals(res.getUrl(), url)) {
                return;
            }

            int progress = intent.getIntExtra("progress", 0);
            // A progress of -1 puts the item back to state 1 so it can be requested again, and
            // reports it to the listener as finished.
            if (progress == -1) {
                if(mDownloadListener != null) {
                    mDownloadListener.onDownloadFinished(res.getUrl());
                }
                res.setDownStatus(1);
                row.setDownloadStatus(1);
                return;
            }

            row.setDownloading(progress);

            boolean isFinish = intent.getBooleanExtra("state", false);

            if (mDownloadListener != null) {
                mDownloadListener.onDownloadProgress(res.getUrl(), progress);
            }

            if (!isFinish) {
                res.setDownStatus(2);
            } else {
                // On completion the item switches to the downloaded file. The dir and name come
                // from the intent, with the name falling back to one derived from the url, and the
                // state becomes 0. Without a fileDir it returns right after notifying the
                // listener.
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadFinished(res.getUrl());
                }
                String fileDir = intent.getStringExtra("fileDir");
                if (TextUtils.isEmpty(fileDir)) {
                    return;
                }
                String fileName = intent.getStringExtra("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    fileName = FileNameUtil.getFileName(url);
                }
                File file = new File(fileDir, fileName);
                res.setPath(file.getAbsolutePath());
                res.setDownStatus(0);
                row.setDownloadStatus(0);
            }
        }

        @Override
        public void onDownloadRequested() {
            MusicRes res = (MusicRes) getItem(position);
            if (res == null) {
                return;
            }

            // Only a state-1 item starts a download. Items already downloading or on the device
            // ignore the request, so repeated taps send no second intent.
            if (res.getDownStatus() != 1) {
                return;
            }
            //downloading
            res.setDownStatus(2);

            if (mDownloadListener != null) {
                mDownloadListener.onDownloadStarted(res.getUrl());
            }

            row.setDownloading(0);

            // The intent goes only to this app's package. If a file with the url-derived name
            // already exists in the external files dir, its length is sent as offset, letting the
            // service continue from there.
            Intent downloadIntent = new Intent("norratec.intent.action.DOWNLOAD");
            downloadIntent.setPackage(getContext().getPackageName());
            downloadIntent.putExtra("url", res.getUrl());
            File path = getContext().getExternalFilesDir(null);
            if (path != null && path.exists()) {
                downloadIntent.putExtra("fileDir", path.getAbsolutePath());
            }
            File temp = new File(getContext().getExternalFilesDir(null), FileNameUtil.getFileName(res.getUrl()));
            if (temp.exists()) {
                downloadIntent.putExtra("offset", temp.length());
            }
            getContext().startService(downloadIntent);
        }
    }

    private SQLiteOpenHelper dbHelper;

    public void setDbHelper(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        receiver.setDbHelper(dbHelper);
    }

    private Cursor cursor;

    /**
     * Swaps without closing and returns the previous cursor, or null when the same cursor is
     * passed again. changeCursor below is the variant that closes the old one.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (cursor == newCursor)
            return null;

        Cursor old = cursor;
        cursor = newCursor;

        // The cache is rebuilt only for a cursor with rows; otherwise the previous array stays.
        if (cursor != null && cursor.getCount() > 0) {
            list = new MusicRes[cursor.getCount()];
        }

        notifyDataSetChanged();
        return old;
    }

    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * RowHolders read this listener only in their constructor, so rows created before the call
     * keep the old one.
     */
    public void setMusicItemListener(RowBindListener listener) {
        setListener(listener);
        mMusicItemListener = listener;
    }

    @Override
    protected boolean hasMusicList() {
        return cursor != null;
    }

    public interface RowBindListener extends MusicListAdapter2.MusicAdapterListener {
        void onRowBind(int musicId, String url, String name, int timeLength, ViewGroup viewGroup);
    }

    /**
     * Stores the download listener. Holders read it at each event, so setting it late still
     * reaches existing rows.
     */
    public void setMusicList(DownloadListener listener) {
        this.mDownloadListener = listener;
    }

    public void unbindRow(RowHolder row) {
        receiver.removeObserver(row);
    }

    public void bindRow(RowHolder row) {
        receiver.addObserver(row);
    }

    public interface DownloadRequestListener {
        void onDownloadRequested();
    }

    /**
     * Receives progress broadcasts and relays them to observers through a one-second main-thread
     * delay.
     */
    public static class UpdateBroadcastReceiver extends BroadcastReceiver {
        final Observable observable = new ProgressObservable();
        private Context context;
        private SQLiteOpenHelper dbHelper;

        public void removeObserver(Observer o) {
            observable.deleteObserver(o);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String url = intent.getStringExtra("url");
            if (url == null) {
                return;
            }

            boolean finished = intent.getBooleanExtra("state", false);

            // Database updates from concurrent onReceive calls on this receiver run one at a time.
            synchronized (this) {
                if (finished) {
                    DatabaseHolder.initialize(dbHelper);
                    SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
                    if (db.isOpen()) {
                        ContentValues values = new ContentValues(2);
                        values.put("download_state", 0);

                        String fileName = FileNameUtil.getFileName(url);
                        File file = new File(this.context.getExternalFilesDir(null), fileName);

                        values.put(MediaStore.Audio.AudioColumns.DATA, file.getAbsolutePath());

                        // Marks a completed download. Any row still pointing at the remote url
                        // with a state other than 0 gets state 0, and its DATA becomes the
                        // external files path under the url-derived name. Observers of
                        // SortOrder.CONTENT_URI are told only when a row actually changed.
                        int count = db.update("DownloadMusic", values, "((download_state!=?) AND (_data=?))", new String[]{
                                String.valueOf(0), url});
                        if (count > 0) {
                            this.context.getContentResolver().notifyChange(SortOrder.CONTENT_URI, null);
                        }
                        DatabaseHolder.getInstance().closeDatabase();
                    }

                    // Both tasks run on the main looper after 1000 ms. The url task is posted
                    // first, so on completion the url reaches holders before the intent. Running
                    // on the main looper lets the holders update their views.
                    new Handler(Looper.getMainLooper()).postDelayed(new NotifyUrlTask(this, url), 1000);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new NotifyIntentTask(this, intent), 1000);
            }

        }

        public void setContext(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbHelper(SQLiteOpenHelper dbHelper) {
            this.dbHelper = dbHelper;
        }

        public void addObserver(Observer o) {
            observable.addObserver(o);
        }

        /**
         * java.util.Observable only delivers after setChanged, which is protected. This override
         * sets it on every call, so each notification reaches all observers.
         */
        private static class ProgressObservable extends Observable {
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        }
    }

    /**
     * Pairs with registerDownloadReceiver. Both use the application context's
     * LocalBroadcastManager, so the same instance is reached.
     */
    public void unregisterDownloadReceiver(AdapterView adapterView) {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .unregisterReceiver(receiver);
        }
    }

    public void registerDownloadReceiver(AdapterView adapterView) {
        // Only in-process local broadcasts with this action reach the receiver, and nothing
        // arrives until this method is called.
        IntentFilter filter = new IntentFilter("norratec.intent.action.UPDATE_PROGRESS");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .registerReceiver(receiver, filter);
        }
    }

    /**
     * Callbacks RowHolder sends as downloads start, progress and finish, each keyed by the item's
     * url.
     */
    public interface DownloadListener {
        void onDownloadStarted(String url);

        void onDownloadProgress(String url, int progress);

        void onDownloadFinished(String url);
    }
}
