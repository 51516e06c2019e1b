/*
 * Stacks three layers in this FrameLayout: a TextureView whose Surface feeds the video
 * MediaPlayer, an ImageView showing a frame drawn in software, and the sticker canvas on top.
 * setVideoPath reads the clip's metadata and keeps its MediaMetadataRetriever open as frameReader.
 * drawPreviewFrame takes the frame at curPlayMs from it and composes it through drawFrame. prepare
 * must follow setVideoPath: it rebuilds both players, the video one preparing asynchronously, and
 * player seeks and starts wait for the prepared flag. curPlayMs, startTime and endTime are ms of
 * the clip, while seekTo, updateProgress and the listeners take ms into the cut.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovio.instafilter.FilterUtil;
import com.calnovio.videoeditor.resouce.InputRes;
import com.calnovio.videoeffect.pip.PIPRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.sticker.GifStickerItem;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.slideshow.utils.BitmapProcessor;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.preview.PreviewItem;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.slideshow.view.SlideView;

/**
 * The effects screen's preview: plays the clip between its cut times (startTime..endTime, in ms
 * of the clip) with a MediaPlayer on a TextureView, a second MediaPlayer for the music, and the
 * stickers, texts and GIFs on a StickerCanvasView above it, each shown over its part of the cut.
 * Between them the frame shown is drawn with a Canvas (drawFrame, as the export draws it): the
 * clip's picture at that time fitted over the background colour or blur, through the filter, under
 * the PIP frame; the special effects of that time are drawn on the picture, as the export's PlayFlow
 * draws them.
 */
