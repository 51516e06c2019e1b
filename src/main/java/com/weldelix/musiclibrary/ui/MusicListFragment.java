/*
 * Lists music tracks, plays a preview of the bound track and returns the chosen track to the host
 * activity. The music mode from the arguments, 3 by default, is also the loader id, so it picks
 * the data source in onCreateLoader. Binding a row stores its title, path and duration, moves the
 * play animation onto it and starts the player. Range changes turn percentages into times, and
 * onAddClick saves the path to history and hands everything back through returnResult, which
 * finishes the activity.
 */
package com.weldelix.musiclibrary.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.content.HistoryCursorLoader;
import com.weldelix.musiclibrary.content.SqliteCursorLoader;
import com.weldelix.musiclibrary.listener.Cacheable;
import com.weldelix.musiclibrary.resource.MusicListAdapter;
import com.weldelix.musiclibrary.utils.AudioTrimmer;
import com.weldelix.musiclibrary.utils.DatabaseHolder;
import com.weldelix.musiclibrary.utils.Logger;
import com.weldelix.musiclibrary.utils.MusicDatabase;
import com.weldelix.musiclibrary.utils.SortOrder;
import com.calnovio.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.music.MusicPlayAnimationView;

public class MusicListFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, MusicListAdapter.RowBindListener, Cacheable
{

    /**
     * Projection for the MediaStore and history loaders. Its last entry is the external content
     * URI inside double quotes, added as an extra projected column.
     */
    static final String[] columnsWithUri = {"_id", "title", "album", "artist", "_data", "duration", "is_music",
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""};

    /**
     * Projection for DownloadMusic queries, with download_state in place of the quoted URI column.
     */
    static final String[] columns = {"_id", "title", "album", "artist", "_data", "duration", "is_music", "download_state"};

    /**
     * Passed only to HistoryCursorLoader, alongside columnsWithUri.
     */
    static final String[] dataColumn = {"_data"};

    private MusicListAdapter listAdapter;
    private MusicPlayAnimationView playAnimationView;
    private int musicMode;

    /**
     * Track state from the last onRowBind. onAddClick and saveHistory read it, so they act on the
     * row bound most recently, not on the position they are given.
     */
    private String filePath;
    private String musicTitle;
    /**
     * startTime and endTime use the same unit as duration. onRowBind resets them to the whole
     * track, and onRangeChanged narrows them.
     */
    private int startTime = 0;
    private int endTime = 0;
    private int duration = 0;
    /**
     * -1 means no bound row. onRowBind sets it and onPlayClick clears it, and clickPlayingItem
     * does nothing while it is -1.
     */
    private int playingPosition = -1;

    protected MusicExpandableListView listView;

    private SQLiteOpenHelper dbHelper;
    private AudioTrimmer player;
    private MusicListAdapter.DownloadListener adapterCallback;

