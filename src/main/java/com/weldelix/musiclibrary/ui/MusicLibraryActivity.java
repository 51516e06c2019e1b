/*
 * Screen for choosing a track from the device's music, with tabs, search and an online library
 * entry. It loads audio from the media store through a cursor loader and shows it in an expandable
 * list, where an open row plays the track through the trimmer and the cut bar narrows the range.
 * onRowBind records the chosen track and starts playback, onRangeChanged maps the cut-bar
 * percentages to times, and onAddClick saves a history row and finishes with the file path and
 * range. initResources must run before super.onCreate, because the pager adapter built during it
 * reads the listener that initResources sets.
 */
package com.weldelix.musiclibrary.ui;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.content.SearchCursorLoader;
import com.weldelix.musiclibrary.listener.Cacheable;
import com.weldelix.musiclibrary.resource.MusicListAdapter;
import com.weldelix.musiclibrary.resource.MusicTabAdapter;
import com.weldelix.musiclibrary.resource.OnlineMusicManager;
import com.weldelix.musiclibrary.utils.AudioTrimmer;
import com.weldelix.musiclibrary.utils.DatabaseHolder;
import com.weldelix.musiclibrary.utils.KeyboardUtils;
import com.weldelix.musiclibrary.utils.Logger;
import com.weldelix.musiclibrary.utils.MusicDatabase;
import com.weldelix.musiclibrary.utils.SortOrder;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.music.MusicPlayAnimationView;

public class MusicLibraryActivity extends BaseLibraryActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, MusicListAdapter.RowBindListener, Cacheable {

    static final String[] PROJECTION_COLUMNS =
            new String[] {
                    "_id", "title", "album", "artist", "_data", "duration", "is_music"
            };