public class VideoShowView2 extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * The callbacks this class sends are: onLoadProgress, onPauseRequest and onVideoPrepared
     * through playListener; onLoadingChanged(false) once prepared with a known size;
     * onVideoCompleted at the end of the cut; onEditReset after setCutRange; and
     * onAudioRefreshView when music is set.
     */
    public interface OnVideoViewListener {
        void onLoadProgress(int progress);

        void onEditDone();

        void onPauseRequest();

        void onEditReset();

        void onVideoPrepared();

        void onVideoCompleted();

        void onAudioRefreshView(int startTime, int endTime, int curStartTime, int curEndTime, String musicName, float waveVolume, float audioVolume);

        void removeMusicPanel();

        void onLoadingChanged(boolean isLoading);

        void setVideoSize(int width, int height);
    }

    /**
     * stickerId is StickerBase.id.
     */
    public interface OnStickerChangedListener {
        void onStickerSelected(int stickerId);

        void onStickerEdit(int stickerId);
    }

    /** What the playback helpers report: the time into the cut, the start, the prepared player. */
    interface PlayListener {
        void onProgress(int timeMs);

        void onPlayStart();

        void onPrepared();
    }

    /**
     * A main-looper handler, so the progress runnable and the playback start run on the UI thread
     * whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final TextureView displayView;
    final ImageView frameView;
    final StickerCanvasView stickerView;
    /**
     * A single instance, so one removeCallbacks(progressRunnable) in pause or releasePlayer
     * cancels every pending tick.
     */
    final Runnable progressRunnable = new PlaybackProgressRunnable(this);
    /**
     * Seek targets in ms into the cut, added by seekTo while isSeeking is true.
     */
    final List<Integer> pendingSeeks = new ArrayList<Integer>();
    MediaPlayer mediaPlayer;
    MediaPlayer musicPlayer;
    /**
     * Starts true; stop and releasePlayer set it again, while resumePlayback and prepareStart
     * clear it.
     */
    boolean isStopped = true;
    boolean isStarted;
    /**
     * Set by seekTo when it gives the player a seek; while it is true, further targets go to
     * pendingSeeks instead.
     */
    boolean isSeeking;
    /**
     * True only from onPlayerPrepared until releasePlayer. startPlayback, resumePlayback and the
     * player seek in seekTo do nothing without it.
     */
    boolean prepared;
    /**
     * Cut bounds in ms of the clip; setVideoPath resets them to 0 and the clip's length.
     */
    int startTime;
    int endTime;
    PlayListener playListener;

    private OnVideoViewListener videoListener;
    private OnStickerChangedListener stickerListener;
    private StickerManager stickerManager;
    private SpecialEffectManager effectManager;
    private Surface surface;
    private String videoPath;
    private int duration;
    private float videoWidth;
    private float videoHeight;
    /**
     * 1 until set; drawFrame crops to fill only for 2, and every other value fits the whole
     * picture.
     */
    private int fitState = 1;
    private int bgColor = Color.BLACK;
    /**
     * 0 means bgColor fills the background; above 0, the picture is shrunk by this factor and
     * stretched back as a blurred backdrop.
     */
    private int blurSize;
    private GPUFilterType filterType;
    private PIPRes pipRes;
    private Bitmap pipBitmap;
    /**
     * The open retriever of the current clip, used for frame grabs; it is null when the clip could
     * not be read.
     */
    private MediaMetadataRetriever frameReader;
    private String audioPath;
    private int audioStart;
    /**
     * -1 until setAudio; seekTo treats an end that is not after audioStart as having no loop
     * length.
     */
    private int audioEnd = -1;
    private boolean cycleAudio;
    private float videoVolume = 1f;
    private float audioVolume = 1f;
    /**
     * The frame shown, in ms of the clip, set from the player in updateFrame or by seekTo.
     */
    private int curPlayMs;

    public VideoShowView2(Context context) {
        this(context, null);
    }

    public VideoShowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayView = new TextureView(context);
        displayView.setSurfaceTextureListener(this);
        addView(displayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView = new org.ixvoro.slideshow.sticker.GifStickerCanvasView(context);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerView.setOnStickerTouchListener(new StickerCanvasView.OnStickerTouchListener() {
            @Override
            public void onStickerSelected(StickerBase sticker) {
                if (stickerListener != null) {
                    // When getSelected already returns this sticker, onStickerEdit is sent before
                    // onStickerSelected.
                    if (stickerView.getSelected() == sticker) {
                        stickerListener.onStickerEdit(sticker.id);
                    }
                    stickerListener.onStickerSelected(sticker.id);
                }
            }

            @Override
            public void onStickerDeselected() {
            }
        });
        // Each playback event maps to videoListener: progress to onLoadProgress, a start to
        // onPauseRequest, and preparation to onVideoPrepared. Each is dropped while no
        // videoListener is set.
        playListener = new PlayListener() {
            @Override
            public void onProgress(int timeMs) {
                if (videoListener != null) {
                    videoListener.onLoadProgress(timeMs);
                }
            }

            @Override
            public void onPlayStart() {
                if (videoListener != null) {
                    videoListener.onPauseRequest();
                }
            }

            @Override
            public void onPrepared() {
                if (videoListener != null) {
                    videoListener.onVideoPrepared();
                }
            }
        };
    }

    public void setOnVideoViewListener(OnVideoViewListener listener) {
        videoListener = listener;
    }

    public void setOnStickerChangedListener(OnStickerChangedListener listener) {
        stickerListener = listener;
    }

    // the clip

    /** Reads the clip's length and size; the cut starts as the whole clip. */
    public void setVideoPath(String path) {
        videoPath = path;
        // The old retriever is released before a new one opens, so at most one is held.
        releaseFrameReader();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // parse turns missing or non-numeric metadata into 0.
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A rotation of 90 or 270 swaps the sides, so the sizes are as displayed: 1920x1080 at
            // 90 degrees gives 1080 wide by 1920 high.
            videoWidth = rotation % 180 == 0 ? w : h;
            videoHeight = rotation % 180 == 0 ? h : w;
            // Kept only on success; after a failure frameReader stays null, and previews draw with
            // no picture.
            frameReader = retriever;
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTime = 0;
        endTime = duration;
        // Draws the frame at curPlayMs now; if the view has no size yet, nothing is drawn until
        // onSizeChanged.
        drawPreviewFrame();
    }

    private void releaseFrameReader() {
        if (frameReader != null) {
            try {
                // Errors from release are swallowed, so the field is always cleared.
                frameReader.release();
            } catch (Exception ignored) {
            }
            frameReader = null;
        }
    }

    /**
     * For example, "1500" gives 1500, while "abc" or null gives 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the clip again after releasePlayer, keeping the cut unless keepRange is false. */
    public void reloadVideo(String path, boolean keepRange) {
        // Saved first because setVideoPath resets the cut to the whole clip; a 2000..5000 cut
        // survives when keepRange is true.
        int start = startTime;
        int end = endTime;
        setVideoPath(path);
        if (keepRange) {
            startTime = start;
            endTime = end;
        }
    }

    /** Makes the video and music players; playback starts once the video player is prepared. */
    public void prepare() {
        // Releasing first also clears prepared and isStarted and cancels the pending tick.
        releasePlayer();
        if (videoPath == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            mediaPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
            mediaPlayer.setDataSource(videoPath);
            // Without a surface yet, onSurfaceTextureAvailable attaches one later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setVolume(videoVolume, videoVolume);
            // Returns at once; prepared is set only in onPlayerPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The music is made even if the video player failed.
        prepareMusic();
    }

    private void prepareMusic() {
        if (audioPath == null) {
            return;
        }
        try {
            musicPlayer = new MediaPlayer();
            musicPlayer.setOnErrorListener(new VideoErrorListener(this));
            musicPlayer.setDataSource(audioPath);
            musicPlayer.setLooping(cycleAudio);
            musicPlayer.setVolume(audioVolume, audioVolume);
            // A synchronous prepare, so the seek right after it is valid. On any failure the music
            // player is dropped and playback goes on without music.
            musicPlayer.prepare();
            musicPlayer.seekTo(audioStart);
        } catch (Exception e) {
            e.printStackTrace();
            musicPlayer = null;
        }
    }

    void onPlayerPrepared() {
        prepared = true;
        // Loading ends only when the clip's size was read; otherwise onLoadingChanged(false) is
        // not sent.
        if (videoListener != null && videoWidth > 0 && videoHeight > 0) {
            videoListener.onLoadingChanged(false);
        }
        // Shows the cut's first frame, and now that prepared is set, the player gets its seek.
        seekTo(0);
    }

    // playback

    /** Plays from the start of the cut. */
    public void startPlayback() {
        if (prepared) {
            // Posted, so the start runs on the main looper after the current message; before
            // preparation the call does nothing.
            handler.post(new PlaybackStartRunnable(this));
        }
    }

    void prepareStart() {
        isStopped = false;
    }

    void startPlay() {
        if (mediaPlayer != null) {
            // Every start returns the video to the cut's start and the music to audioStart, so the
            // two begin together.
            mediaPlayer.seekTo(startTime);
            mediaPlayer.start();
        }
        if (musicPlayer != null) {
            musicPlayer.seekTo(audioStart);
            musicPlayer.start();
        }
        // Starts the progress ticks, one about every 30 ms.
        postNextUpdate();
    }

    /** Goes on from where it was paused. */
    public void resumePlayback() {
        // Unlike startPlay, this does not seek, so playback goes on from the player's position.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        isStopped = false;
        isStarted = true;
        mediaPlayer.start();
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        if (playListener != null) {
            // The default playListener reports this to videoListener as onPauseRequest.
            playListener.onPlayStart();
        }
        postNextUpdate();
    }

    public void pause() {
        // Removing the tick first stops progress updates even when neither player is playing.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    /** Plays the cut again from its start. */
    public void restart() {
        // pause cancels the tick before startPlayback posts a new start that seeks back to
        // startTime.
        pause();
        startPlayback();
    }

    public void stop() {
        // Set before pause; pause alone leaves isStopped as it was.
        isStopped = true;
        pause();
    }

    void stopPlay() {
        stop();
        // Also shows the cut's first frame and seeks the players there.
        seekTo(0);
    }

    void waitForPlay() {
        // 50 ms, slower than postNextUpdate's 30 ms; both post the same runnable, so pause cancels
        // either.
        handler.postDelayed(progressRunnable, 50);
    }

    void postNextUpdate() {
        handler.postDelayed(progressRunnable, 30);
    }

    /** At the end of the cut the preview goes back to its start and waits. */
    void onPlayEnd() {
        // The players pause, the preview goes to the cut's first frame, and every sticker's
        // visibility is set for time 0.
        pause();
        seekTo(0);
        updateProgress(0);
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        }
    }

    void updateFrame() {
        if (mediaPlayer != null) {
            // Takes the position from the player, in ms of the clip, and then draws that frame in
            // software.
            curPlayMs = mediaPlayer.getCurrentPosition();
        }
        drawPreviewFrame();
    }

    /** Draws the frame at curPlayMs of the clip into the preview, as the export draws it. */
    void drawPreviewFrame() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the view has no size, so nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap picture = null;
        if (frameReader != null) {
            try {
                // getFrameAtTime takes microseconds, hence the factor of 1000. OPTION_CLOSEST_SYNC
                // gives the nearest sync frame, so the picture can come from a slightly different
                // time.
                picture = frameReader.getFrameAtTime(curPlayMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picture != null && effectManager != null) {
            // A Canvas needs a mutable bitmap, so the effects draw on a mutable ARGB_8888 copy.
            picture = picture.copy(Bitmap.Config.ARGB_8888, true);
            // The effect time is ms into the cut: curPlayMs 7000 with startTime 2000 gives 5000.
            PlayFlow.drawEffects(getContext(), effectManager, new Canvas(picture), picture, curPlayMs - startTime, getVideoCutDuration());
        }
        // A new bitmap of the view's size is made on every draw for drawFrame to compose into.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawFrame(getContext(), new Canvas(frame), picture, fitState, bgColor, blurSize, filterType, pipBitmap);
        frameView.setImageBitmap(frame);
    }

    /**
     * Draws a frame of the effects screen onto the canvas: the clip's picture cropped to fill it
     * (fit state 2) or whole in its middle (the other states) over the background, a blurred copy
     * of the picture when blurSize is over 0 or else bgColor; all of it through the filter; the
     * PIP frame's picture, stretched to the canvas, over it. The preview and the export draw here.
     */
    public static void drawFrame(Context context, Canvas canvas, Bitmap picture, int fitState, int bgColor, int blurSize, GPUFilterType filterType, Bitmap pip) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Background and picture are drawn into an offscreen frame first, so the filter takes the
        // whole composite as its input.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas target = new Canvas(frame);
        // FILTER_BITMAP_FLAG smooths the scaled bitmaps.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        target.drawColor(bgColor);
        if (picture != null) {
            if (blurSize > 0) {
                // Shrinking and stretching back blurs: a 1280x720 picture with blurSize 8 becomes
                // 160x90, which is then drawn to cover the frame. Math.max keeps each side at
                // least 1.
                Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / blurSize),
                        Math.max(1, picture.getHeight() / blurSize), true);
                // The blurred copy always covers the frame, whatever the fitState.
                target.drawBitmap(small, null, fitted(small, w, h, true), paint);
            }
            // fitState 2 crops to fill; every other state fits the picture inside, leaving the
            // background showing at the sides.
            target.drawBitmap(picture, null, fitted(picture, w, h, fitState == 2), paint);
        }
        // The composite is drawn as it is, then handed to the filter's draw on the same canvas.
        canvas.drawBitmap(frame, 0, 0, null);
        FilterUtil.createFilter(context, filterType).draw(canvas, frame, 0);
        if (pip != null) {
            // Stretched to the whole canvas regardless of its own aspect, on top of the filtered
            // frame.
            canvas.drawBitmap(pip, null, new RectF(0, 0, w, h), paint);
        }
    }

    /** Where a picture goes in a w x h frame: scaled to cover it (fill) or to fit in it, centred. */
    private static RectF fitted(Bitmap picture, int w, int h, boolean fill) {
        float sx = w / (float) picture.getWidth();
        float sy = h / (float) picture.getHeight();
        // Cover takes the larger scale and fit the smaller. For a 1920x1080 picture in 720x720, sx
        // is 0.375 and sy 0.667. Fit gives 720x405 at top 157.5; cover gives 1280x720 at left
        // -280.
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float pw = picture.getWidth() * scale;
        float ph = picture.getHeight() * scale;
        return new RectF((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redraws at the new size; this is also the first real draw when setVideoPath came before
        // layout.
        drawPreviewFrame();
    }

    /** Shows each sticker only over its part of the cut; time is ms into the cut. */
    void updateProgress(int time) {
        int cut = getVideoCutDuration();
        // For example, 3000 ms into a 12000 ms cut gives 0.25, so an item ranging 0.2..0.5 is
        // shown; a zero-length cut puts every sticker at ratio 0.
        float ratio = cut > 0 ? time / (float) cut : 0f;
        for (StickerBase s : stickerView.getStickers()) {
            StickerItem item = itemOf(s);
            // A sticker with no StickerItem is always visible.
            stickerView.setVisible(s, item == null || (ratio >= item.startRatio && ratio <= item.endRatio));
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Shows the frame at ms into the cut; seeks that come while one runs keep only the last. */
    public void seekTo(int time) {
        // Clamped at 0 but not at the cut's end: with startTime 2000, a time of 1500 sets
        // curPlayMs to 3500.
        curPlayMs = startTime + Math.max(0, time);
        drawPreviewFrame();
        if (mediaPlayer != null && prepared) {
            // While a seek is running, the new target is queued in ms into the cut rather than
            // sent.
            if (isSeeking) {
                pendingSeeks.add(time);
            } else {
                isSeeking = true;
                // The player gets ms of the clip, curPlayMs, not time.
                mediaPlayer.seekTo(curPlayMs);
            }
        }
        if (musicPlayer != null) {
            // The music loops over its range. With audioStart 1000 and audioEnd 11000 the length
            // is 10000, so time 23000 seeks to 1000 + 3000 = 4000. With audioEnd -1 it seeks to
            // audioStart + time.
            int length = audioEnd > audioStart ? audioEnd - audioStart : 0;
            musicPlayer.seekTo(audioStart + (length > 0 ? time % length : time));
        }
        // Sticker visibility follows the new time even before a player exists.
        updateProgress(time);
    }

    public void seekToPercent(float percent) {
        // percent is a fraction 0..1 of the cut: 0.5 of a 10000 ms cut seeks 5000 ms in.
        seekTo((int) (percent * getVideoCutDuration()));
    }

    /** Sets the cut to start..end of the clip and shows the frame at current ms into the clip. */
    public void setCutRange(int current, int start, int end) {
        // Clamped to the clip: a start below 0 becomes 0, and an end past duration becomes
        // duration; start is not checked against end.
        startTime = Math.max(0, start);
        endTime = Math.min(duration, end);
        // current turns from ms of the clip into ms into the cut: current 6000 with start 4000
        // shows 2000 into the cut.
        seekTo(current - startTime);
        if (videoListener != null) {
            videoListener.onEditReset();
        }
    }

    public int getDuringTime() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getVideoCutDuration() {
        return endTime - startTime;
    }

    /** The time shown, in ms of the clip. */
    public int getCurPlayMs() {
        return curPlayMs;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public void setViewSize(int width, int height) {
        // Has an effect only once the view has layout params from a parent; before that the call
        // does nothing.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void releasePlayer() {
        // Clears prepared and the pending tick before releasing, so later seeks and starts leave
        // the players alone until the next prepare.
        handler.removeCallbacks(progressRunnable);
        prepared = false;
        isStarted = false;
        isStopped = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    public void release() {
        releasePlayer();
        releaseFrameReader();
        // Drops every posted message, including a pending playback start.
        handler.removeCallbacksAndMessages(null);
        if (surface != null) {
            // Releases the Surface made in onSurfaceTextureAvailable.
            surface.release();
            surface = null;
        }
    }

    // fit, background, filter, effects, PIP

    public int getFitState() {
        return fitState;
    }

    public void setFitState(int fitState) {
        this.fitState = fitState;
        drawPreviewFrame();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
        // A colour replaces any blurred background by setting blurSize back to 0;
        // setBackgroundColor also colours the view behind its layers.
        blurSize = 0;
        setBackgroundColor(color);
        drawPreviewFrame();
    }

    public int getBlurSize() {
        return blurSize;
    }

    public void setBlurSize(int size) {
        blurSize = size;
        drawPreviewFrame();
    }

    /** A blurred copy of the clip fills the background, rather than a colour. */
    public boolean isBlurBackground() {
        return blurSize > 0;
    }

    public void setFilter(GPUFilterType type) {
        filterType = type;
        drawPreviewFrame();
    }

    public void setSpecialEffectShowManager(SpecialEffectManager manager) {
        // Only stored; the effects show from the next frame drawn, as after applyEffects.
        effectManager = manager;
    }

    /** The effects are drawn again from the manager, starting at the frame shown. */
    public void applyEffects() {
        // Seeking to the frame shown redraws it with the effects and moves the players there.
        seekTo(curPlayMs - startTime);
    }

    /** The frame shown is drawn again. */
    public void refreshPreview() {
        displayView.invalidate();
        stickerView.invalidate();
    }

    /** A held effect's preview ends: the frame shown is drawn again with the manager's effects. */
    public void clearEffectPreview() {
        applyEffects();
    }

    public void setPIP(PIPRes pip) {
        pipRes = pip;
        // Decoded once here and reused by every draw; a PIP with no image path clears the PIP
        // layer.
        pipBitmap = pip != null && pip.getImagePath() != null ? BitmapProcessor.decode(pip.getImagePath(), null) : null;
        drawPreviewFrame();
    }

    // audio

    /** Music from start to end ms of the file (end -1 or 0 is its end), played with the cut. */
    public void setAudio(String path, int start, int end) {
        audioPath = path;
        audioStart = start;
        audioEnd = end;
        // Any old music player is released before the new one is made, so at most one exists.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        // Prepared right away, even before prepare, and positioned at audioStart; startPlay starts
        // it along with the video.
        prepareMusic();
        if (videoListener != null && path != null) {
            // The music bar gets start..end as both the full and the current range, along with the
            // current volumes.
            videoListener.onAudioRefreshView(start, end, start, end, path, videoVolume, audioVolume);
        }
    }

    /** Takes the music away, and gives the clip its own sound back at full volume. */
    public void resetVideo() {
        audioPath = null;
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        // This also sets full volume on the video player if one exists.
        setVideoVolume(1f);
    }

    public void setCycleAudio(boolean cycle) {
        cycleAudio = cycle;
        if (musicPlayer != null) {
            // Applied to a current player at once; prepareMusic applies it to later ones.
            musicPlayer.setLooping(cycle);
        }
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
        if (musicPlayer != null) {
            musicPlayer.setVolume(volume, volume);
        }
    }

    public float getVideoVolume() {
        return videoVolume;
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** The music bar's balance: the clip's and the music's volume, each 0..100. */
    public void setPreviewSize(int videoPercent, int musicPercent) {
        // For example, 80 and 50 give volumes 0.8 and 0.5.
        setVideoVolume(videoPercent / 100f);
        setAudioVolume(musicPercent / 100f);
    }

    // stickers

    public void setStickerManager(StickerManager manager) {
        // Its items give each sticker's time range in updateProgress, and
        // updateCurSelStickerBitmap keeps them pointing at the current stickers.
        stickerManager = manager;
    }

    public StickerCanvasView getSfcView_faces() {
        return stickerView;
    }

    public int getStickerContainerViewWidth() {
        return stickerView.getWidth();
    }

    public int getStickerContainerViewHeight() {
        return stickerView.getHeight();
    }

    /** Keeps the text editor's view above the stickers. */
    public void addTextView(View view) {
        if (view.getParent() == null) {
            // Added once at full size; later calls only raise it.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        bringChildToFront(view);
    }

    /** Puts a picture sticker in the middle; returns its id. */
    public int addSticker(Bitmap bitmap) {
        return stickerView.addCenteredSticker(bitmap);
    }

    /** Puts a GIF (fileType 1 a file, else an asset) in the middle, shown by its first frame. */
    public StickerBase createGifSticker(int fileType, String path) {
        // A new SlideView builds the GIF sticker. Only a GifStickerItem result is centred and
        // added; any other result is returned without being shown.
        SlideView frames = new SlideView(getContext());
        StickerBase first = frames.addGifSticker(fileType, path);
        if (first instanceof GifStickerItem) {
            stickerView.center(first);
            stickerView.addSticker(first);
        }
        return first;
    }

    public int getStickerCount() {
        return stickerView.getStickers().size();
    }

    public void setCurSelSticker(StickerBase sticker) {
        stickerView.setSelected(sticker);
    }

    public void resetCurSelSticker() {
        stickerView.setSelected(null);
    }

    /**
     * Gives the selected sticker a new picture (an edited text), where it stands; a new text, not
     * on the canvas yet, goes in the middle as a picture sticker does.
     */
    public void updateCurSelStickerBitmap(Bitmap bitmap) {
        StickerBase selected = stickerView.getSelected();
        if (selected == null || bitmap == null) {
            return;
        }
        StickerBase replaced = new StickerBase(bitmap);
        // A sticker already on the canvas passes its matrix on, so the new picture keeps its
        // place, size and turn; one not yet on the canvas is centred.
        if (stickerView.getStickers().contains(selected)) {
            replaced.matrix.set(selected.matrix);
        } else {
            stickerView.center(replaced);
        }
        // key and name carry over, so the new sticker keeps the old one's identity fields.
        replaced.key = selected.key;
        replaced.name = selected.name;
        if (stickerManager != null) {
            for (StickerItem item : stickerManager.getItems()) {
                // Items are matched by reference, and those pointing to the old sticker now point
                // to the new one.
                if (item.sticker == selected) {
                    item.sticker = replaced;
                }
            }
        }
        // Removed and added again, so the new sticker is drawn above the others.
        stickerView.removeSticker(selected);
        stickerView.addSticker(replaced);
        stickerView.setSelected(replaced);
    }

    /** Shows the stickers as they stand at ms into the cut. */
    public void refreshStickerState(int time) {
        updateProgress(time);
        stickerView.invalidate();
    }

    /** Selects sticker id (-1 none) and shows the frame at time ms into the cut. */
    public void showStickerAt(int id, int time) {
        StickerBase found = null;
        for (StickerBase s : stickerView.getStickers()) {
            // There is no break, so with repeated ids the last match wins; an id that matches no
            // sticker, such as -1, clears the selection.
            if (s.id == id) {
                found = s;
            }
        }
        stickerView.setSelected(found);
        seekTo(time);
    }

    StickerItem itemOf(StickerBase sticker) {
        if (stickerManager == null || sticker == null) {
            return null;
        }
        for (StickerItem item : stickerManager.getItems()) {
            // Besides returning the item, this stores the sticker's current id in it.
            if (item.isFor(sticker)) {
                item.stickerId = sticker.id;
                return item;
            }
        }
        return null;
    }

    /**
     * Writes each sticker, as placed on the preview, to folder/prefix_id.png at the output width,
     * through the slideshow player's sticker writer; width and height are the preview's content.
     */
    public List<PreviewItem> saveStickerImages(Context context, String folder, String prefix, int width, int height, int outputWidth, SaveDoneListener listener) {
        SlideView writer = new SlideView(context);
        writer.setStickerManager(stickerManager);
        // The writer's canvas gets this canvas's size, so each sticker's matrix keeps the same
        // meaning there.
        writer.getSfcView_faces().layout(0, 0, getStickerContainerViewWidth(), getStickerContainerViewHeight());
        for (StickerBase s : stickerView.getStickers()) {
            // The same StickerBase objects on this canvas are handed to the writer's canvas.
            writer.getSfcView_faces().addSticker(s);
        }
        return writer.saveStickers(context, folder, prefix, outputWidth, listener);
    }

    /**
     * What the export makes: the cut of the clip as its one source, with the fit mode, background,
     * filter, PIP frame and music, in a frame of the preview's shape, 720 high (720x720, or
     * 1280x720 for the 16:9 preview of fit state 5).
     */
    public VideoConvertParam getOutputParam() {
        VideoConvertParam param = new VideoConvertParam();
        param.inputFileName = videoPath;
        InputRes clip = new InputRes(videoPath, InputRes.TYPE_VIDEO, duration);
        clip.startTime = startTime;
        clip.endTime = endTime;
        param.mSrcLists = new ArrayList<VideoImageRes>();
        param.mSrcLists.add(clip);
        param.cuted = true;
        param.startMiSec = startTime;
        param.endMiSec = endTime;
        param.durationMSecs = endTime - startTime;
        // Keeps the view's aspect at 720 high: a 1080x1080 view gives 720, 1920x1080 gives 1280,
        // and integer maths rounds down. With no height yet, the width is 720.
        param.outputWidth = getHeight() > 0 ? 720 * getWidth() / getHeight() : 720;
        param.outputHeight = 720;
        param.fitState = fitState;
        param.bgColor = bgColor;
        param.blurSize = blurSize;
        // The filter goes as its ordinal, or 0 when none is set.
        param.filterType = filterType == null ? 0 : filterType.ordinal();
        param.pipPath = pipRes != null ? pipRes.getImagePath() : null;
        param.audioPath = audioPath;
        param.audioStartMs = audioStart;
        param.audioEndMs = audioEnd;
        // 1 loops the music; 0 plays it once.
        param.audioCycle = cycleAudio ? 1 : 0;
        param.specialEffectLists = new ArrayList<SpecialEffectRes>();
        if (effectManager != null) {
            for (int i = 0; i < effectManager.getEffectCount(); i++) {
                // Effects are listed in the manager's order.
                param.specialEffectLists.add(effectManager.getEffect(i));
            }
        }
        return param;
    }

    // the display

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is made for each texture; a player made later gets it in prepare.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the texture goes, so it no longer draws into it.
            mediaPlayer.setSurface(null);
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
