/*
 * Keeps the editor's state in package-private fields that the tab listeners, posted tasks and
 * callbacks of this package read and write directly. onCreate turns the shared pick list into
 * InputRes clips, gives them to the player view and wires every tab, the seek bar and the buttons.
 * switchBottomPanel swaps one panel at a time into contentLayout and pauses playback, while text
 * inputs and the title panel are laid over it. Pickers started for a result come back to
 * onActivityResult by request code. Every edit clears saved, export sets it, and onBackPressed
 * asks before leaving unsaved work.
 */
package com.calnovio.videoeditor.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnovio.videoeditor.control.ImageDeleteController;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.control.PlayControl;
import com.calnovio.videoeditor.edit.view.ImageListView;
import com.calnovio.videoeditor.edit.view.MainEditBarView;
import com.calnovio.videoeditor.edit.view.edit.BaseCutView;
import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.edit.view.filter.FilterEditView;
import com.calnovio.videoeditor.edit.view.fitbg.FitBgEditView;
import com.calnovio.videoeditor.edit.view.trans.TransEditView;
import com.calnovio.videoeditor.resouce.InputRes;
import com.calnovio.videoeditor.theme.view.ThemeInfo;
import com.calnovio.videoeditor.theme.view.VideoThemeView;
import com.calnovio.videoeditor.theme.view.VideoTitleEditView;
import com.calnovio.videoeditor.widget.VideoImageShowView;
import com.calnovio.videoeffect.widget.BackgroundBar;
import com.calnovio.videoeffect.widget.EffectAdjustPanel;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.calnovio.instatextview.textview.InstaTextView3;
import com.ixvera.android.gms.ads.InterstitialAd;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.homeflow.resource.ThemeResLoader;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.sticker.GifStickerItem;
import org.ixvoro.slideshow.utils.ResolutionSelector;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.preview.PreviewItem;
import org.norratec.onlinemusiclibrary.music.MusicEditBar;
import org.norratec.onlinemusiclibrary.music.MusicSelectView;

/**
 * The video editor: the clips picked in the selector play in the preview with a seek bar; the bar
 * of edit buttons opens the clip panel (time, cut, rotate, copy, reverse), filters, transitions,
 * background, themes and titles, music, texts, stickers and special effects; share exports the
 * video at the chosen resolution on the share screen.
 */
public class VideoEditorActivity extends BaseLoadingActivity {

    /** The bottom panels; their order is the ordinal the other screens pass as "bottom_type". */
    public enum BottomType {
        /**
         * onCreate turns the "bottom_type" number back into a constant by ordinal, so inserting or
         * reordering constants changes what other screens' numbers open.
         */
        Gif, Sticker, Theme, Text, Effect, Effect_Edit, Audio, Background, Cut, FitBg, MainEditBtn, Time
    }

    /**
     * The main-looper handler for all posted tasks; onDestroy drops whatever is still queued on
     * it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, so an editor left without any change exits without asking; edits set it false,
     * and exportVideo sets it true again.
     */
    boolean saved = true;
    /**
     * True while the time panel is open; hideFilterPanel, slideInStickerPanel, slideInTitlePanel
     * and the main-edit reset clear it.
     */
    boolean editing;
    /**
     * Set by saveCurrentPlayState and used once by onResume to restart playback.
     */
    boolean needResume;
    /**
     * True only between onResume and onPause.
     */
    boolean active;
    boolean watermarkEnabled = true;
    /**
     * Taken from the "menu_mode" extra, 2 when the extra is absent.
     */
    int menuMode;
    /**
     * The last mode given to showStickerOrGif; it is 0 until then, which handleAddSticker treats
     * as 1.
     */
    int stickerMode;
    int blurMenuIndex = -1;
    /**
     * null means no music is set; the Audio panel's delete button and its title follow it.
     */
    String musicPath;
    /**
     * The title sent by the music library, or null, in which case musicName falls back to the file
     * name.
     */
    String musicTitle;
    /**
     * The music's start and end in milliseconds, handed to the player and to the export; the end
     * is -1 when the library sends none.
     */
    int musicStart;
    int musicEnd;

    /**
     * The tab view shown as selected; resetBottomIcons unselects it and forgets it.
     */
    View hiddenView;
    View playButton;
    View watermarkLayout;
    View watermarkClose;
    ViewGroup contentLayout;
    SeekBar seekBar;
    TextView currentTimeView;
    TextView totalTimeView;

