/*
 * Hosts a GPUImageView for slide frames and a StickerCanvasView above it, and drives a PlayFlow
 * whose events come back through SlideViewBridge. Playback calls post PositionResetTask or
 * PlayContinueTask to a main-thread handler and start a MediaPlayer matched to flow.curPlayTime;
 * pause stops both. The music is one file's range from audioStart to audioEnd, whose length
 * setAudio reads once; the player is made on the first start and dropped when the music changes or
 * a save begins. Stickers are matched to StickerManager items by itemOf, which gives each
 * sticker's time window as ratios of the show's length.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.sticker.GifStickerItem;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.preview.PreviewItem;

/**
 * The slideshow player: the picture that PlayFlow draws, the stickers over it, and the music
 * range that plays along. Times are milliseconds of the whole show.
 */
public class SlideView extends FrameLayout {

    /**
     * Callbacks for loading, the playing slide and time, the show's end and the music settings; in
     * this class only onAudioRefreshView is called, from notifyAudio.
     */
    public interface SlideEventListener {
        void hideProcessDialog();

        void showProcessDialog();

        void onCurPlayUpdate(int index);

        void onPlayFinish();

        void onTimeUpdate(int time);

        /**
         * Range ends, current show time and file length are milliseconds; the path goes in as
         * title and one volume fills both channels.
         */
        void onAudioRefreshView(int audioStartTime, int audioEndTime, int audioPlayAtTime, int audioTotalTime, String title, float leftVolume, float rightVolume);
    }

    /**
     * onStickerEdit fires for a type-2 sticker already selected on the canvas, and
     * onStickerCleared only when removing the selection leaves no stickers.
     */
    public interface OnStickerChangedListener {
        void onStickerSelected(int stickerId);

        void onStickerDeselected();

        void onStickerEdit(int stickerId);

        void onStickerCleared();
    }

    /**
     * Package-visible and may be null; notifyAudio checks it before calling.
     */
    SlideEventListener listener;
    /**
     * Playback tasks go through this main-looper handler, so a start call returns before the flow
     * moves.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Package-visible; RenderRequestTask reaches it as bridge.view.gpuImageView to request a
     * render.
     */
    final GPUImageView gpuImageView;
    final PlayFlow flow;
    private final StickerCanvasView stickerView;
    private OnStickerChangedListener stickerListener;
    private StickerManager stickerManager;
    private View textView;
    /**
     * The last show time passed to updateTime, sent as the play-at time in notifyAudio.
     */
    private int curTime;
    /**
     * Whether playback was on when pausePreview ran; resumePreview clears it.
     */
    private boolean previewPaused;

    private String audioPath;
    private int audioStart;
    /**
     * -1 means the file's end; audioRange then uses audioLength.
     */
    private int audioEnd = -1;
    /**
     * File length from metadata, 0 when unknown, which makes an open-ended range empty.
     */
    private int audioLength;
    private boolean cycleAudio;
    private float volume = 1f;
    /**
     * Made on the first startAudio with the current loop and volume settings; releaseAudio sets it
     * back to null.
     */
    private MediaPlayer player;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImageView = new GPUImageView(context);
        // Added first so it lies under the sticker canvas; children are drawn in the order added.
        addView(gpuImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView = new StickerCanvasView(context);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView.setOnStickerTouchListener(new StickerCanvasView.OnStickerTouchListener() {
            @Override
            public void onStickerSelected(StickerBase sticker) {
                if (stickerListener != null) {
                    // When the canvas's selection is this sticker and its manager item has type 2,
                    // onStickerEdit goes out before onStickerSelected.
                    if (stickerView.getSelected() == sticker && itemOf(sticker) != null && itemOf(sticker).type == 2) {
                        stickerListener.onStickerEdit(sticker.id);
                    }
                    stickerListener.onStickerSelected(sticker.id);
                }
            }

            @Override
            public void onStickerDeselected() {
                if (stickerListener != null) {
                    stickerListener.onStickerDeselected();
                }
            }
        });
        flow = new PlayFlow(context);
        // The bridge keeps this view, which is how flow callbacks reach gpuImageView.
        flow.setListener(new SlideViewBridge(this));
    }

    public void setSlideViewListener(SlideEventListener listener) {
        this.listener = listener;
    }

    public void setOnStickerChangedListener(OnStickerChangedListener listener) {
        this.stickerListener = listener;
    }

    public void setSrcList(List<VideoImageRes> list) {
        flow.setSrcList(list);
    }

    public void setTheme(ThemeInfo theme) {
        flow.setTheme(theme);
        // Reloads with both flags false, the same call that resume makes.
        flow.reloadResources(false, false);
    }