    /**
     * One helper is shared by all instances through a static field and created on the first
     * request.
     */
    private static volatile SQLiteOpenHelper databaseHelper;
    private synchronized SQLiteOpenHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = createDatabaseHelper();
        }
        return databaseHelper;
    }

    @Override
    protected CharSequence getTitleText() {
        // Sets the activity title from the string resource and returns it, so the toolbar and the
        // activity title agree.
        setTitle(R.string.music_title);
        return getTitle();
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        pagerAdapter = new MusicTabAdapter(this, getSupportFragmentManager());
        // itemListener is still null at this point unless initResources ran first; onCreate makes
        // sure it does.
        pagerAdapter.setDownloadListener(itemListener);
        return pagerAdapter;
    }

    protected SQLiteOpenHelper createDatabaseHelper() {
        return MusicDatabase.getInstance(getApplicationContext());
    }

    protected void openOnlineLibrary() {
        Intent intent = new Intent();
        intent.setAction("norratec.intent.action.ONLINE_MUSIC_LIBRARY");
        intent.setPackage(getPackageName());
        // Request code 2 marks this launch; onActivityResult passes a successful result on as this
        // screen's own result.
        startActivityForResult(intent, 2);
    }

    protected void initResources() {
        itemListener = createItemListener();
        OnlineMusicManager.initOnlineMusic(this);
    }

    protected void saveHistory() {
        DatabaseHolder.initialize(getDatabaseHelper());
        SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues(1);
            values.put("_data", filePath);
            // replace inserts the row or replaces one that conflicts with it, and stores only the
            // selected file path.
            db.replace("HistoryMusic", null, values);
            // The database is closed only when it was open, which keeps the holder's open and
            // close calls paired.
            DatabaseHolder.getInstance().closeDatabase();
        }
    }

    /**
     * Runs when a row stops. It clears the selection, detaches the playing animation from its row
     * and stops playback if the trimmer is playing.
     */
    public void onPlayClick(int position) {
        selectedPosition = -1;
        ViewGroup parent = (ViewGroup) playAnimationView.getParent();
        if (parent != null) {
            parent.removeView(playAnimationView);
        }
        if (audioTrimmer.isPlaying()) {
            audioTrimmer.stop();
        }
    }

    public MusicListAdapter.DownloadListener createItemListener() {
        // Returns no listener here; subclasses override it to supply the download listener.
        return null;
    }

    private MusicTabAdapter pagerAdapter;
    private MusicListAdapter.DownloadListener itemListener;

    private EditText searchEditText;
    protected MusicExpandableListView listView;
    private MusicPlayAnimationView playAnimationView;
    private String musicTitle;
    private String filePath;
    /**
     * The loader id is -1, so there is no loader with a conflicting id.
     */
    int initialLoaderId = -1;
    private int startTime = 0;
    private int endTime = 0;
    private int duration = 0;
    private AudioTrimmer audioTrimmer;
    private int selectedPosition = -1;

    @Override
    public void onPageSelected(int position) {
        // Switching tabs clears any search text and hides the keyboard.
        if (searchEditText != null) {
            searchEditText.setText("");
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request 1 with RESULT_OK is consumed without further handling
        if (requestCode != 1 || resultCode != RESULT_OK) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                returnResult(data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_store) {
            openOnlineLibrary();
        } else {
            super.onClick(v);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initResources();
        super.onCreate(savedInstanceState);
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        setTabMode(TabLayout.MODE_SCROLLABLE);

        TabLayout tabs = (TabLayout) findViewById(R.id.tab);
        for (int p = 0; p < tabs.getTabCount(); ++p) {
            TabLayout.Tab t = tabs.getTabAt(p);
            View tabView = pagerAdapter.createTabView(p, tabs);
            // Only the second tab gets its own click handler; it is also the tab selected below.
            if (p == 1) {
                tabView.setOnClickListener(new LibraryClickListener(this));
            }
            t.setCustomView(tabView);
        }

        tabs.addOnTabSelectedListener(new TabChangeListener(this));

        ViewPager viewPager = ((ViewPager) findViewById(R.id.viewpager));
        viewPager.setCurrentItem(1);
        findViewById(R.id.fl_button).setVisibility(View.VISIBLE);
        audioTrimmer = new AudioTrimmer();
        listView = (MusicExpandableListView) findViewById(R.id.list_view);
        musicListAdapter = new MusicListAdapter(this);
        musicListAdapter.setMusicList(itemListener);
        playAnimationView = new MusicPlayAnimationView(this);
        listView.setOnTouchListener(new ActivityTouchListener(this));
        bindAdapter(musicListAdapter);
        musicListAdapter.setMusicItemListener(this);
        listView.setAdapter(musicListAdapter);
        searchEditText = (EditText) findViewById(R.id.search_view);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorListener(this));
        findViewById(R.id.btn_store).setOnClickListener(this);
        // Starts loading with no arguments, so the first query has no title filter.
        getSupportLoaderManager().initLoader(initialLoaderId, null, this);
        String currentTitle = null;

        try {
            Intent intent = getIntent();
            if (null != intent) {
                currentTitle = intent.getStringExtra("musicTitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a "musicTitle" extra the current-selection bar is hidden. An empty title shows
        // the "none" text without a clear button.
        if (currentTitle == null) {
            findViewById(R.id.layout_current).setVisibility(View.GONE);
        } else {
            TextView textSelectNone = (TextView) findViewById(R.id.btn_select_none);
            View clearBtn = findViewById(R.id.img_clear);

            String strSelectNone;
            if (!TextUtils.isEmpty(currentTitle)) {
                strSelectNone = getResources().getString(R.string.current_title) + currentTitle;
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                strSelectNone = getResources().getString(R.string.current_title) + getResources().getString(R.string.select_none);
                clearBtn.setVisibility(View.GONE);
            }
            textSelectNone.setText(strSelectNone);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        List<String> args = new ArrayList<String>();
        args.add("1");
        args.add("5000");
        // Without a search bundle the query is "((is_music = ?) AND (duration > ?))" with args
        // ["1","5000"], which keeps music longer than 5000 ms. Searching for "rock" adds "AND
        // (title LIKE ?)" with "%rock%" before the closing bracket.
        String where = "((is_music = ?) AND (duration > ?)";
        if (bundle != null) {
            where += " AND (title LIKE ?)";
            args.add("%" + bundle.getString("search_str") + "%");
        }
        where += ")";

        return new SearchCursorLoader(
                this,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "DownloadMusic",
                PROJECTION_COLUMNS,
                where,
                args.toArray(new String[args.size()]),
                null,
                "title",
                SortOrder.DEFAULT,
                getDatabaseHelper()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the trimmer's player once the activity is destroyed.
        audioTrimmer.release();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> musicLoader) {
        // Dropping the cursor lets the adapter stop reading from a cursor the loader is about to
        // close.
        musicListAdapter.changeCursor((Cursor) null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // Clicking the selected row again makes the list toggle it, so an open row closes and
            // its playback stops before the activity is paused.
            if (selectedPosition != -1) {
                listView.performItemClick(null, selectedPosition, 0L);
            }
        }
    }

    public void onRangeReset() {

    }

    ObjectAnimator animator;
    void animateView(View v) {
        if (v != null) {
            // The view bounces upward in shrinking steps of 10, 8, 5 and 3 pixels. With 8 repeats
            // it runs 9 times, for about 9 seconds in all.
            animator = ObjectAnimator.ofFloat(v, "translationY", new float[]{0.0f, -10.0f, 0.0f, -8.0f, 0.0f, -5.0f, 0.0f, -3.0f, 0.0f});
            animator.setDuration(1000L);
            animator.setRepeatCount(8);
            animator.start();
        }
    }

    protected void returnResult(Intent data) {
        // -1 is the value of RESULT_OK; the caller receives the intent with its file path and
        // range extras.
        setResult(-1, data);
        Logger.log("TAG", "setResult: " + data.getStringExtra("filePath") + ", start: " + data.getIntExtra("startTime", 0) + ", end: " + data.getIntExtra("endTime", 0));
        finish();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        musicListAdapter.changeCursor(cursor);
        // Hides any progress dialog once the list has data.
        dismissProgress();
    }

    protected void bindAdapter(MusicListAdapter adapter) {
        adapter.setDbHelper(getDatabaseHelper());
    }

    private MusicListAdapter musicListAdapter;

    /**
     * Reuses the launching intent, so extras it already carried are returned together with the
     * chosen track.
     */
    public void onAddClick(int data) {
        saveHistory();
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("filePath", this.filePath);
        intent.putExtra("musicTitle", this.musicTitle);
        intent.putExtra("startTime", this.startTime);
        intent.putExtra("endTime", this.endTime);
        returnResult(intent);
    }

    public void onDownloadClick(int position) {
    }

    /**
     * start and end are percentages of the track duration. For example, 200000 ms with start 10
     * and end 50 gives 20000 and 100000 ms, and that range is played. duration times 100 overflows
     * int above about 21474836 ms. Changes from a cut view that is not new only pause playback.
     */
    public void onRangeChanged(int start, int end, boolean isNewCutView) {
        if (isNewCutView) {
            this.startTime = (this.duration * start) / 100;
            this.endTime = (this.duration * end) / 100;
            this.audioTrimmer.playRange(this.startTime, this.endTime);
            return;
        }
        this.audioTrimmer.pause();
    }

    /**
     * endTime is the track duration, so the selection starts as the whole track from 0 to its end.
     */
    public void onRowBind(int selectedPosition, String musicTitle, String filePath, int endTime, ViewGroup viewGroup) {
        if (pagerAdapter != null) {
            if (pagerAdapter.getCurrentFragment() != null) {
                pagerAdapter.getCurrentFragment().clickPlayingItem();
            }
        }
        this.selectedPosition = selectedPosition;
        this.musicTitle = musicTitle;
        this.filePath = filePath;
        this.startTime = 0;
        this.endTime = endTime;
        this.duration = endTime;

        // The single animation view moves from its previous row into this row's header, inset 5 dp
        // from the left and 3 dp from the top.
        if (viewGroup != null && viewGroup.indexOfChild(playAnimationView) < 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
            lp.leftMargin = ScreenUtil.dpToPx(this, 5.0f);
            lp.topMargin = ScreenUtil.dpToPx(this, 3.0f);
            ViewGroup parent = (ViewGroup) playAnimationView.getParent();
            if (parent != null) {
                parent.removeView(playAnimationView);
            }
            viewGroup.addView(playAnimationView, lp);
        }
        // Points the trimmer at the file for the full range and starts it, so a bound row begins
        // playing at once.
        audioTrimmer.setSource(this, filePath, false, 0, endTime);
        audioTrimmer.start();

    }

}
