/*
 * Expandable list row for one track, holding play, download and add controls and a cut bar for
 * picking a range. Opening or showing the row starts playback through the row listener's
 * onRowBind. Closing or collapsing it releases the cut bar and reports a stop through onPlayClick.
 * Clicks on the controls go to the download listener or the add handler. The download controls
 * follow the track's download status, or updates pushed in through setDownloadStatus and
 * setDownloading.
 */
package com.weldelix.musiclibrary.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;
import com.weldelix.musiclibrary.listener.Cacheable;
import com.weldelix.musiclibrary.resource.MusicListAdapter;

import com.weldelix.musiclibrary.utils.Logger;
import org.norratec.onlinemusiclibrary.music.MusicCutView;
import org.norratec.onlinemusiclibrary.music.MusicListAdapter2;
import org.norratec.onlinemusiclibrary.music.RoundProgressBar;
import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutItem;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;

public class MusicExpandableItem extends ExpandableLayoutItem implements View.OnClickListener, Cacheable {

    private View playButton;
    private View downloadBtnContainer;
    private RoundProgressBar downloadingBar;
    private MusicRes musicRes;
    private MusicCutView musicCutView;
    private MusicListAdapter.DownloadRequestListener downloadListener;
    private MusicListAdapter.RowBindListener itemListener;

    public MusicExpandableItem(Context context) {
        this(context, null);
    }

    public MusicExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All views are looked up after super(), so the parent must have inflated a layout holding
     * each of these ids, or the calls below fail.
     */
    public MusicExpandableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playButton = findViewById(R.id.music_cut_play_btn);
        playButton.setOnClickListener(this);

        downloadBtnContainer = findViewById(R.id.down_btn_container);
        downloadBtnContainer.setOnClickListener(this);
        downloadingBar = (RoundProgressBar) findViewById(R.id.downing_bar);

        FrameLayout addBtnContainer = (FrameLayout) findViewById(R.id.add_btn_container);
        addBtnContainer.setOnClickListener(this);

        musicCutView = (MusicCutView) findViewById(R.id.music_cut_view);
        musicCutView.setCutViewBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.music_double_seekbar_thumb));

        Button addBtn = (Button) findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);
    }

    /**
     * Marks the play button as not playing, shows the duration text again and tells the listener
     * to stop playback, then runs the collapse hook.
     */
    private void showStopped() {
        playButton.setSelected(false);
        View view = findViewById(R.id.music_duration);
        view.setVisibility(View.VISIBLE);

        MusicListAdapter2.MusicAdapterListener listener = itemListener;
        if (listener != null) {
            listener.onPlayClick(mode);
        }
        onCollapsed();
    }

    /**
     * Empty hook, run after the row switches to the stopped state.
     */
    protected void onCollapsed() {

    }

    private void showPlaying() {
        playButton.setSelected(true);
        // The bind plays and selects the whole track, so the cut bar shows the whole track too.
        musicCutView.release();

        View view = findViewById(R.id.music_duration);
        view.setVisibility(View.GONE);
        if (itemListener != null) {
            // The track's duration is passed as the end time, so playback covers the whole track.
            itemListener.onRowBind(mode, musicRes.getName(), musicRes.getPath(), musicRes.getDuration(), (ViewGroup) findViewById(R.id.head_gif_layout));
        }

        onExpanded();
    }

    /**
     * Empty hook, run after the row switches to the playing state.
     */
    protected void onExpanded() {

    }

    @Override
    public void close() {
        super.close();
        // Resetting the cut view on close also stops playback through showStopped.
        resetCutView();
    }

    @Override
    public void collapseContent() {
        super.collapseContent();
        resetCutView();
    }

    @Override
    public void open() {
        super.open();
        // Opening a row always starts playback from the start of the track.
        restorePlaying();
    }

    @Override
    public void show() {
        super.show();
        restorePlaying();
    }

    /**
     * Looks the cut view up again by id instead of using the field; the view is the same one.
     */
    protected void resetCutView() {
        MusicCutView cutView = (MusicCutView) findViewById(R.id.music_cut_view);
        cutView.release();
        showStopped();
    }

    protected void onAddRequested() {
        MusicListAdapter2.MusicAdapterListener listener = itemListener;
        if (listener != null) {
            listener.onAddClick(mode);
        }

    }

    /**
     * The selected state of the play button is the only record of whether this row is playing.
     */
    protected void togglePlay() {
        if (playButton.isSelected()) {
            showStopped();
        } else {
            showPlaying();
        }
    }

    protected void restorePlaying() {
        showPlaying();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_cut_play_btn) {
            togglePlay();
        } else if (id == R.id.down_btn_container) {
            if (downloadListener != null) {
                downloadListener.onDownloadRequested();
            }
        } else if (id == R.id.add_btn_container || id == R.id.add_btn) {
            onAddRequested();
        }
    }

    /**
     * Status 0 hides both download controls, 1 shows the button and 2 shows the progress bar. Any
     * other value leaves the current visibility unchanged.
     */
    public void setDownloadStatus(int status) {
        switch (status) {
            case 0:// no download control shown
                downloadingBar.setVisibility(View.GONE);
                downloadBtnContainer.setVisibility(View.GONE);
                break;
            case 1:// download button shown
                downloadingBar.setVisibility(View.GONE);
                downloadBtnContainer.setVisibility(View.VISIBLE);
                break;
            case 2:// downloading...
                downloadingBar.setVisibility(View.VISIBLE);
                downloadBtnContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void setDownloading(int progress) {
        Logger.log("TAG", "onDownloading... " + progress + "%");
        // A progress update also switches the row to the downloading look if it is not there yet,
        // so callers can skip setDownloadStatus(2).
        if (downloadingBar.getVisibility() != View.VISIBLE) {
            downloadingBar.setVisibility(View.VISIBLE);
            downloadBtnContainer.setVisibility(View.GONE);
        }
        downloadingBar.setProgress(progress);
    }

    public void setMusicRes(MusicRes res) {
        musicRes = res;
        // Only statuses 1 and 0 change the download controls here. Any other status, such as an
        // active download, keeps the controls as they are, so a recycled row can keep a stale
        // progress bar.
        if (res.getDownStatus() == 1) {
            downloadBtnContainer.setVisibility(View.VISIBLE);
            downloadingBar.setVisibility(View.GONE);
        } else if (res.getDownStatus() == 0) {
            downloadBtnContainer.setVisibility(View.GONE);
            downloadingBar.setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.music_duration)).setText(musicRes.getFormattedDuration());
        ((TextView)findViewById(R.id.music_name)).setText(musicRes.getName());
        // The cut bar needs the duration before any range selection can be mapped onto the track.
        musicCutView.setMusicDuration(musicRes.getDuration());
    }

    public void setOnMusicDownloadListener(MusicListAdapter.DownloadRequestListener listener) {
        downloadListener = listener;
    }

    public void setOnMusicItemListener(MusicListAdapter.RowBindListener listener) {
        itemListener = listener;
        // The same listener also receives range changes from the cut bar.
        musicCutView.setOnMusicCutViewListener(listener);
    }
}