    /**
     * The player view; clipController is taken from it and carries the clip, music, theme and
     * title changes.
     */
    VideoImageShowView videoView;
    PlayControl clipController;
    /**
     * The clip list: filled from the picks, then shared with the player and with every clip panel.
     */
    InputOperator inputOperator;
    /**
     * Set by showEditPanel and showCutPanel to their panel's strip; removePanels does not clear
     * it, so the refresh tasks keep acting on the last strip.
     */
    ImageListView imageListView;
    /**
     * The panel fields from here on are non-null only while their panel is shown; removePanels
     * clears them together.
     */
    BaseEditView editView;
    BaseCutView cutView;
    FilterEditView filterView;
    TransEditView transEditView;
    FitBgEditView fitBgView;
    VideoThemeView themeView;
    VideoTitleEditView titleEditView;
    /**
     * Kept for the activity's lifetime, so each new title panel opens with the texts and choices
     * made before.
     */
    VideoTitleEditView.TitleEditState titleSelection = new VideoTitleEditView.TitleEditState();
    EffectAdjustPanel specialEffectEditView;
    MusicSelectView musicSelectView;
    MusicEditBar musicView;
    InstaTextView3 textView;

    /**
     * Shared by the player, the effect edit panel and the export, so effect changes show in the
     * preview and go into the video.
     */
    SpecialEffectManager specialEffectManager = new SpecialEffectManager();
    SpecialEffectRes specialEffectRes;
    SpecialEffectAdapter filterEffect;
    EffectSelectListener effectViewListener;
    /**
     * Created the first time the Effect panel opens and kept afterwards; theme downloads reuse it.
     */
    DownloadDialog bottomDownloader;
    private InterstitialAd interstitialAd;
    /**
     * Starts at MainEditBtn, the only type that onTypeSelect lets through when it is already
     * current.
     */
    private BottomType bottomType = BottomType.MainEditBtn;