    public void setSlideBean(VideoSlideBean bean) {
        flow.setSlideBean(bean);
    }

    public void setSpecialEffectShowManager(SpecialEffectManager manager) {
        flow.setSpecialEffectManager(manager);
    }

    /** Effects are made again from their settings at the next frame. */
    public void resetSpecialEffect() {
        // Each effect's filter is set to null, then the current time is drawn again through
        // showFrame.
        if (flow.effectManager != null) {
            for (int i = 0; i < flow.effectManager.getEffectCount(); i++) {
                flow.effectManager.getEffect(i).setFilter(null);
            }
        }
        showFrame(flow.curPlayTime);
    }

    // playback

    /** Plays from the current time. */
    public void startPlay() {
        // false marks a fresh start, unlike play(); the music starts now while the flow waits for
        // the handler.
        handler.post(new PlayContinueTask(flow, false));
        startAudio();
    }

    public void startPlay(int time, PlayFlow.LoadPlayMode mode) {
        // Time, mode and the started flag are set before the post, so isPlaying and the seek in
        // startAudio already see the new position.
        flow.curPlayTime = time;
        flow.loadPlayMode = mode;
        flow.playStarted = true;
        // Only a start at time 0 passes true to PositionResetTask.
        handler.post(new PositionResetTask(flow, time == 0));
        startAudio();
    }

    public void startAt(int time) {
        startPlay(time, PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY);
    }

    /** Goes on playing where it was paused. */
    public void play() {
        handler.post(new PlayContinueTask(flow, true));
        startAudio();
    }

    public void resumePlay() {
        play();
    }

    public void playFrom(VideoImageRes res) {
        int start = flow.getStartTime(res);
        // A negative start time leaves the position where it was; playback goes on from there
        // either way.
        if (start >= 0) {
            flow.curPlayTime = start;
        }
        play();
    }

    public void pause() {
        // The music is paused, not released, so the next startAudio only seeks and starts it.
        flow.stop();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Pauses while something is edited; resumePreview plays on if it was playing. */
    public void pausePreview() {
        // Read before pause stops the flow.
        previewPaused = isPlaying();
        pause();
    }

    public void resumePreview() {
        if (previewPaused) {
            previewPaused = false;
            play();
        }
    }

    /** The screen is back: the slides are loaded again and the current frame shown. */
    public void resume() {
        flow.reloadResources(false, false);
    }

    public void stopPlay() {
        pause();
        // Only the position returns to 0; no frame is drawn here.
        flow.curPlayTime = 0;
    }

    public boolean isPlaying() {
        // Playing needs both the started flag and PLAY_CONTINUOUSLY mode; a start in any other
        // mode counts as not playing.
        return flow.playStarted && flow.loadPlayMode == PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
    }

    public void seekTo(int time) {
        boolean playing = isPlaying();
        pause();
        // Clamped to 0..totalDuration: with a total of 8000, seekTo(9500) lands at 8000 and
        // seekTo(-20) at 0.
        flow.curPlayTime = Math.max(0, Math.min(time, flow.totalDuration));
        if (playing) {
            play();
        } else {
            // When paused, the flow draws the new position through startPlay(true); the music is
            // not started.
            flow.startPlay(true);
        }
    }

    /** Draws the frame of a time again without moving the play position. */
    public void showFrame(int time) {
        // The position is saved and put back, so only renderCurrent sees the given time.
        int now = flow.curPlayTime;
        flow.curPlayTime = time;
        flow.renderCurrent();
        flow.curPlayTime = now;
    }

    public void showImage(VideoImageRes res) {
        int start = flow.getStartTime(res);
        if (start >= 0) {
            pause();
            flow.curPlayTime = start;
            flow.startPlay(true);
        }
    }

    /** Adds a slide at the end of the list, unless it is in it, and shows it. */
    public void addImage(VideoImageRes res) {
        // A null list is left alone and a slide already in it is not added twice, but the slide is
        // shown either way.
        if (flow.imageResList != null && !flow.imageResList.contains(res)) {
            flow.imageResList.add(res);
        }
        insertImage(res);
    }

    /** A slide is now in the list: the timeline is counted again and the slide shown. */
    public void insertImage(VideoImageRes res) {
        flow.computeDuration();
        showImage(res);
    }

    /** The slide's settings changed: it is drawn again. */
    public void refreshImage(VideoImageRes res) {
        // Only the slide under the current time is drawn again; startPlay gets true when playback
        // is off.
        res.refresh();
        if (res == getCurImageRes()) {
            flow.startPlay(!isPlaying());
        }
    }

    /** The show's length, counted from its slides as they are now. */
    public int getDuration() {
        // Recounted on every call; showSticker calls this up to twice per call.
        flow.computeDuration();
        return flow.getTotalDuration();
    }

    public int getCurPlayTimeMs() {
        return flow.curPlayTime;
    }

    public void setCurPlayTimeMs(int time) {
        flow.curPlayTime = time;
    }

    public VideoImageRes getCurImageRes() {
        // The slide is found by time, so it follows every change to curPlayTime.
        return flow.getItemAt(flow.curPlayTime);
    }

    /** The current slide's picture. */
    public Bitmap getCurBitmap() {
        VideoImageRes res = getCurImageRes();
        return res != null ? res.getBitmap() : null;
    }

    public void prepareForSave() {
        pause();
        releaseAudio();
    }

    public void reset() {
        stopPlay();
        flow.computeDuration();
    }

    /** The frame that the player drew last. */
    public Bitmap getShownFrame() {
        return flow.frame;
    }

    /** The frame's size, and how the video editor's clips fit it on a colour or a blur. */
    public void setClipFit(int width, int height, int fitState, int bgColor, int blurSize) {
        flow.setFrameSize(width, height);
        flow.setFit(fitState, bgColor, blurSize);
    }

    public void release() {
        pause();
        releaseAudio();
        flow.release();
        // The GPU view's image is cleared only after the flow has been released.
        gpuImageView.setImage(null);
    }

    /**
     * Without looping, the music pauses once the show time reaches its range's length: start 2000
     * and end 7000 give 5000, so at show time 5000 the player pauses.
     */
    void updateTime(int time) {
        curTime = time;
        if (player != null && audioPath != null) {
            int range = audioRange();
            if (range > 0 && !cycleAudio && time >= range && player.isPlaying()) {
                player.pause();
            }
        }
    }

    // audio

    /** Sets the music and the part of it that plays; an end of -1 plays to its end. */
    public void setAudio(String path, int start, int end) {
        // Any old player goes first, so the next startAudio opens the new file.
        releaseAudio();
        audioPath = path;
        audioStart = start;
        audioEnd = end;
        audioLength = 0;
        // Any failure reading the metadata leaves audioLength at 0.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            audioLength = d != null ? Integer.parseInt(d) : 0;
            retriever.release();
        } catch (Exception e) {
            audioLength = 0;
        }
        notifyAudio();
    }

