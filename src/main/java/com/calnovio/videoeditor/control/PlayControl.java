/*
 * The player for the editor's timeline, built around a SlideView. rebuild copies the clips from
 * the InputOperator into the SlideView and has to follow every change to that list. The
 * SlideView's event listener keeps curIndex, passes the index, the play time and the pause state
 * to the PlayListener, and on each time update takes the shown frame, draws any title over it and
 * hands it to the RenderListener. Times on the timeline are found by adding up each clip's
 * duration, extra and transition time after the theme's intro. The fit, size, background and blur
 * settings are stored in fields and reach the SlideView only through applySettings.
 * fillOutputParam copies them into the export parameters.
 */
package com.calnovio.videoeditor.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.calnovio.instatextview.textview.InstaTextView3;
import com.calnovio.videoeditor.resouce.InputRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.mediautils.utils.VideoInfo;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.slideshow.view.SlideView;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * The video editor's player and its timeline of clips. The clips play in order, each for its
 * InputRes.getDuration(), through the slideshow player (SlideView and its PlayFlow), which draws
 * each frame; a video clip shows its frames from its trimmed range. Each frame is handed to the
 * RenderListener and the play position to the PlayListener.
 */
public class PlayControl {

    public interface PlayListener {
        void onProgress(int progress);

        void onPauseStateChanged(boolean paused);

        void onPlayIndexChanged(int index);

        void onStickerUpdate(int playIndex);

        void showToast(String message);

        void onAudioRefreshView(int audioIndex, int startMs, int endMs, int durationMs, String audioPath, float startRatio, float endRatio);

        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    public interface RenderListener {
        void requestRender();

        void setImage(Bitmap bitmap);

        void setFilter(GPUImageFilter filter);

        void onScaleTypeChanged(int fitState);

        void onSetupSurfaceTexture(boolean setup);

        void onQueueRenderEvent();

        void onClearFrame();

        void onBackgroundColorChanged(int color);

        void onEnableAutoClean();

        void onRotationChanged(int rotation, boolean flipHorizontally, boolean flipVertically);

        void onShowImage(boolean showImage);
    }

    private final Context context;
    /**
     * Bound to the main looper, so the callback posted by start runs on the UI thread; release
     * clears whatever is still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SlideView slideView;
    private InputOperator inputOperator;
    private PlayListener playListener;
    private RenderListener renderListener;
    private Runnable callback;
    /**
     * Set by every rebuild. prepare rebuilds only while this is false, and setPrepared(false)
     * refreshes each clip and rebuilds.
     */
    private boolean prepared;
    private boolean playEnabled = true;
    private int rangeStart;
    /**
     * -1 means there is no play range. setPlayRange sets it, restart clears it, and onTimeUpdate
     * pauses once playback reaches it.
     */
    private int rangeEnd = -1;
    /**
     * Stays -1 until the first onCurPlayUpdate; getCurPlayIndex reports 0 in that case.
     */
    private int curIndex = -1;
    private float videoVolume = 1f;
    private float audioVolume = 1f;
    private int outputWidth = 720;
    private int outputHeight = 720;
    private int fitState = 1;
    private int bgColor = Color.BLACK;
    private int blurSize;
    private boolean blurEnabled;
    private ThemeInfo theme;
    /** The opening and closing titles' pictures. */
    private final Bitmap[] titles = new Bitmap[2];