    /**
     * The ad field is private; other classes of the package read it through this accessor.
     */
    static InterstitialAd getInterstitialAd(VideoEditorActivity activity) {
        return activity.interstitialAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        menuMode = getIntent().getIntExtra("menu_mode", 2);
        interstitialAd = new InterstitialAd(this);

        contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        videoView = (VideoImageShowView) findViewById(R.id.videoContentView);
        playButton = findViewById(R.id.play_button);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        watermarkLayout = findViewById(R.id.watermark_layout);
        watermarkClose = findViewById(R.id.watermark_close);
        // Each tab gets its own listener class from this package, holding this activity so it can
        // reach the fields.
        watermarkClose.setOnClickListener(new HideBarClickListener(this));
        watermarkLayout.setOnClickListener(new ToggleViewClickListener(this));
        contentLayout.setOnClickListener(new EmptyClickListener2(this));
        findViewById(R.id.tab_main).setOnClickListener(new MainEditClickListener(this));
        findViewById(R.id.tab_theme).setOnClickListener(new ViewClickListener(this));
        findViewById(R.id.tab_audio).setOnClickListener(new AudioClickListener(this));
        findViewById(R.id.tab_text).setOnClickListener(new ModeClickListenerTwo(this));
        findViewById(R.id.tab_sticker).setOnClickListener(new ModeClickListener(this));
        findViewById(R.id.tab_gif).setOnClickListener(new TabClickListener(this));
        findViewById(R.id.tab_effect).setOnClickListener(new ToolbarClickListener(this));
        findViewById(R.id.tab_background).setOnClickListener(new ViewClickListener2(this));
        findViewById(R.id.tab_fit).setOnClickListener(new FitBgClickListener(this));
        findViewById(R.id.tab_cut).setOnClickListener(new EditRefreshClickListener(this));
        findViewById(R.id.tab_time).setOnClickListener(new TimeClickListener(this));

        // The operator is filled with the picks before the player receives it.
        inputOperator = new InputOperator();
        addPickedClips();
        clipController = videoView.getPlayControl();
        videoView.setInputOperator(inputOperator);
        videoView.setSpecialEffectShowManager(specialEffectManager);
        videoView.setOnVideoViewListener(new PlayerListener());
        // Once laid out, the player and its sticker layer take the output's shape within their area.
        videoView.post(new Runnable() {
            public void run() {
                // The smaller side is passed, giving the largest square that fits the view.
                videoView.setContainerWidthAndHeight(Math.min(videoView.getWidth(), videoView.getHeight()));
            }
        });

        MainEditBarView editBar = (MainEditBarView) findViewById(R.id.main_edit_bar);
        editBar.setMainEditBarListener(new EditBarClickHandler(this));
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The press is handled through mainHandler, after the click callback has returned.
                mainHandler.post(new HideBottomRunnable(VideoEditorActivity.this));
            }
        });
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a drag seeks: PlayerListener's own setProgress arrives with fromUser false,
                // so it does not seek back into the player.
                if (fromUser) {
                    videoView.seekTo(progress);
                    mainHandler.post(new DurationTextTask(VideoEditorActivity.this, progress));
                }
            }

            public void onStartTrackingTouch(SeekBar bar) {
                // Playback stops while the thumb is held, so the player does not move the bar
                // under the finger.
                videoView.pausePlayback();
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The first sync of the bar and the labels, now that the clips are in the player.
        refreshProgress();
        int bottom = getIntent().getIntExtra("bottom_type", -1);
        // A missing extra (-1) or an ordinal past the enum keeps the main bar; 2, for example,
        // opens the Theme panel.
        if (bottom >= 0 && bottom < BottomType.values().length) {
            onTypeSelect(BottomType.values()[bottom]);
        }
    }

    /** The picked photos and videos become the clips: a photo shows 3 s, a video its length. */
    private void addPickedClips() {
        // The shared pick list; null adds nothing. Called again after further picks, this appends
        // after the clips already present.
        List<MediaItemRes> items = MediaStoragePaths.musicItems;
        if (items == null) {
            return;
        }
        for (MediaItemRes item : items) {
            InputRes res;
            if (item.isVideo()) {
                res = new InputRes(item.getPath(), InputRes.TYPE_VIDEO, (int) item.getDuration());
            } else {
                // A photo clip lasts 3000 ms until setClipDuration changes it.
                res = new InputRes(item.getPath(), InputRes.TYPE_IMAGE, 3000);
            }
            inputOperator.append(res);
        }
    }

    /** The seek bar and the time labels follow the player's length and position. */
    void refreshProgress() {
        int total = videoView.getTotalTimeMs();
        int now = videoView.getCurPlayMs();
        seekBar.setMax(total);
        seekBar.setProgress(now);
        // Whole seconds split into minutes and seconds with no hour field: 75500 ms shows "01:15",
        // and 3725000 ms shows "62:05".
        currentTimeView.setText(String.format("%02d:%02d", now / 1000 / 60, now / 1000 % 60));
        totalTimeView.setText(String.format("%02d:%02d", total / 1000 / 60, total / 1000 % 60));
    }

    void saveCurrentPlayState() {
        // Records whether the player is playing; onResume restarts it once if so.
        needResume = videoView.isPlaying();
    }

    /** A photo clip's time on screen, in seconds. */
    void setClipDuration(List<InputRes> clips, float seconds) {
        for (InputRes res : clips) {
            // Only photo clips change; video clips keep their own length.
            if (res.resType != InputRes.TYPE_VIDEO) {
                res.startTime = 0;
                // Truncated to whole milliseconds: 2.5 s gives 0 to 2500, and 1.0005 s gives 1000.
                res.endTime = (int) (seconds * 1000);
                res.setDuration(res.endTime);
                // Each clip is pushed to the player on its own; the total is refreshed once
                // afterwards.
                clipController.updateRes(res);
            }
        }
        saved = false;
        refreshProgress();
    }

    // the bottom panels

    private void showPanel(View panel) {
        // One panel at a time: every view in contentLayout goes, text inputs and title panels
        // included, and the panel fields are cleared.
        removePanels();
        contentLayout.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void removePanels() {
        // titleEditView and imageListView are not reset here, though their views leave the layout;
        // removing an absent view later changes nothing.
        contentLayout.removeAllViews();
        editView = null;
        cutView = null;
        filterView = null;
        transEditView = null;
        fitBgView = null;
        themeView = null;
        specialEffectEditView = null;
        musicSelectView = null;
        musicView = null;
        textView = null;
    }

    void resetBottomIcons() {
        if (hiddenView != null) {
            hiddenView.setSelected(false);
        }
        hiddenView = null;
    }

    void onTypeSelect(BottomType type) {
        // Tapping the open panel's tab again keeps it as it is, so Theme tapped twice builds one
        // theme list; MainEditBtn always passes and closes the panels.
        if (type == bottomType && type != BottomType.MainEditBtn) {
            return;
        }
        switchBottomPanel(type);
    }

    void switchBottomPanel(BottomType type) {
        // The type is recorded before the panel is built, and playback pauses for every panel.
        bottomType = type;
        videoView.pausePlayback();
        switch (type) {
            case Cut:
                showCutPanel();
                break;
            case Background:
                BackgroundBar background = new BackgroundBar(this);
                background.setOnVideoBgListener(new BlurColorCallback(this));
                showBackground(background);
                showPanel(background);
                break;
            case FitBg:
                FitBgEditView fitBg = new FitBgEditView(this);
                fitBg.setEditOptionListener(new EditOptionAdapter(this));
                fitBg.setFitState(videoView.getFitState());
                showBackground(fitBg.getBackgroundBar());
                showPanel(fitBg);
                fitBgView = fitBg;
                break;
            case Theme:
                VideoThemeView themes = new VideoThemeView(this);
                themes.setThemeViewListener(new ThemeViewListener(this));
                showPanel(themes);
                themeView = themes;
                break;
            case Text:
                // Text, Sticker and Gif open no panel of their own here: the current one stays,
                // and stickers are picked on another screen.
                addTextSticker();
                break;
            case Sticker:
            case Gif:
                showStickerOrGif(type == BottomType.Gif ? 3 : 1);
                break;
            case Effect:
                if (bottomDownloader == null) {
                    // Created once and reused; the effect picker itself is not kept in a field.
                    bottomDownloader = new DownloadDialog(this);
                }
                effectViewListener = new EffectSelectListener(this);
                VideoEffectView picker = new VideoEffectView(this);
                picker.setSpecialEffectViewListener(effectViewListener);
                showPanel(picker);
                break;
            case Effect_Edit:
                EffectAdjustPanel effects = new EffectAdjustPanel(this);
                // the effects' ranges are shown and moved over the video's length
                effects.setVideoDuration(videoView.getTotalTimeMs());
                effects.setSpecialEffectManager(specialEffectManager);
                effects.setSpecialEffectEditBarListener(new EffectProgressListener(this));
                showPanel(effects);
                specialEffectEditView = effects;
                break;
            case Audio:
                MusicEditBar music = new MusicEditBar(this);
                music.setOnCutClickListener(new MusicPanelListener(this));
                music.setDeleteBtnState(musicPath != null);
                if (musicPath != null) {
                    music.refreshView(0, 0, 0, 0, musicName(), videoView.getVideoVolume(), videoView.getAudioVolume());
                }
                // the slider's balance: under 50 the video is quieter, over 50 the music
                music.setVolume(videoView.getVideoVolume() < 1f ? Math.round(videoView.getVideoVolume() * 50) : 100 - Math.round(videoView.getAudioVolume() * 50));
                showPanel(music);
                musicView = music;
                break;
            case Time:
                // the edit panel's time panel, for the selected clip
                editing = true;
                // showEditPanel sets editView, which showTimeView is then called on.
                showEditPanel();
                editView.showTimeView();
                break;
            default:
                // Only MainEditBtn reaches here: all panels close and editing ends.
                removePanels();
                editing = false;
                break;
        }
    }

    /** The background panel opens at the colour or blur in use. */
    private void showBackground(BackgroundBar background) {
        // With blur on, the colour pointer goes to 0 and the blur size is shown; with it off, the
        // pointer takes the colour and the size is 0.
        background.setPointTo(videoView.isBlurEnabled() ? 0 : videoView.getBgColor());
        background.setBlurSize(videoView.isBlurEnabled() ? videoView.getBlurSize() : 0);
        background.setGalleryPointerViewVisibility(videoView.isBlurEnabled());
    }

    void showEditPanel() {
        BaseEditView panel = new BaseEditView(this);
        panel.setInputOperator(inputOperator);
        panel.setEditViewListener(new VideoEditorEditListener(this));
        showPanel(panel);
        editView = panel;
        // The panel's strip becomes imageListView, so the refresh tasks and onActivityResult act
        // on it.
        imageListView = panel.getImageListView();
        imageListView.setImageListViewListener(new ClipListListener());
        // Counts from contentLayout's current height down to 0 over 300 ms, for
        // PanelSlideUpdateListener.
        ValueAnimator animator = ValueAnimator.ofInt(contentLayout.getHeight(), 0);
        animator.addUpdateListener(new PanelSlideUpdateListener(this));
        animator.setDuration(300);
        animator.start();
    }

    void showCutPanel() {
        BaseCutView panel = new BaseCutView(this);
        panel.setInputOperator(inputOperator);
        panel.setBaseEditViewChangedListener(new CutViewCallback(this));
        showPanel(panel);
        // cutView is the panel that ClipListListener tells about a tapped clip.
        cutView = panel;
        imageListView = panel.getImgListView();
        panel.setImageListViewListener(new ClipListListener());
        panel.showCutView();
    }

    void showFilterPanel() {
        FilterEditView panel = new FilterEditView(this);
        panel.setInputOperator(inputOperator);
        panel.setFilterListener(new FilterApplyListener(this));
        showPanel(panel);
        filterView = panel;
    }

    void hideFilterPanel() {
        if (filterView != null) {
            // Only the filter panel leaves; any panel under it stays in the layout.
            contentLayout.removeView(filterView);
            filterView = null;
        }
        editing = false;
    }

    void showTransPanel() {
        TransEditView panel = new TransEditView(this);
        panel.setInputOperator(inputOperator);
        // Uses the same edit listener as the edit panel, so transition changes take the same path.
        panel.setEditViewListener(new VideoEditorEditListener(this));
        showPanel(panel);
        transEditView = panel;
    }

    /** The edit panel slides back in after an edit was confirmed or cancelled. */
    void slideInStickerPanel() {
        editing = false;
        if (editView != null) {
            // Runs the reverse of showEditPanel's slide, from 0 up to the layout's height; without
            // an edit panel, only the bar and labels refresh.
            ValueAnimator animator = ValueAnimator.ofInt(0, contentLayout.getHeight());
            animator.addUpdateListener(new PanelHideUpdateListener(this, contentLayout.getHeight()));
            animator.setDuration(300);
            animator.start();
        }
        refreshProgress();
    }

    void slideInTitlePanel() {
        editing = false;
        removePanels();
        refreshProgress();
    }

    // texts and stickers

    void addTextSticker() {
        // One text input is reused while it is open; removePanels clears textView, so the next
        // call builds a new one. It is added over whatever panel is shown.
        if (textView == null) {
            textView = new InstaTextView3(this);
            textView.setFinishAddTextCall(new TextAddCallback(this));
            contentLayout.addView(textView);
        }
        textView.addText();
    }

    void handleAddSticker() {
        showStickerOrGif(stickerMode == 0 ? 1 : stickerMode);
    }

    /** Mode 3 picks a GIF in the GIF library, else a picture is picked for a sticker. */
    void showStickerOrGif(int mode) {
        // Remembered so handleAddSticker reopens the same picker.
        stickerMode = mode;
        if (mode == 3) {
            // The picked GIF comes back under request 3.
            startActivityForResult(new Intent(this, GifLibraryActivity.class), 3);
            return;
        }
        Intent intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
        intent.putExtra("menu_mode", 4);
        // The picked picture comes back under request 260 and is read from
        // MediaStoragePaths.musicItems.
        startActivityForResult(intent, 260);
    }

    // music

    void openMusicLibrary() {
        Intent intent = new Intent("norratec.intent.action.MUSIC_LIBRARY");
        // Setting the package limits the implicit action to this app's own activities; the result
        // comes back under 257.
        intent.setPackage(getPackageName());
        startActivityForResult(intent, 257);
    }

    void removeMusicView() {
        if (musicSelectView != null) {
            // The music preview stops before its view is removed.
            musicSelectView.pauseMusic();
            contentLayout.removeView(musicSelectView);
            musicSelectView = null;
        }
    }

    void updateBGM(String path, int startMs, int endMs) {
        musicPath = path;
        musicStart = startMs;
        musicEnd = endMs;
        saved = false;
        // The player gets the new music and its range straight away; the same fields feed
        // exportVideo.
        clipController.setAudio(path, startMs, endMs);
        removeMusicView();
        // An open Audio panel switches to showing the music, with its delete button on.
        if (musicView != null) {
            musicView.setDeleteBtnState(true);
            musicView.refreshView(0, 0, 0, 0, musicName(), videoView.getVideoVolume(), videoView.getAudioVolume());
        }
    }

    /** The music's title from the library, else its file's name. */
    private String musicName() {
        // musicPath must be set, since a null path makes File throw NullPointerException.
        return musicTitle != null ? musicTitle : new File(musicPath).getName();
    }

    // themes

    /** A store theme is drawn with the clips and exported; a built-in, with nothing to draw, clears it. */
    void applyTheme(ThemeInfo theme) {
        saved = false;
        clipController.setTheme(theme.remoteTheme);
        // Stopping is posted, so it runs after the theme has been handed over.
        mainHandler.post(new StopPlaybackTask(this));
    }

    // export

    /** Exports the clips at the chosen height (480, 720 or 1080) to the DCIM folder. */
    void exportVideo(int resolution) {
        videoView.pausePlayback();
        // The param comes from the player and is then overwritten field by field.
        VideoConvertParam param = videoView.getOutputParam();
        param.procMode = 0;
        // The output keeps its shape at the chosen height, e.g. 720x720 at 480 gives 480x480.
        param.outputWidth = resolution * param.outputWidth / Math.max(1, param.outputHeight);
        param.outputHeight = resolution;
        // The millisecond time gives each export its own file name, unless two exports start in
        // the same millisecond.
        param.outputFileName = MediaStoragePaths.dcimPath + "/video_" + System.currentTimeMillis() + ".mp4";
        // With no music, the audio path is null.
        param.audioPath = musicPath;
        param.audioStartMs = musicStart;
        param.audioEndMs = musicEnd;
        // The texts and stickers on the player show over the whole video; a GIF plays there.
        param.imags = new ArrayList<VideoImage>();
        param.gifs = new ArrayList<VideoGif>();
        StickerCanvasView layer = videoView.getSfcView_faces();
        for (PreviewItem item : videoView.exportStickers(this, null, MediaStoragePaths.tempPath, param.outputWidth, param.outputHeight, 0, null)) {
            GifStickerItem gif = null;
            // A preview item is matched to the sticker with the same id; only GIF stickers can
            // match, and the last match is the one kept.
            for (StickerBase sticker : layer.getStickers()) {
                if (sticker.id == item.id && sticker instanceof GifStickerItem) {
                    gif = (GifStickerItem) sticker;
                }
            }
            if (gif != null) {
                param.gifs.add(exportGif(gif, layer, param.durationMSecs));
                continue;
            }
            VideoImage image = new VideoImage();
            image.imageFileName = item.getFilePath();
            image.i_overlayX = item.getX();
            image.i_overlayY = item.getY();
            image.i_width = item.getWidth();
            image.i_height = item.getHeight();
            // Each image ends at durationMSecs, so it stays on the video up to its end.
            image.i_endMSec = param.durationMSecs;
            param.imags.add(image);
        }
        // The opening and closing titles, each over its part of the video.
        for (int type = 0; type < 2; type++) {
            // exportTitle is given type 0 and then type 1; null means that title gives no image.
            VideoImage title = clipController.exportTitle(type, MediaStoragePaths.tempPath, param.outputWidth);
            if (title != null) {
                param.imags.add(title);
            }
        }
        // Copies of the effects go into the param, without their GPU filters.
        param.specialEffectLists = new ArrayList<SpecialEffectRes>();
        for (int i = 0; i < specialEffectManager.getEffectCount(); i++) {
            SpecialEffectRes effect = specialEffectManager.getEffect(i).copy();
            effect.setFilter(null);
            param.specialEffectLists.add(effect);
        }
        // The share screen runs ConvertService with the param and shows its progress.
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("isSaved", false);
        startActivity(intent);
        // Marked saved once the share screen has started, so going back exits without the dialog.
        saved = true;
    }

    /** A GIF over the whole video, its corners where the player shows them, from -1 to 1 with y up. */
    private static VideoGif exportGif(GifStickerItem sticker, View layer, int durationMs) {
        VideoGif gif = new VideoGif();
        gif.imageFileName = sticker.getFilePath();
        gif.fileType = sticker.getFileType();
        gif.i_endMSec = durationMs;
        // The corners in the sticker's own pixels, in the order bottom-left, bottom-right,
        // top-left, top-right; mapPoints then moves them into the layer's pixels.
        gif.coord = new float[]{0, sticker.getHeight(), sticker.getWidth(), sticker.getHeight(), 0, 0, sticker.getWidth(), 0};
        sticker.matrix.mapPoints(gif.coord);
        for (int i = 0; i < 8; i += 2) {
            // x goes from 0..width to -1..1 and y is flipped: on a 1000x800 layer, (250, 200)
            // becomes (-0.5, 0.5).
            gif.coord[i] = gif.coord[i] / layer.getWidth() * 2 - 1;
            gif.coord[i + 1] = 1 - gif.coord[i + 1] / layer.getHeight() * 2;
        }
        return gif;
    }

    void showLoadingDialog() {
        showLoading();
    }

    void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        if (saved) {
            finish();
            return;
        }
        // Unsaved work asks first; the two listeners handle leaving and staying.
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_exit_message)
                .setPositiveButton(R.string.editor_confirm, new ExitDialogClickListener(this))
                .setNegativeButton(R.string.editor_cancel, new DismissDialogClickListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 259. The new picks are appended, the player is rebuilt, the strip is
        // redrawn with its total, and a playback reset is posted.
        if (requestCode == 259 && resultCode == 259) {
            addPickedClips();
            clipController.rebuild();
            if (imageListView != null) {
                imageListView.refresh();
                imageListView.updateTotalText();
            }
            mainHandler.post(new ResetPlaybackTask(this));
        } else if (requestCode == 769 && resultCode == RESULT_OK && data != null) {
            // The reversed part goes in after its source clip, or at the end.
            int pos = data.getIntExtra("mInsertPos", -1);
            InputRes res = new InputRes(data.getStringExtra("path"), InputRes.TYPE_VIDEO, data.getIntExtra("duration", 0));
            // A pos from 0 to the clip count inserts, so with 3 clips pos 3 lands last; -1 (no
            // extra) or 5 appends.
            if (pos < 0 || pos > inputOperator.getResCount()) {
                inputOperator.append(res);
            } else {
                inputOperator.insert(res, pos);
            }
            clipController.rebuild();
            if (imageListView != null) {
                imageListView.refresh();
            }
            refreshProgress();
        } else if (requestCode == 258 && resultCode == RESULT_OK && data != null && themeView != null) {
            themeView.reloadThemes();
            themeView.selectThemeByName(data.getStringExtra("theme"));
        } else if (requestCode == 257 && resultCode == RESULT_OK && data != null) {
            musicTitle = data.getStringExtra("musicTitle");
            // The title is stored before updateBGM, so the Audio panel refresh inside it shows
            // that title.
            updateBGM(data.getStringExtra("filePath"), data.getIntExtra("startTime", 0), data.getIntExtra("endTime", -1));
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null && data.getStringExtra("filePath") != null) {
            // The GIF picked in the GIF library goes on the player.
            if (videoView.addGifSticker(data.getIntExtra("fileType", 0), data.getStringExtra("filePath")) != null) {
                saved = false;
            }
        } else if (requestCode == 260 && resultCode == RESULT_OK && MediaStoragePaths.musicItems != null) {
            // The picked picture goes on the player as a sticker.
            Bitmap sticker = BitmapFactory.decodeFile(MediaStoragePaths.musicItems.get(0).getPath());
            if (sticker != null) {
                videoView.addSticker(sticker);
                saved = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (needResume) {
            // Cleared before starting, so playback resumes only once for each saved state.
            needResume = false;
            videoView.startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        // Playback always pauses when the screen is left.
        videoView.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued tasks are dropped before the player is released, so none of them runs against it
        // afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        videoView.release();
    }

    /** The player's position moves the seek bar; a finished clip list shows the play button. */
    private class PlayerListener implements VideoImageShowView.VideoViewListener {
        public void onPlayIndexChanged(int index) {
        }

        public void onPlayingChanged(final boolean playing) {
            // Posted, so the button changes on the main thread whichever thread reports it.
            mainHandler.post(new Runnable() {
                public void run() {
                    // INVISIBLE keeps the button's place in the layout.
                    playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
                }
            });
        }

        public void onProgressChanged(int progress) {
            seekBar.setProgress(progress);
            mainHandler.post(new DurationTextTask(VideoEditorActivity.this, progress));
        }

        public void onAudioRefreshView(int audioIndex, int startMs, int endMs, int durationMs, String audioPath, float startRatio, float endRatio) {
        }

        public void onVideoSizeChanged(int width, int height) {
        }
    }

    /** The clip strip: a tap plays from the clip (and in the cut panel cuts it), the add cell picks more clips, delete removes one. */
    private class ClipListListener implements ImageListView.ImageListListener {
        public void onItemSelected(int index) {
            InputRes res = inputOperator.getRes(index);
            if (res != null) {
                // Seeks to the clip's start in the whole timeline and resyncs the bar; an open cut
                // panel also selects the clip.
                videoView.seekTo(clipController.getStartMs(res));
                refreshProgress();
                if (cutView != null) {
                    cutView.setCurSel(res);
                }
            }
        }

        public void onTouchDown() {
        }

        public void onItemDelete(int index) {
            // Marked unsaved before ImageDeleteController runs; its result comes back through
            // ImageDeleteCallback.
            saved = false;
            new ImageDeleteController(clipController, new ImageDeleteCallback(VideoEditorActivity.this)).delete();
        }

        public void onAddClick() {
            // Routed through the edit bar's AddRes handling, so the add cell and the bar's add
            // button behave the same.
            new EditBarClickHandler(VideoEditorActivity.this).onBtnClick(MainEditBarView.EditBtnType.AddRes);
        }

        public void onExpandChanged() {
        }

        public void onListChanged() {
            // A fresh VideoEditorEditListener handles the change, as the edit panels' own listener
            // would.
            new VideoEditorEditListener(VideoEditorActivity.this).onResListChanged();
        }
    }

    /** The share button: the resolution is chosen, then the video is exported. */
    static class ShareClickListener implements View.OnClickListener {
        final VideoEditorActivity activity;

        ShareClickListener(VideoEditorActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Playback pauses before the resolution dialog opens; the choice goes to
            // ItemClickCallback.
            activity.videoView.pausePlayback();
            new ResolutionSelector(activity, new ItemClickCallback(this)).show();
        }
    }

    /** A text was added: it goes on the player, and the text panel opens over the video. */
    static class TextAddCallback implements InstaTextView3.OnTextStickerListener {
        final VideoEditorActivity activity;

        TextAddCallback(VideoEditorActivity activity) {
            this.activity = activity;
        }

        public void onTextAdded(StickerBase sticker) {
            activity.saved = false;
            // The new text goes on the player under the sticker's name, then the text panel work
            // is posted.
            activity.videoView.addTextSticker(0, sticker.name);
            activity.mainHandler.post(new ShowTextRunnableD(this, activity));
        }

        public void onTextEdited(StickerBase sticker) {
            activity.saved = false;
            activity.mainHandler.post(new ShowTextRunnableD2(this, activity));
        }
    }

    /** A text was changed: the text panel opens again. */
    static class TextEditCallback implements InstaTextView3.OnTextStickerListener {
        final VideoEditorActivity activity;

        TextEditCallback(VideoEditorActivity activity) {
            this.activity = activity;
        }

        public void onTextAdded(StickerBase sticker) {
            // Adding and editing post the same runnable.
            activity.mainHandler.post(new ShowTextRunnableE(this, activity));
        }

        public void onTextEdited(StickerBase sticker) {
            activity.mainHandler.post(new ShowTextRunnableE(this, activity));
        }
    }

    /**
     * The theme panel: a tapped theme is applied; its head/end control opens the title panel, whose
     * Edit controls open the text input for the opening or closing title.
     */
    static class ThemeViewListener implements VideoThemeView.ThemeViewListener, VideoTitleEditView.TitleEditListener, InstaTextView3.OnTextStickerListener {
        final VideoEditorActivity activity;
        /**
         * Built once and reused for both titles; it is put back into the layout whenever it has
         * been taken out.
         */
        InstaTextView3 titleInput;
        /**
         * Says which title the next onTextAdded fills: true for the closing one.
         */
        boolean editingEnd;

        ThemeViewListener(VideoEditorActivity activity) {
            this.activity = activity;
        }

        /** The theme store: the theme picked there comes back as "theme" (request 258). */
        public void onStoreClicked() {
            // onActivityResult reads this result only while themeView is set.
            activity.startActivityForResult(new Intent(activity, ThemeMaterialLib.class), 258);
        }

        public void onItemSelected(int index, ThemeInfo theme) {
            // A theme of the store is made ready first; the list is reloaded after it.
            if (theme.remoteTheme != null) {
                // bottomDownloader is created only by the Effect panel, so it is null here until
                // that panel has been opened once.
                ThemeResLoader.download(activity.bottomDownloader, theme.remoteTheme, new ThemeDownloader(activity), activity, new ThemeChangeCallback(this), activity.themeView);
            }
            // Posted whether or not a download was started.
            activity.mainHandler.post(new TitleEditDoneRunnable(this, theme, activity));
        }

        public void onItemClicked(int index, ThemeInfo theme) {
            // Any open title panel goes first, so only one sits in contentLayout; the new one is
            // added over the theme list.
            closeTitleEdit();
            activity.titleEditView = new VideoTitleEditView(activity);
            activity.titleEditView.setHeadEndText(activity.titleSelection);
            // the panel opens with the titles confirmed before
            activity.titleEditView.setHeadSelect(activity.titleSelection.headSelected);
            activity.titleEditView.setEndSelect(activity.titleSelection.endSelected);
            activity.titleEditView.setOnVideoTitleClickListener(this);
            activity.contentLayout.addView(activity.titleEditView);
        }

        // the title panel: its confirm and cancel close it, the confirm having kept the choice and put the selected titles on the video

        public void onTopCancel() {
            closeTitleEdit();
        }

        public void onTopConfirm() {
            // Both confirm controls put the titles on the video and close the panel; both cancel
            // controls only close it.
            showTitles();
            closeTitleEdit();
        }

        public void onConfirm() {
            showTitles();
            closeTitleEdit();
        }

        public void onCancel() {
            closeTitleEdit();
        }

        public void onHeadEditClick() {
            editTitle(false);
        }

        public void onHeadTextClick() {
            editTitle(false);
        }

        public void onEndTextClick() {
            editTitle(true);
        }

        public void onEndEditClick() {
            editTitle(true);
        }

        /** The editor's text input opens over the panel for the opening or the closing title. */
        void editTitle(boolean end) {
            editingEnd = end;
            if (titleInput == null) {
                titleInput = new InstaTextView3(activity);
                titleInput.setFinishAddTextCall(this);
            }
            // A view can have only one parent, so the input is added only when it is not already
            // in the layout; onTextAdded takes it out again.
            if (titleInput.getParent() == null) {
                activity.contentLayout.addView(titleInput);
            }
            titleInput.addText();
        }

        /** The text typed is the title, which the panel shows. */
        public void onTextAdded(StickerBase sticker) {
            if (editingEnd) {
                // The text sticker itself is kept as the title, for showTitles to read its name.
                activity.titleSelection.endBitmap = sticker;
            } else {
                activity.titleSelection.headBitmap = sticker;
            }
            activity.contentLayout.removeView(titleInput);
            refreshThemeTitle();
        }

        public void onTextEdited(StickerBase sticker) {
            // An edit is taken as a fresh title.
            onTextAdded(sticker);
        }

        /** The selected titles go on the video, the opening one over its start, the closing one over its end; the others come off. */
        void showTitles() {
            VideoTitleEditView.TitleEditState titles = activity.titleSelection;
            activity.saved = false;
            // A title goes on only when it is both selected and typed, otherwise null is passed;
            // the last argument is 0 for the opening title and 1 for the closing one.
            activity.videoView.addTextOverlay(titles.headSelected && titles.headBitmap != null ? titles.headBitmap.name : null, 0, 0);
            activity.videoView.addTextOverlay(titles.endSelected && titles.endBitmap != null ? titles.endBitmap.name : null, 0, 1);
        }

        public void onHeadSelected() {
        }

        public void onEndSelected() {
        }

        void closeTitleEdit() {
            // Does nothing when no title panel is open.
            if (activity.titleEditView != null) {
                activity.contentLayout.removeView(activity.titleEditView);
                activity.titleEditView = null;
            }
        }

        void refreshThemeTitle() {
            if (activity.titleEditView != null) {
                activity.titleEditView.refreshHeadText();
                activity.titleEditView.refreshEndText();
            }
        }
    }
}