    /**
     * Creates the helper on first use. It is synchronized, so two callers cannot each build one.
     */
    private synchronized SQLiteOpenHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = createDbHelper();
        }
        return dbHelper;
    }

    /**
     * Called from onViewCreated before the adapter is set on the list. The base version only hands
     * over the database helper.
     */
    protected void bindAdapter(MusicListAdapter adapter) {
        adapter.setDbHelper(getDbHelper());
    }

    @Override
    public void onPlayClick(int position) {
        // Stops the preview. It clears playingPosition, so a later clickPlayingItem does nothing,
        // detaches the animation view from whatever row holds it, and stops the player only while
        // it is playing. The position is not used.
        playingPosition = -1;
        ViewGroup parent = (ViewGroup) playAnimationView.getParent();
        if (parent != null) {
            parent.removeView(playAnimationView);
        }

        if (player.isPlaying()) {
            player.stop();
        }
    }

    public void clickPlayingItem() {
        // Repeats a click on the last bound row, as if the user tapped it. The null check matters
        // because setUserVisibleHint can run onPause before the view exists.
        if (listView != null && playingPosition != -1) {
            listView.performItemClick(null, playingPosition, 0);
        }
    }

    protected SQLiteOpenHelper createDbHelper() {
        // Overridable source of the helper; the default builds it from the application context.
        return MusicDatabase.getInstance(getContext().getApplicationContext());
    }

    protected void startOnlineLibrary() {
        Intent intent = new Intent();
        // Implicit intent limited to this app's own package. Request code 2 is matched in
        // onActivityResult, which passes the data straight back to the host.
        intent.setAction("norratec.intent.action.ONLINE_MUSIC_LIBRARY");
        intent.setPackage(getContext().getPackageName());
        startActivityForResult(intent, 2);
    }

    protected void openFilePicker() {
        try {
            // If no app handles ACTION_GET_CONTENT for audio, startActivityForResult throws and
            // the catch shows a toast instead.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1);
        }
        catch (Exception e) {
            ToastUtils.show(getContext(), R.string.toast_no_folder_manager, Toast.LENGTH_SHORT);
        }
    }

    protected void saveHistory() {
        // Initializes DatabaseHolder with this fragment's helper on every call, then opens its
        // database.
        DatabaseHolder.initialize(getDbHelper());
        SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.AudioColumns.DATA, filePath);
            // replace inserts the row or replaces one that conflicts, and returns -1 on failure.
            // History loaders are told to reload only when a row was written.
            long rowId = db.replace("HistoryMusic", null, values);
            DatabaseHolder.getInstance().closeDatabase();
            if (rowId > 0) {
                HistoryCursorLoader.notifyChange(getContext());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the file picker and request 2 the online library. Any other code, or a
        // result that is not OK, goes to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // the file picker's result is not used
            return;
        }
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            returnResult(data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the store button is handled. Mode 1 opens the online library, mode 2 the system
        // file picker, and any other mode ignores the click.
        if (v.getId() == R.id.btn_store) {
            switch (musicMode) {
                case 1:
                    startOnlineLibrary();
                    break;

                case 2:
                    openFilePicker();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a BaseActivity; the progress shown here is dismissed in onLoadFinished.
        super.onCreate(savedInstanceState);

        ((BaseActivity) getActivity()).showProgress();

        // With no music_mode argument this falls back to 3, the history source. The value is also
        // the loader id used in onViewCreated.
        musicMode = getArguments().getInt("music_mode", 3);
        player = new AudioTrimmer();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Shared filter: music only, duration over 5000, and a title substring when args carry
        // search_str. With no args the selection is "((is_music = ?) AND (duration > ?)" and the
        // arguments are ["1", "5000"].
        List<String> argsList = new ArrayList<>();

        // left open here; each loader below closes the outer parenthesis
        String selection = "((" + MediaStore.Audio.Media.IS_MUSIC + " = ?)";
        argsList.add(String.valueOf(1));

        selection += " AND (" + MediaStore.Audio.Media.DURATION + " > ?)";
        argsList.add(String.valueOf(5000));

        if (args != null) {
            String queryStr = args.getString("search_str");
            selection += " AND (" + MediaStore.Audio.Media.TITLE + " LIKE ?)";
            argsList.add("%" + queryStr + "%");
        }

        // Converted before the switch, so a branch that adds an argument must convert again.
        String[] selectionArgs = argsList.toArray(new String[argsList.size()]);

        switch (id) {

            case 0:
                // With no search, the arguments become ["1", "5000", "0"]. toArray allocates a new
                // array because the old one is one slot short.
                selection += " AND (download_state = ?))";
                argsList.add(String.valueOf(0));

                selectionArgs = argsList.toArray(selectionArgs);

                return new SqliteCursorLoader(getContext(), "DownloadMusic", columns,
                        selection, selectionArgs, null, MediaStore.Audio.Media._ID, SortOrder.DEFAULT, getDbHelper());

            case 1:
                // Ignores the filter above. It reads the first album name with a query run on the
                // calling thread, then lists the tracks whose album matches it. With no rows
                // albumName stays empty, so only tracks with an empty album match.
                String albumName = "";
                String selectionAlbum = "(" + MediaStore.Audio.Media._ID + " > ?)";
                String[] selectionArgsAlbum = {String.valueOf(0)};

                SqliteCursorLoader cursorLoader = new SqliteCursorLoader(this.getContext(), "DownloadMusic",
                    new String[]{MediaStore.Audio.AudioColumns.ALBUM}, selectionAlbum, selectionArgsAlbum,
                    MediaStore.Audio.AudioColumns.ALBUM, "id", SortOrder.DEFAULT,
                    MusicDatabase.getInstance(getContext().getApplicationContext()));
                Cursor c = cursorLoader.loadInBackground();

                if (c != null && !c.isClosed() && c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        albumName = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    }
                    c.close();
                }

                String[] selectionArgsAlbumR = {albumName};
                return new SqliteCursorLoader(getContext(), "DownloadMusic", columns,
                        "(" + MediaStore.Audio.Media.ALBUM + " LIKE ?)", selectionArgsAlbumR, null, null,
                        SortOrder.DEFAULT, MusicDatabase.getInstance(getContext().getApplicationContext()));

            case 3:
                // The history and MediaStore branches only need the closing parenthesis.
                selection += ")";
                return new HistoryCursorLoader(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "DownloadMusic",
                        "HistoryMusic",
                        columnsWithUri, dataColumn, selection, selectionArgs, null, getDbHelper());

            case 2:
                selection += ")";
                return new CursorLoader(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columnsWithUri,
                        selection, selectionArgs, null);

            default:
                break;
        }
        // Any mode outside 0 to 3 gets no loader.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        view = View.inflate(getContext(), R.layout.fragment_music_pager, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_list_title);
        TextView button = (TextView) view.findViewById(R.id.btn_store);

        switch (musicMode) {
            case 1:
                textView.setText(R.string.downloaded_music);
                button.setText(R.string.download_more_music);
                break;
            case 2:
                textView.setText(R.string.local_music);
                button.setText(R.string.use_other_music_finder);
                break;

            default:
                break;
        }

        // The fl_button container is hidden in every mode.
        view.findViewById(R.id.fl_button).setVisibility(View.GONE);
        // A fresh animation view for each view creation; onRowBind moves it between rows.
        playAnimationView = new MusicPlayAnimationView(getContext());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate.
        player.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter; onViewCreated builds a new one if the view is created again.
        listView.setAdapter(null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader resets, so the adapter stops reading the old
        // one.
        listAdapter.changeCursor(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page runs the same click as tapping the playing row.
        clickPlayingItem();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (MusicExpandableListView) view.findViewById(R.id.list_view);

        // Touches on the list hide the soft keyboard without consuming the event.
        listView.setOnTouchListener(new FragmentTouchListener(this));

        listAdapter = new MusicListAdapter(getContext());
        // Passes whatever setAdapterCallback stored before this point. A later call does not reach
        // this adapter.
        listAdapter.setMusicList(adapterCallback);

        bindAdapter(listAdapter);
        listAdapter.setMusicItemListener(this);

        listView.setAdapter(listAdapter);

        view.findViewById(R.id.btn_store).setOnClickListener(this);

        // The music mode doubles as the loader id and picks the branch in onCreateLoader.
        getLoaderManager().initLoader(musicMode, null, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends visibility changes through onResume and onPause, so hiding the page runs
        // clickPlayingItem.
        if (isVisibleToUser) {
            onResume();
        }
        else {
            onPause();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Gives the new cursor to the adapter and ends the progress started in onCreate.
        listAdapter.changeCursor(cursor);
        ((BaseActivity) getActivity()).dismissProgress();
    }

    @Override
    public void onAddClick(int position) {
        // Reuses the activity's own intent as the result. It adds the path, title and range of the
        // last bound row, whatever position was clicked.
        saveHistory();
        Intent intent = getActivity().getIntent();
        intent.putExtra("filePath", filePath);
        intent.putExtra("musicTitle", musicTitle);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        returnResult(intent);
    }

    @Override
    public void onDownloadClick(int position) {

    }

    @Override
    public void onRangeChanged(int startTimePercent, int endTimePercent, boolean settled) {
        // Times are integer percentages of duration. With duration 200000, 25 and 75 give 50000
        // and 150000. The player pauses until the range settles, then plays only that range.
        if (settled) {
            startTime = startTimePercent * duration / 100;
            endTime = endTimePercent * duration / 100;
            player.playRange(startTime, endTime);
        }
        else {
            player.pause();
        }
    }

    @Override
    public void onRangeReset() {

    }

    @Override
    public void onRowBind(int position, String musicTitle, String filePath, int duration, ViewGroup viewTarget) {
        // Each bind makes this row the current one and replaces the state read by onAddClick and
        // clickPlayingItem.
        playingPosition = position;

        this.musicTitle = musicTitle;
        this.filePath = filePath;
        // Each bind selects the full track, from 0 to its duration.
        startTime = 0;
        endTime = duration;
        this.duration = duration;

        // The animation view is added only if the target does not already hold it. It is first
        // removed from any previous parent, because a view can have only one parent.
        if (viewTarget != null && viewTarget.indexOfChild(playAnimationView) < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // Margins of 5dp and 3dp, converted to pixels for this screen.
            params.leftMargin = ScreenUtil.dip2px(getContext(), 5);
            params.topMargin = ScreenUtil.dip2px(getContext(), 3);
            ViewGroup parent = (ViewGroup) playAnimationView.getParent();
            if (parent != null) {
                parent.removeView(playAnimationView);
            }
            viewTarget.addView(playAnimationView, params);
        }

        // Each bind restarts the player with the new source.
        player.setSource(getContext(), filePath, false, 0, duration);
        player.start();
    }

    protected void returnResult(Intent data) {
        // data must be non-null because it is read for the log. finish closes the host right after
        // the result is set.
        getActivity().setResult(Activity.RESULT_OK, data);

        Logger.debug("TAG", "setResult: " + data.getStringExtra("filePath")
                + ", start: " + data.getIntExtra("startTime", 0)
                + ", end: " + data.getIntExtra("endTime", 0));
        getActivity().finish();
    }

    /**
     * Takes effect only if called before onViewCreated.
     */
    public void setAdapterCallback(MusicListAdapter.DownloadListener adapterCallback) {
        this.adapterCallback = adapterCallback;
    }
}
