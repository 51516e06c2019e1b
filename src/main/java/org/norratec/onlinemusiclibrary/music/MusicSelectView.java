/*
 * Presents a music list with two tabs: online tracks read from a SQLite store, and local tracks.
 * It previews the chosen track with a single MediaPlayer and hands the chosen file path, plus a
 * start and an end offset in milliseconds, to a MusicSelectListener. Expanding a row in the
 * ExpandableLayoutListView sets currentPosition. The adapter callbacks then play, pause, seek or
 * confirm that same position through the shared mediaPlayer, musicResManager and one
 * play-animation view that moves between rows. Downloads run in DownloadMusicService, and two
 * in-process broadcast receivers feed progress and results back into the adapter by list position.
 * release must be called when the view is discarded, since it unregisters those receivers, closes
 * the database and frees the player.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;
import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutListView;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;
import org.norratec.onlinemusiclibrary.music.res.MusicResManager;
import org.norratec.onlinemusiclibrary.music.res.MusicSqliteDao;

public class MusicSelectView extends LinearLayout implements MusicLibraryComponent {
    /**
     * Index of the expanded or playing row in musicResManager; -1 means none, and every list
     * reload resets it to -1.
     */
    private int currentPosition = -1;
    /**
     * Start of the selected range in milliseconds, reported as the second argument of
     * onMusicReady.
     */
    private int playPositionMs = 0;
    /**
     * End offset in milliseconds, reported as the third argument of onMusicReady. It holds the
     * track's full length after onItemChanged, the range end after a user drag, and -1 when no
     * range is known.
     */
    private int playDurationMs = 0;
    private MusicSelectListener musicSelectListener;
    private MusicResManager musicResManager;
    MusicSqliteDao musicDatabase;
    private MusicListAdapter2 adapter;
    private ExpandableLayoutListView listView;
    private MediaPlayer mediaPlayer;
    MusicPlayAnimationView playAnimationView;
    /**
     * Both receivers are created and registered from the constructor and unregistered only by
     * release.
     */
    private DownLoadMusicProgressReceiver progressReceiver;
    private DownLoadMusicResultReceiver resultReceiver;
    private Context context;
    private boolean musicPlaying = false;

    public MusicSelectView(Context context) {
        super(context);
        this.context = context;
        // initView runs first because it builds listView and the adapter, which the receivers
        // write into when broadcasts arrive.
        initView(context);
        registerReceivers();
    }

    /**
     * The moving animation view and the duration label of the row holding it are shown
     * alternately, so while playing the label is hidden and the animation takes its place. The
     * label is looked up in whichever row currently holds the animation view, and the flag is then
     * forwarded to the adapter.
     */
    final void setMusicPlayState(boolean isPlaying) {
        musicPlaying = isPlaying;
        if (playAnimationView != null) {
            if(isPlaying) {
                playAnimationView.setVisibility(View.VISIBLE);
            } else {
                playAnimationView.setVisibility(View.INVISIBLE);
            }
            ViewGroup viewGroup = (ViewGroup) playAnimationView.getParent();
            if(viewGroup != null) {
                TextView duration = (TextView)viewGroup.findViewById(R.id.music_duration);
                if(duration != null) {
                    if(isPlaying) {
                        duration.setVisibility(View.INVISIBLE);
                    } else {
                        duration.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        setPlayState(isPlaying);
    }
    /**
     * Replaces the list with the given local file paths and records them in the local-music table.
     * Each path is first deleted from the table and from the queried rows (first match only), then
     * the new entries are inserted, so a stored path is moved rather than duplicated. For example,
     * paths [a, b] with stored rows [b, c] delete b, insert b then a, and leave c to be handed to
     * the manager.
     */
    public void setLocalSdMusicList(ArrayList<String> marker) {
        if(adapter == null) {
            // loadMusicList creates the adapter and opens musicDatabase, and both are needed
            // below.
            loadMusicList();
        }
        currentPosition = -1;
        playPositionMs = 0;
        playDurationMs = -1;
        adapter.setPlayingPosition(currentPosition);
        musicResManager = new MusicResManager(context, marker);
        if (musicDatabase != null && marker != null && marker.size() > 0) {
            ArrayList<MusicRes> list = musicDatabase.queryLocalMusic();
            int markersize = marker.size();
            for (int i = 0; i < markersize; i++) {
                String path = marker.get(i);
                if(path != null) {
                    int listsize = list.size();
                    for (int j = 0; j < listsize; j++) {
                        MusicRes res = list.get(j);
                        if (res != null) {
                            if (res.getPath().equals(path)) {
                                musicDatabase.deleteLocalMusic(res.getName());
                                list.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            // Walks the manager's first marker.size() entries from last to first, so the first
            // path is inserted last.
            for (int i = marker.size() -1; i >= 0; i--) {
                MusicRes res = musicResManager.getMusic(i);
                if (res != null) {
                    musicDatabase.insertLocalMusic(res.getName(), res.getDuration(), res.getPath());
                }
            }
            musicResManager.addMusicList(list);
        }
        adapter.setMusicList(musicResManager);
        adapter.notifyDataSetChanged();

        // Any earlier preview is stopped, since currentPosition no longer points at its entry.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setOnMusicSelectViewListener(MusicSelectListener listener) {
        musicSelectListener = listener;
    }

    public void setPlayState(boolean isPlaying) {
        if(adapter != null) {
            adapter.setPlaying(isPlaying);
        }
    }

    /**
     * Plays the entry at currentPosition from the start, dropping any earlier player first.
     * Asset-backed entries are copied into the app's private "Music" directory and played from
     * that file; other entries are played straight from their path.
     */
    final void prepareAndPlay() {
        try {
            if(mediaPlayer != null) {
                mediaPlayer.release();
            }
            if(musicResManager == null) {
                return;
            }
            MusicRes res = musicResManager.getMusic(currentPosition);
            if(res == null) {
                return;
            }
            setMusicPlayState(true);
            if(res.getType() == MusicRes.MusicType.ASSERT){
                String musicName = res.getPath();
                // Keeps only the part after the last slash as the file name, e.g. "music/song.mp3"
                // becomes "song.mp3". A name without a slash gives -1 and is used whole.
                int index = musicName.lastIndexOf("/");
                if(index >=0 && index < musicName.length()) {
                    musicName = musicName.substring(index + 1);
                }
                File dir = context.getDir("Music", Context.MODE_PRIVATE);
                File file = new File(dir, musicName);
                // An existing copy is reused instead of being copied again.
                if (!file.exists()) {
                    copyAssetToFile(context, res.getPath(), file);
                }
                // The thumbnail field stores the copied file's path; onAddClick reports that value
                // for asset entries instead of the asset name.
                res.setThumbnail(file.getAbsolutePath());
                mediaPlayer = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
            }else {
                Log.d("MusicSQLite", "prepareAndPlay: music path :" + res.getPath());
                mediaPlayer = MediaPlayer.create(context, Uri.parse(res.getPath()));
            }
            mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
            mediaPlayer.start();
            setPlayState(true);
        }catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }


    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
     * receivers. The filters match the ACTION constants of the two receiver classes.
     */
    private void registerReceivers() {
        IntentFilter progressFilter = new IntentFilter(DownLoadMusicProgressReceiver.ACTION);
        IntentFilter resultFilter = new IntentFilter(DownLoadMusicResultReceiver.ACTION);
        progressReceiver = new DownLoadMusicProgressReceiver();
        resultReceiver = new DownLoadMusicResultReceiver();
        if(context != null) {
            Log.d("MusicSQLite", "registerReceiver: is called");
            LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, progressFilter);
            LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, resultFilter);
        }
    }

    /**
     * Detaches the shared animation view from the row holding it and shows that row's duration
     * label again; viewGroup still refers to that row after the removal.
     */
    private void removePlayAnimation() {
        if(playAnimationView != null) {
            ViewGroup viewGroup = (ViewGroup) playAnimationView.getParent();
            if(viewGroup != null) {
                viewGroup.removeView(playAnimationView);
                TextView duration = (TextView)viewGroup.findViewById(R.id.music_duration);
                if(duration != null) {
                    duration.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pairs with registerReceivers; only release calls it.
     */
    private void unregisterReceivers() {
        if(context != null) {
            Log.d("MusicSQLite", "unregisterReceiver: is called");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Switches to the online list by opening the database on first use with the app name and
     * "MusicInfo.sq3", building a new manager from the online rows and resetting the selection.
     * The adapter, its animation view and its event handler are set up only on the first call;
     * later calls just swap the data.
     */
    private void loadMusicList() {
        if(musicDatabase == null) {
            musicDatabase = new MusicSqliteDao();
        }
        if(!musicDatabase.isOpened()) {
            musicDatabase.open(context, context.getString(R.string.app_name), "MusicInfo.sq3");
        }
        ArrayList<MusicRes> list = musicDatabase.queryOnlineMusic();
        currentPosition = -1;
        playPositionMs = 0;
        playDurationMs = -1;
        musicResManager = new MusicResManager(context, list);
        if (adapter == null) {
            adapter = new MusicListAdapter2(context);
            adapter.setPlayAnimationView(playAnimationView);
            listView.setAdapter(adapter);
            adapter.setListener(new AdapterEventHandler());
        }
        listView.setMusicResManager(musicResManager);
        adapter.setPlayingPosition(currentPosition);
        adapter.setMusicList(musicResManager);
        adapter.notifyDataSetChanged();

        // The player is released and nulled, so the next onRangeReset starts a fresh
        // prepareAndPlay.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only while a track is actually playing. If pausing throws, the player is discarded and
     * the UI is set to stopped.
     */
    public void pauseMusic() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                setMusicPlayState(false);
                mediaPlayer.pause();
            }
        }catch (Exception e) {
            Log.e("Test", "musicview pause exception:");
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            setMusicPlayState(false);
            e.printStackTrace();
        }
    }
    /**
     * Inflates the layout into this view, so findViewById below searches its children. One
     * MusicPlayAnimationView is created here and shared with listView and, through loadMusicList,
     * with the adapter. It must therefore exist before loadMusicList runs. The online tab starts
     * selected.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_music_select, this, true);
        playAnimationView = new MusicPlayAnimationView(this.context);
        listView = (ExpandableLayoutListView) findViewById(R.id.listview);
        listView.setMusicPlayAnimationView(playAnimationView);
        findViewById(R.id.music_view_TopBack).setOnClickListener(new BackClickListener());
        listView.setOnExpandableLayoutListViewListener(new ExpandEventHandler());
        findViewById(R.id.music_title_my_music_textview).setSelected(true);
        findViewById(R.id.music_title_my_music).setOnClickListener(new MyMusicClickListener());
        findViewById(R.id.music_title_local_music_textview).setSelected(false);
        findViewById(R.id.music_title_local_music).setOnClickListener(new LocalMusicClickListener());
        findViewById(R.id.music_title_scan_local).setOnClickListener(new ScanClickListener());
        findViewById(R.id.music_title_scan_local_clean).setOnClickListener(new CleanClickListener());
        // Called last because it needs listView and playAnimationView, both set above.
        loadMusicList();
    }

    /**
     * Frees the player before telling the host to leave.
     */
    class BackClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if(mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (musicSelectListener != null) {
                musicSelectListener.onBackClicked();
            }
        }
    }

    /**
     * Reacts to rows being opened, switched or collapsed in the list.
     */
    class ExpandEventHandler implements ExpandableLayoutListView.OnExpandableLayoutListViewListener {
        final MusicSelectView selectView = MusicSelectView.this;

        /**
         * Collapsing every row stops the preview, updates the adapter and hides the animation.
         */
        @Override
        public void onCollapseAll() {
            try {
                setMusicPlayState(false);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    setPlayState(false);
                }
                if (playAnimationView != null) {
                    playAnimationView.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The argument is the opened row position. It is compared with currentPosition before
         * currentPosition is overwritten, so the adapter stops the old track only when a different
         * row opens.
         */
        @Override
        public void onItemOpened(int close) {
            Log.d("MusicSQLite", "onAssertMusicPlay: ");
            if(adapter != null) {
                adapter.setPlayingPosition(close);
                if(currentPosition != close) {
                    adapter.stopPlaying();
                }
                adapter.setShowNow(true);
            }
            currentPosition = close;
            setMusicPlayState(true);
            // The player is shown after a 100 ms delay through ShowPlayerRunnable, posted on a
            // Handler bound to the calling thread's looper.
            new Handler().postDelayed(new ShowPlayerRunnable(this), 100);
        }

        /**
         * Switching rows clears the range and, when the entry exists, sets the end offset to the
         * track's full length. Confirming without dragging then reports the whole track, e.g. 0 to
         * 180000 for a three-minute track.
         */
        @Override
        public void onItemChanged(int close) {
            playPositionMs = 0;
            playDurationMs = 0;
            setMusicPlayState(true);
            if(musicResManager != null) {
                MusicRes res = musicResManager.getMusic(close);
                if(res != null) {
                    playDurationMs = res.getDuration();
                }
            }
        }
    }

    /**
     * Handles button and range events from the adapter. Every handler except onDownloadClick acts
     * on currentPosition rather than on its position argument.
     */
    class AdapterEventHandler implements MusicListAdapter2.MusicAdapterListener {
        /**
         * Confirms the current row by stopping playback, removing the animation and reporting the
         * playable path with the current range. Asset entries report the thumbnail, which
         * prepareAndPlay set to the copied file's path; other entries report their own path.
         * Nothing is reported when currentPosition has no entry.
         */
        @Override
        public void onAddClick(int position) {
            if(musicResManager != null) {
                setMusicPlayState(false);
                MusicRes res = musicResManager.getMusic(currentPosition);
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                }
                removePlayAnimation();
                if(res == null) {
                } else {
                    if(musicSelectListener != null) {
                        if (res.getType() == MusicRes.MusicType.ASSERT) {
                            musicSelectListener.onMusicReady(res.getThumbnail(), playPositionMs, playDurationMs);
                        } else {
                            musicSelectListener.onMusicReady(res.getPath(), playPositionMs, playDurationMs);
                        }
                    }
                }
            }
        }

        /**
         * Works as a play/pause toggle: it pauses a playing track, resumes a paused one, and
         * builds a new player through prepareAndPlay when none exists. Any exception releases the
         * player and marks the UI as stopped.
         */
        @Override
        public void onRangeReset() {
            try {
                if(mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        setMusicPlayState(false);
                    }else {
                        setMusicPlayState(true);
                        mediaPlayer.start();
                    }
                }else {
                    prepareAndPlay();
                }

            }catch (Exception ex) {
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                }
                setPlayState(false);
                setMusicPlayState(false);
                ex.printStackTrace();
            }
        }

        /**
         * Stops the preview: it pauses the player, clears the adapter's playing row and visible
         * state, and removes the animation from its row.
         */
        @Override
        public void onPlayClick(int arg1) {
            try {
                setMusicPlayState(false);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    setPlayState(false);
                }
                if(adapter != null) {
                    Log.i("Test", "Music Select View setContentViewState false");
                    adapter.setShowNow(false);
                    adapter.setPlayingPosition(-1);
                }
                removePlayAnimation();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only drags made by the user change anything. newMin and newMax are treated as
         * percentages of the track.
         */
        @Override
        public void onRangeChanged(int newMin, int newMax, boolean userChanged) {
            try {
                if (userChanged) {
                    if(mediaPlayer != null) {
                        int duration = mediaPlayer.getDuration();
                        // The arithmetic is int, with duration × newMin multiplied before the
                        // division; e.g. a 200000 ms track with newMin 25 seeks to 50000 ms.
                        int seekPos= (int) (duration * newMin /100);
                        mediaPlayer.seekTo(seekPos);
                        mediaPlayer.start();
                        setMusicPlayState(true);
                    }else {
                        setMusicPlayState(false);
                    }
                    // The reported range is recomputed from the entry's stored duration, not the
                    // player's. For example, 180000 ms with newMin 10 and newMax 60 gives a start
                    // of 18000 and an end of 108000. Without an entry the range stays 0 and -1.
                    playPositionMs = 0;
                    playDurationMs = -1;
                    if(musicResManager != null) {
                        MusicRes res = musicResManager.getMusic(currentPosition);
                        if(res != null) {
                            int whole = res.getDuration();
                            float per = newMin * whole * 1.0F / 100.0F;
                            playPositionMs = (int)per;
                            float ss = whole * newMax * 1.0F / 100.0F;
                            playDurationMs = (int)ss;
                        }
                    }
                }
            }catch (Exception e) {
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                }
                setMusicPlayState(false);
                e.printStackTrace();
            }
        }

        /**
         * getDownloadPath returns null when it cannot create the file, and that value is passed on
         * as the target path.
         */
        @Override
        public void onDownloadClick(int position) {
            if (musicResManager != null) {
                MusicRes res = musicResManager.getMusic(position);
                if (res != null) {
                    startDownload(res.getUrl(), getDownloadPath(res.getName()), position);
                }
            }
        }
    }

    /**
     * Switches to the online tab: it pauses any preview, hides the scan controls and divider, and
     * reloads the online rows.
     */
    class MyMusicClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            pauseMusic();
            Log.i("test", "music_title_my_music clicked");
            findViewById(R.id.music_title_my_music_textview).setSelected(true);
            findViewById(R.id.music_title_local_music_textview).setSelected(false);
            findViewById(R.id.music_title_scan_local_container).setVisibility(View.GONE);
            findViewById(R.id.music_title_splite_line2).setVisibility(View.GONE);
            loadMusicList();
            listView.requestLayout();
        }
    }

    /**
     * Switches to the local tab: it shows the scan controls, clears the selection and refills the
     * existing manager with the stored local rows. The manager and database are created or opened
     * here if needed.
     */
    class LocalMusicClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            pauseMusic();
            findViewById(R.id.music_title_my_music_textview).setSelected(false);
            findViewById(R.id.music_title_local_music_textview).setSelected(true);
            findViewById(R.id.music_title_scan_local_container).setVisibility(View.VISIBLE);
            findViewById(R.id.music_title_splite_line2).setVisibility(View.VISIBLE);
            findViewById(R.id.music_title_splite_line2).requestLayout();
            currentPosition = -1;
            playPositionMs = 0;
            playDurationMs = -1;
            adapter.setPlayingPosition(currentPosition);
            if(musicResManager == null) {
                musicResManager = new MusicResManager();
            }
            if(musicDatabase == null) {
                musicDatabase = new MusicSqliteDao();
            }
            if(musicDatabase != null && !musicDatabase.isOpened()) {
                musicDatabase.open(context, context.getString(R.string.app_name), "MusicInfo.sq3");
            }
            if(musicResManager != null) {
                musicResManager.resetList();
            }
            if(musicDatabase != null) {
                ArrayList<MusicRes> list = musicDatabase.queryLocalMusic();
                if(list != null) {
                    Log.i("Test", "dblist count : " + list.size());
                }else {
                    Log.i("Test", "dblist is null !!!");
                }
                musicResManager.addMusicList(list);
            }
            adapter.setMusicList(musicResManager);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Pauses the preview and makes sure the database is open. The finally block then notifies the
     * host through onPauseRequested even if opening fails; no scan happens in this view.
     */
    class ScanClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                if(musicDatabase == null) {
                    musicDatabase = new MusicSqliteDao();
                }
                if(musicDatabase != null) {
                    if(!musicDatabase.isOpened()) {
                        musicDatabase.open(context, context.getString(R.string.app_name), "MusicInfo.sq3");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(musicSelectListener != null) {
                    musicSelectListener.onPauseRequested();
                }
            }
        }
    }

    /**
     * Deletes every stored local-music row, empties the manager and redraws the list. Playback is
     * paused, not released.
     */
    class CleanClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if(mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                if(musicDatabase == null) {
                    musicDatabase = new MusicSqliteDao();
                }
                if(musicDatabase != null) {
                    if(!musicDatabase.isOpened()) {
                        musicDatabase.open(context, context.getString(R.string.app_name), "MusicInfo.sq3");
                    }
                    musicDatabase.clearLocalMusic();
                }
                if(musicResManager != null) {
                    musicResManager.resetList();
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies an asset through a 4 KB buffer into the target file, overwriting any content it had.
     * An IOException is logged and the method still returns normally.
     */
    private void copyAssetToFile(Context context, String assetName, File file) {
        Log.d("MusicSQLite", "copyRawDataToInternal: " + file.toString());
        try {
            InputStream in = context.getResources().getAssets().open(assetName);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buff = new byte[1024 * 4];
            int read = 0;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("MusicSQLite", "copyRawDataToInternal done");
    }

    /**
     * Host callbacks. onMusicReady receives the playable file path followed by playPositionMs and
     * playDurationMs, the start and end offsets in milliseconds.
     */
    public interface MusicSelectListener {
        void onPauseRequested();
        void onBackClicked();
        void onMusicReady(String path, int left, int right);
    }

    /**
     * Tears the view down: receivers off, list collapsed, adapter released, database closed and
     * nulled, player released and nulled. Handlers that need the database afterwards create and
     * open it again on demand.
     */
    public void release() {
        unregisterReceivers();
        if(listView != null) {
            listView.collapseAll();
        }
        if(adapter != null) {
            adapter.release();
        }
        if(musicDatabase != null) {
            musicDatabase.close();
            musicDatabase = null;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards download progress for one row to the adapter. A missing progress reads as 0 and a
     * missing pos as -1.
     */
    public class DownLoadMusicProgressReceiver extends BroadcastReceiver {
        public static final String ACTION
                = "android.action.music.download_orange.progress";

        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("music_download_progress", 0);
            Log.d("MusicSQLite", "onReceive: proress:" + progress);
            int pos = intent.getIntExtra("pos", -1);
            Log.d("MusicSQLite", "onReceive: pos:" + pos);
            if (adapter != null) {
                adapter.setItemProgress(pos, progress);
            }
        }
    }

    /**
     * Applies the final download outcome. Result 1 sets the row's status to 0 and points the entry
     * at the downloaded file, and any other result sets it to 1. Status 2 is set by startDownload
     * when the download begins.
     */
    public class DownLoadMusicResultReceiver extends BroadcastReceiver {
        public static final String ACTION
                = "android.action.music.download_orange.result";
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultType = intent.getIntExtra("music_download_result", 0);
            int pos = intent.getIntExtra("pos", -1);
            String path = intent.getStringExtra("file_path");
            MusicRes res = null;
            if (musicResManager != null) {
                res = musicResManager.getMusic(pos);
            }
            // Nothing changes when the manager returns no entry for pos.
            if (res != null) {
                if (resultType == 1) {
                    Log.d("MusicSQLite", "receive onPostExecute: ");
                    adapter.setItemDuration(pos, 0);
                    res.setPath(path);
                } else {
                    Log.d("MusicSQLite", "receive onImageDownLoadFaile: ");
                    adapter.setItemDuration(pos, 1);
                }
            }
        }
    }

    /**
     * Sets the row's status to 2 in the adapter and in the database, then starts
     * DownloadMusicService with the URL, target path, row position and music id. The result
     * receiver reads extras under the same "pos" and "file_path" names.
     */
    private void startDownload(String url, String path, int position) {
        if (context != null) {
            adapter.setItemDuration(position, 2);
            MusicRes res = musicResManager.getMusic(position);
            updateDownloadRecord(res.getMusicId(), 2, null);
            Intent intent = new Intent(context, DownloadMusicService.class);
            intent.putExtra("url", url);
            intent.putExtra("file_path", path);
            intent.putExtra("pos", position);
            intent.putExtra("music_id", res.getMusicId());
            context.startService(intent);
        }
    }

    /**
     * Builds a hidden path under external storage: "/." plus the app name plus "/video/music/"
     * plus the name and ".data". If that file exists, the current time in milliseconds is appended
     * to the returned path and no file is created for it. Otherwise the parent directories and an
     * empty file are created and its path returned; null comes back when any creation step fails.
     */
    private String getDownloadPath(String name) {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/." +
                context.getResources().getString(R.string.app_name) + "/video/music/" + name + ".data");
        if (file.exists()) {
            return file.getAbsolutePath() + String.valueOf(System.currentTimeMillis());
        } else {
            if (file.getParentFile().exists()) {
                try {
                    boolean create = file.createNewFile();
                    if (create) {
                        return file.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                boolean dir = file.getParentFile().mkdirs();
                if (dir) {
                    try {
                        boolean create = file.createNewFile();
                        if (create) {
                            return file.getAbsolutePath();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens the database on demand, then stores the download status and path for the music id;
     * startDownload passes status 2 and a null path.
     */
    private void updateDownloadRecord(int musicId, int status, String path) {
        if (musicDatabase == null) {
            musicDatabase = new MusicSqliteDao();
        }
        if (!musicDatabase.isOpened()) {
            musicDatabase.open(context, context.getString(R.string.app_name), "MusicInfo.sq3");
        }
        musicDatabase.updateOnlinePath(musicId, status, path);
    }
}