    public void removeAudio() {
        releaseAudio();
        audioPath = null;
        audioStart = 0;
        audioEnd = -1;
        audioLength = 0;
        notifyAudio();
    }

    public void setCycleAudio(boolean cycle) {
        cycleAudio = cycle;
        if (player != null) {
            player.setLooping(cycle);
        }
    }

    public boolean isCycleAudio() {
        return cycleAudio;
    }

    public void setAudioVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
        notifyAudio();
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getAudioStartTime() {
        return audioStart;
    }

    public int getAudioEndTime() {
        return audioEnd;
    }

    /** The music file's length. */
    public int getAudioDuration() {
        return audioLength;
    }

    /** How long music plays under the show: the whole show when it loops, else its range. */
    public int getAudioTotalDuration() {
        if (audioPath == null) {
            return 0;
        }
        // Looping music fills the whole show; otherwise the shorter of range and show. Range 5000
        // under a 12000 show gives 5000; looping gives 12000.
        return cycleAudio ? getDuration() : Math.min(audioRange(), getDuration());
    }

    private int audioRange() {
        // Start 2000, end -1 and a 9000 file give 7000; an end before the start gives 0.
        int end = audioEnd == -1 ? audioLength : audioEnd;
        return Math.max(0, end - audioStart);
    }

    private void notifyAudio() {
        if (listener != null) {
            // audioEnd is passed as set, so -1 can reach the listener.
            listener.onAudioRefreshView(audioStart, audioEnd, curTime, audioLength, audioPath, volume, volume);
        }
    }