    public PlayControl(Context context) {
        this.context = context;
        slideView = new SlideView(context);
        slideView.setSlideViewListener(new SlideView.SlideEventListener() {
            public void hideProcessDialog() {
            }

            public void showProcessDialog() {
            }

            // Each change of the playing clip updates curIndex and tells the listener about both
            // the new index and the stickers for that clip.
            public void onCurPlayUpdate(int index) {
                curIndex = index;
                if (playListener != null) {
                    playListener.onPlayIndexChanged(index);
                    playListener.onStickerUpdate(index);
                }
            }

            public void onPlayFinish() {
                if (playListener != null) {
                    playListener.onPauseStateChanged(true);
                }
            }

            // The frame is drawn first, then playback pauses at the range end, then progress is
            // reported. With setPlayRange(3000, 2000), rangeEnd is 5000, and the first update at
            // or after 5000 pauses playback.
            public void onTimeUpdate(int time) {
                showFrame();
                if (rangeEnd >= 0 && time >= rangeEnd) {
                    pause();
                }
                if (playListener != null) {
                    playListener.onProgress(time);
                }
            }

            public void onAudioRefreshView(int audioStartTime, int audioEndTime, int audioPlayAtTime, int audioTotalTime, String title, float leftVolume, float rightVolume) {
                if (playListener != null) {
                    // The audio index is always 0, audioPlayAtTime is not passed on, the title
                    // goes in as the path argument and the left and right volumes go in as the two
                    // ratios.
                    playListener.onAudioRefreshView(0, audioStartTime, audioEndTime, audioTotalTime, title, leftVolume, rightVolume);
                }
            }
        });
    }