    private void startAudio() {
        if (audioPath == null) {
            return;
        }
        try {
            // The player is set up and prepared synchronously once; later starts only seek and
            // start.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(audioPath);
                player.setLooping(cycleAudio);
                player.setVolume(volume, volume);
                player.prepare();
            }
            int range = audioRange();
            // The music position follows the show time, wrapping over the range: start 2000, range
            // 5000 and show time 12000 seek to 2000 + 2000 = 4000; an empty range seeks to
            // audioStart.
            player.seekTo(audioStart + (range > 0 ? flow.curPlayTime % range : 0));
            player.start();
        } catch (Exception e) {
            // Any failure drops the player, so the next start begins again; the slides play on
            // without music.
            releaseAudio();
        }
    }

    private void releaseAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // stickers

    public void setStickerManager(StickerManager manager) {
        stickerManager = manager;
    }

    public StickerCanvasView getSfcView_faces() {
        return stickerView;
    }

    /** Keeps the text editor's view above the stickers. */
    public void attachTextView(View view) {
        textView = view;
        // Only a child of this layout is raised; a view elsewhere is just remembered.
        if (textView.getParent() == this) {
            bringChildToFront(textView);
        }
    }

    /** Puts a picture sticker in the middle; returns its id. */
    public int addStickerBitmap(Bitmap bitmap) {
        return stickerView.addCenteredSticker(bitmap);
    }

    /** Puts a GIF (fileType 1 a file, else an asset) in the middle, shown by its first frame. */
    public StickerBase addGifSticker(int fileType, String path) {
        try {
            // fileType 1 opens a file path; any other value opens an asset.
            InputStream in = fileType == 1 ? new java.io.FileInputStream(path) : getContext().getAssets().open(path);
            Movie movie = Movie.decodeStream(in);
            in.close();
            Bitmap first;
            // Frame 0 is drawn onto a new ARGB bitmap of the movie's size; if Movie can't decode,
            // a file is tried as a still picture and an asset gives null.
            if (movie != null && movie.width() > 0) {
                first = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                movie.setTime(0);
                movie.draw(new Canvas(first), 0, 0);
            } else {
                first = fileType == 1 ? BitmapFactory.decodeFile(path) : null;
            }
            if (first == null) {
                return null;
            }
            GifStickerItem sticker = new GifStickerItem(first, fileType, path);
            stickerView.center(sticker);
            stickerView.addSticker(sticker);
            return sticker;
        } catch (Exception e) {
            // Any failure to open or decode gives null.
            return null;
        }
    }

    /**
     * Selects a sticker. One that is not on the canvas is the one just added for it (a text's
     * picture), which then goes by its key.
     */
    public void setCurSelSticker(StickerBase sticker) {
        List<StickerBase> all = stickerView.getStickers();
        // A sticker not on the canvas hands its key and name to the last one added, which is
        // selected instead; on an empty canvas the given sticker is selected as is.
        if (!all.contains(sticker) && !all.isEmpty()) {
            StickerBase last = all.get(all.size() - 1);
            last.key = sticker.key;
            last.name = sticker.name;
            sticker = last;
        }
        stickerView.setSelected(sticker);
        // Called for its side effect: the matching manager item learns the sticker's id.
        itemOf(sticker);
    }

    public void removeCurSelSticker() {
        StickerBase selected = stickerView.getSelected();
        if (selected != null) {
            stickerView.removeSticker(selected);
            // onStickerCleared goes out only when this removal empties the canvas.
            if (stickerView.getStickers().isEmpty() && stickerListener != null) {
                stickerListener.onStickerCleared();
            }
        }
    }

    public int getStickerCount() {
        return stickerView.getStickers().size();
    }

    /** Shows the frame where a sticker starts, with that sticker selected. */
    public void seekSticker(int stickerId, int time) {
        // Every sticker with the id is selected in turn, so the last match wins; an unknown id
        // only seeks.
        for (StickerBase s : stickerView.getStickers()) {
            if (s.id == stickerId) {
                stickerView.setSelected(s);
            }
        }
        seekTo(time);
    }

    /** Shows each sticker only over its part of the show. */
    void showSticker(float time) {
        // Time over the show's length, 0 when the length is 0: 3000 in a 12000 show is 0.25,
        // inside a sticker's 0.2..0.5 window.
        float ratio = getDuration() > 0 ? time / getDuration() : 0f;
        for (StickerBase s : stickerView.getStickers()) {
            StickerItem item = itemOf(s);
            // A sticker with no manager item is always shown.
            stickerView.setVisible(s, item == null || (ratio >= item.startRatio && ratio <= item.endRatio));
        }
    }

    // The manager's item for a canvas sticker; it learns the sticker's id on the way.
    StickerItem itemOf(StickerBase sticker) {
        if (stickerManager == null || sticker == null) {
            return null;
        }
        for (StickerItem item : stickerManager.getItems()) {
            // The first item whose isFor matches wins, and its stickerId is overwritten on each
            // match.
            if (item.isFor(sticker)) {
                item.stickerId = sticker.id;
                return item;
            }
        }
        return null;
    }

    /**
     * Writes each sticker, as placed, to folder/prefix_id.png at the output width, and reports the
     * folder to the listener.
     */
    public List<PreviewItem> saveStickers(Context context, String folder, String prefix, int outputWidth, SaveDoneListener done) {
        // Each sticker goes through itemOf first, so every manager item carries its sticker's id
        // before files are written.
        for (StickerBase s : stickerView.getStickers()) {
            itemOf(s);
        }
        return stickerView.saveStickers(folder, prefix, outputWidth, done);
    }
}