    private void showFrame() {
        Bitmap frame = slideView.getShownFrame();
        // Without a render listener, or while the SlideView has no frame, nothing is drawn.
        if (renderListener != null && frame != null) {
            renderListener.setImage(drawTitles(frame, slideView.getCurPlayTimeMs()));
            renderListener.requestRender();
        }
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    // the clips

    public void setInputOperator(InputOperator operator) {
        inputOperator = operator;
        rebuild();
    }

    public InputOperator getInputOperator() {
        return inputOperator;
    }

    /** The clips are handed to the player again, after they were added, removed, moved or edited. */
    public void rebuild() {
        // A new list is made on every call, so the SlideView holds its own order of the clips;
        // InputRes items are VideoImageRes and go in unchanged.
        List<VideoImageRes> list = new ArrayList<VideoImageRes>();
        if (inputOperator != null) {
            list.addAll(inputOperator.getResList());
        }
        slideView.setSrcList(list);
        prepared = true;
    }

    public void appendResource(InputRes res) {
        if (inputOperator == null) {
            inputOperator = new InputOperator();
        }
        inputOperator.append(res);
        rebuild();
    }

    public void removeResource(InputRes res) {
        // The list's remove matches by equals, and a rebuild happens only when a clip was actually
        // removed.
        if (inputOperator != null && inputOperator.getResList().remove(res)) {
            rebuild();
        }
    }

    /** A clip's settings changed: it is drawn again from them. */
    public void updateRes(InputRes res) {
        // The clip refreshes its own state before the player takes the clip list again.
        res.refresh();
        rebuild();
    }

    public void setPrepared(boolean prepared) {
        if (!prepared && inputOperator != null) {
            for (InputRes res : inputOperator.getResList()) {
                res.refresh();
            }
            rebuild();
        }
        this.prepared = prepared;
    }

    public boolean contains(InputRes res) {
        return inputOperator != null && inputOperator.getResList().contains(res);
    }

    public int indexOf(InputRes res) {
        return inputOperator != null ? inputOperator.indexOf(res) : -1;
    }

    /** Where a clip starts in the video, in ms; -1 for a clip that is not here. */
    public int getStartMs(InputRes res) {
        if (!contains(res)) {
            return -1;
        }
        // Counting starts after the intro. With an intro of 2000+500 and clips of 3000 with a 500
        // transition and no extra time, the second clip starts at 2500+3500 = 6000. contains
        // matches by equals, but the loop stops on the same object.
        int time = introMs();
        for (InputRes item : inputOperator.getResList()) {
            if (item == res) {
                break;
            }
            time += item.getDuration() + item.getExtraDuration() + item.getTransDuration();
        }
        return time;
    }

    /** The clip that plays at a time of the video. */
    public InputRes getResAt(int ms) {
        if (inputOperator == null || inputOperator.getResCount() == 0) {
            return null;
        }
        int time = introMs();
        for (InputRes item : inputOperator.getResList()) {
            // Returns the first clip whose end lies after ms. Times inside the intro give the
            // first clip, and times at or past the last end give the last clip. With the numbers
            // above, 1000 gives the first clip and 6000 gives the second, because 6000 < 9500.
            time += item.getDuration() + item.getExtraDuration() + item.getTransDuration();
            if (ms < time) {
                return item;
            }
        }
        return inputOperator.getRes(inputOperator.getResCount() - 1);
    }

    private int introMs() {
        // The intro counts only when the theme has a prefix, and then it is its duration plus its
        // transition.
        return theme != null && theme.hasPrefix ? theme.prefixDuration + theme.prefixTransDuration : 0;
    }

    public int getTotalTimeMs() {
        return slideView.getDuration();
    }

    // playing

    public void prepare() {
        if (!prepared) {
            rebuild();
        }
    }

    /** Plays from the current position, from the start (of the play range, if any) once played to its end; the callback runs once playing has started. */
    public void start() {
        if (!playEnabled) {
            return;
        }
        prepare();
        // Playback resumes where it is, unless it is at or past the range end, where it goes back
        // to rangeStart, or at or past the whole length, where it goes back to 0.
        if (rangeEnd >= 0 && getCurPlayMs() >= rangeEnd) {
            slideView.seekTo(rangeStart);
        } else if (getCurPlayMs() >= getTotalTimeMs()) {
            slideView.seekTo(0);
        }
        slideView.play();
        if (playListener != null) {
            playListener.onPauseStateChanged(false);
        }
        if (callback != null) {
            // The callback is posted rather than run here, so it runs after start has returned and
            // the play state has been reported.
            handler.post(callback);
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void pause() {
        slideView.pause();
        if (playListener != null) {
            playListener.onPauseStateChanged(true);
        }
    }

    public void resume() {
        start();
    }

    public void stop() {
        slideView.stopPlay();
        if (playListener != null) {
            playListener.onPauseStateChanged(true);
        }
    }

    /** Plays the whole video again from its start. */
    public void restart() {
        // The range is cleared first, so that start neither jumps back to rangeStart nor pauses
        // early.
        rangeStart = 0;
        rangeEnd = -1;
        slideView.seekTo(0);
        start();
    }

    public void refresh() {
        // The SlideView draws its current time again, then the frame goes to the render listener,
        // so a change shows even while playback is paused.
        slideView.showFrame(slideView.getCurPlayTimeMs());
        showFrame();
    }

    public void release() {
        // Pending callbacks are removed before the SlideView is released, so none of them runs on
        // a released player.
        handler.removeCallbacksAndMessages(null);
        slideView.release();
    }

    public void seekTo(int ms) {
        slideView.seekTo(ms);
        showFrame();
        if (playListener != null) {
            playListener.onProgress(slideView.getCurPlayTimeMs());
        }
    }

    /** Plays only the part from start for duration ms, e.g. one clip. */
    public void setPlayRange(int start, int duration) {
        rangeStart = start;
        // Only seeks and sets the limits; the pause at the end of the range happens in
        // onTimeUpdate.
        rangeEnd = start + duration;
        seekTo(rangeStart);
    }

    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
    }

    public boolean isPlaying() {
        return slideView.isPlaying();
    }

    public int getCurPlayMs() {
        return slideView.getCurPlayTimeMs();
    }

    public int getPosition() {
        return getCurPlayMs();
    }

    public int getCurPlayIndex() {
        return curIndex < 0 ? 0 : curIndex;
    }

    /** The size and turn of the only clip's video, which the view's shape follows. */
    public VideoInfo getVideoInfo() {
        // Only the first clip is read, and null comes back when it is missing or is not a video.
        InputRes res = inputOperator != null ? inputOperator.getRes(0) : null;
        if (res == null || res.resType != InputRes.TYPE_VIDEO) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(res.path);
            return new VideoInfo(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException, a RuntimeException, on null or non-numeric
     * metadata, so those fields become 0.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // sound

    /** Background music from start to end ms of its file; null takes it away. */
    public void setAudio(String path, int start, int end) {
        if (path == null) {
            slideView.removeAudio();
        } else {
            slideView.setAudio(path, start, end);
            // The stored volume is applied again, so the new track plays at the volume last set.
            slideView.setAudioVolume(audioVolume);
        }
    }

    public void setCycleAudio(boolean cycle) {
        slideView.setCycleAudio(cycle);
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    public float getVideoVolume() {
        return videoVolume;
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
        slideView.setAudioVolume(volume);
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    // look

    public void setSpecialEffectShowManager(SpecialEffectManager manager) {
        slideView.setSpecialEffectShowManager(manager);
    }

    /** The theme drawn with the clips (its intro, outro and overlays); null draws none. */
    public void setTheme(ThemeInfo theme) {
        if (theme != null) {
            // The theme is loaded before the intro and outro times are read from it here and
            // before the SlideView gets it.
            theme.load(context);
        }
        this.theme = theme;
        slideView.setTheme(theme);
    }

    public void clearFilter() {
        if (renderListener != null) {
            renderListener.setFilter(null);
        }
    }

    /**
     * The opening (type 0) or closing (type 1) title, drawn as the editor's text input draws a
     * text; null takes it away.
     */
    public void addTextOverlay(String text, int style, int type) {
        // type indexes the two-element array, so any value other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException; the frame is redrawn at once.
        titles[type] = text != null ? InstaTextView3.drawText(text) : null;
        refresh();
    }

    /** Where a title shows, its first and last ms: over the theme's intro (outro), else the first (last) clip. */
    private int[] titleSpan(int type) {
        int total = getTotalTimeMs();
        // The outro counts only when the theme has a postfix, and then it is its duration plus its
        // transition.
        int outro = theme != null && theme.hasPostfix ? theme.postfixDuration + theme.postfixTransDuration : 0;
        // getResAt(total) gives the last clip, because no clip ends after the total length.
        InputRes clip = getResAt(type == 0 ? 0 : total);
        if (type == 0) {
            // Without an intro, with three clips of 3000+500 and a total of 10500, the opening
            // title shows from 0 to 3499.
            return new int[]{0, (introMs() > 0 || clip == null ? introMs() : clip.getDuration() + clip.getExtraDuration() + clip.getTransDuration()) - 1};
        }
        // In the same case, the closing title shows from the last clip's start, 7000, to 10500.
        return new int[]{outro > 0 || clip == null ? total - outro : getStartMs(clip), total};
    }

    /** The frame with the titles of its time in its middle; the frame itself without one. */
    private Bitmap drawTitles(Bitmap frame, int time) {
        for (int type = 0; type < titles.length; type++) {
            int[] span = titles[type] != null ? titleSpan(type) : null;
            if (span != null && time >= span[0] && time <= span[1]) {
                // The frame is copied before drawing, so the SlideView's own bitmap stays
                // untouched. When both titles match, the second one is drawn on the copy that
                // already holds the first.
                frame = frame.copy(Bitmap.Config.ARGB_8888, true);
                // Centered: a 400-pixel-wide title on a 720-pixel frame is drawn at x = 160.
                new Canvas(frame).drawBitmap(titles[type], (frame.getWidth() - titles[type].getWidth()) / 2f, (frame.getHeight() - titles[type].getHeight()) / 2f, null);
            }
        }
        return frame;
    }

    /** A title as the export's overlay: its picture saved in dir, in the middle of a video width wide, over its span; null without one. */
    public VideoImage exportTitle(int type, String dir, int width) {
        if (titles[type] == null) {
            return null;
        }
        VideoImage image = new VideoImage();
        image.imageFileName = new File(dir, "title_" + type + ".png").getPath();
        BitmapUtil.save(image.imageFileName, titles[type]);
        // The title is sized for outputWidth. For an export 1080 wide with outputWidth and
        // outputHeight of 720, the scale is 1.5, so a 400 by 100 title becomes 600 by 150 at x =
        // 240 and y = (1080 - 150) / 2 = 465.
        float scale = width / (float) outputWidth;
        image.i_width = titles[type].getWidth() * scale;
        image.i_height = titles[type].getHeight() * scale;
        image.i_overlayX = (width - image.i_width) / 2;
        image.i_overlayY = (outputHeight * scale - image.i_height) / 2;
        int[] span = titleSpan(type);
        image.i_startMSec = span[0];
        image.i_endMSec = span[1];
        return image;
    }

    /* A clip's stickers: the view offers this, but no screen calls it; the editor's stickers live on the view's sticker layer. */
    public void removeSticker(InputRes res) {
    }

    /**
     * A filled template: its photos in order, sharing the template's duration, and its frames,
     * drawn with them at the template's size, are the player's and the export's; the player
     * shows the whole frame (fit 3), as the export has it.
     */
    public void setSlideBean(VideoSlideBean bean) {
        InputOperator operator = new InputOperator();
        for (String path : bean.picPath) {
            // The cast applies to getDuration before the division, so 12000 ms over 5 photos gives
            // 2400 each; Math.max keeps the divisor at least 1.
            operator.append(new InputRes(path, InputRes.TYPE_IMAGE, (int) bean.getDuration() / Math.max(1, bean.picPath.size())));
        }
        setInputOperator(operator);
        slideView.setSlideBean(bean);
        setOutputSize(bean.getVideoWidth(), bean.getVideoHeight());
        setFitState(3);
        // Hands the template's size and the new fit to the SlideView and the view, and redraws.
        applySettings();
    }

    /**
     * The blur and background settings are only stored here; they take effect at the next
     * applySettings, or at setBgColor with render set.
     */
    public void setBlurParams(boolean enabled, int size, int color) {
        blurEnabled = enabled;
        blurSize = size;
        bgColor = color;
    }

    public void setBgColor(int color, boolean render) {
        bgColor = color;
        if (render) {
            applySettings();
        }
    }

    public void setBackgroundColor(int color) {
        setBgColor(color, true);
    }

    public void setBlur(int size, boolean enabled) {
        blurSize = size;
        blurEnabled = enabled;
    }

    public void setFitState(int fitState) {
        this.fitState = fitState;
    }

    public void setLayoutSize(int width, int height) {
        if (playListener != null) {
            playListener.onVideoSizeChanged(width, height);
        }
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Hands the fit, background and size settings to the player, which draws the clips so, and to the view. */
    public void applySettings() {
        // The SlideView gets a blur size of 0 when blur is off, whatever size was stored.
        slideView.setClipFit(outputWidth, outputHeight, fitState, bgColor, blurEnabled ? blurSize : 0);
        if (renderListener != null) {
            renderListener.onScaleTypeChanged(fitState);
            renderListener.onBackgroundColorChanged(bgColor);
        }
        refresh();
    }

    /** The export's settings: the clips over the whole video (a previewed clip's range only limits playing) and the output size. */
    public void fillOutputParam(VideoConvertParam param) {
        param.mSrcLists = new ArrayList<VideoImageRes>();
        if (inputOperator != null) {
            param.mSrcLists.addAll(inputOperator.getResList());
        }
        // The export always covers 0 to the full length, whatever play range is set; without a
        // theme its name is null.
        param.cuted = false;
        param.startMiSec = 0;
        param.endMiSec = getTotalTimeMs();
        param.durationMSecs = param.endMiSec;
        param.outputWidth = outputWidth;
        param.outputHeight = outputHeight;
        param.fitState = fitState;
        param.bgColor = bgColor;
        param.blurSize = blurEnabled ? blurSize : 0;
        param.themeName = theme != null ? theme.name : null;
    }
}
