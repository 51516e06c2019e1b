/*
 * Turns a list of slides with an optional theme and effects, or a filled template, into timed
 * frames. The setters for slides, theme and template each recompute totalDuration, which caps
 * curPlayTime. drawFrame composes one frame into a reused bitmap, and renderCurrent draws the
 * current time into one of two alternating buffers and hands it to the PlayFlowListener.
 * RenderTask advances curPlayTime from the clock on a worker thread, while playStarted and
 * loadPlayMode, changed from other threads, stop it between frames. Video clips share one
 * MediaMetadataRetriever per path until release.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calnovio.videoeditor.resouce.InputRes;

import org.ixvoro.slideshow.filter.effect.SpecialEffectFilter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.theme.ThemeImageItem;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.AppResources;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * The slideshow's timeline and renderer. The show is the theme's intro, then each slide for its
 * duration plus extra time followed by its transition into the next (the last slide has none),
 * then the theme's outro. A frame at a time is drawn with a Canvas: the slide with its motion, or
 * two slides through their transition, the theme's overlays and the effects of that time. Playing
 * runs a render thread that draws frames at the theme's rate and hands them to the listener.
 * The video editor's clips (InputRes) are drawn whole, turned and fitted on a background colour:
 * a video clip's frame at that point of its trimmed range, read through the platform's
 * MediaMetadataRetriever. A filled video-slide template draws each frame itself, with its photos,
 * and its duration is the show's.
 */
public class PlayFlow {

    public enum LoadPlayMode { PLAY_CONTINUOUSLY, PLAY_ONE_FRAME }

    public interface PlayFlowListener {
        void curProcessedFrameIndex(int index);

        void hideProcessDialog();

        void showProcessDialog();

        void onAudioRefreshView(int audioStartTime, int audioEndTime, int audioPlayAtTime, int audioTotalTime, String title, float leftVolume, float rightVolume);

        void onCurPlayUpdate(int index);

        void onPlayFinish();

        void onTimeUpdate(int time);

        void requestRender();

        void setFilterWithoutRecycle(GPUImageFilter filter);

        void setGpuBitmapWithoutRender(Bitmap bitmap);

        void showSticker(float curPlayTime);
    }

    final Context context;
    /**
     * Main-thread handler; playback starters are posted here, so they run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Object lock = new Object();
    /**
     * Holds the frame width and height used by renderCurrent and setFrameSize, and loads the
     * slides in reloadResources.
     */
    AppResources resLoader = new AppResources();
    List<VideoImageRes> imageResList;
    /**
     * The slide the next ImageLoadTask or ResourceWaitTask works on; it is set just before they
     * start.
     */
    VideoImageRes curItem;
    ThemeInfo themeInfo;
    PlayFlowListener listener;
    /**
     * Starts in single-frame mode, and stop returns to it.
     */
    LoadPlayMode loadPlayMode = LoadPlayMode.PLAY_ONE_FRAME;
    SpecialEffectManager effectManager;
    VideoSlideBean slideBean;
    /**
     * These flags and the position are volatile because the render thread reads them while other
     * threads change them.
     */
    volatile boolean isSaving;
    volatile boolean playStarted;
    volatile boolean renderRunning;
    /**
     * Current position in milliseconds; computeDuration and RenderTask keep it at or below
     * totalDuration.
     */
    volatile int curPlayTime;
    int introDuration;
    int introExtraTime;
    int outroDuration;
    int outroExtraTime;
    int totalDuration;
    /**
     * Starts at -1, so the first render always reports its slide index.
     */
    private int curIndex = -1;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * The buffer drawn last, published after drawing finishes.
     */
    volatile Bitmap frame;
    /**
     * Alternating render targets, chosen by buffer (0 or 1).
     */
    private final Bitmap[] buffers = new Bitmap[2];
    private int buffer;
    /**
     * Scratch bitmap that drawFrame composes into; it is reallocated only when the canvas size
     * changes.
     */
    private Bitmap compose;
    /**
     * Outgoing and incoming slides of a transition, drawn separately before the TransRes blends
     * them.
     */
    private Bitmap frameA;
    private Bitmap frameB;
    /**
     * Below 3, clips fill the frame; at 3 or above, the whole clip is shown.
     */
    private int fitState;
    private int bgColor = Color.BLACK;
    /**
     * 0 means no blurred backdrop; otherwise it is the downscale factor used for the blur.
     */
    private int blurSize;
    /**
     * One retriever per video path, reused across frames so each file is opened once; release
     * frees them.
     */
    private final Map<String, MediaMetadataRetriever> retrievers = new HashMap<String, MediaMetadataRetriever>();

    public PlayFlow(Context context) {
        this.context = context;
    }

    public void setListener(PlayFlowListener listener) {
        this.listener = listener;
    }

    public void setSrcList(List<VideoImageRes> list) {
        imageResList = list;
        computeDuration();
    }

    public void setTheme(ThemeInfo theme) {
        themeInfo = theme;
        computeDuration();
    }

    public void setSlideBean(VideoSlideBean bean) {
        slideBean = bean;
        computeDuration();
    }

    public void setSpecialEffectManager(SpecialEffectManager manager) {
        effectManager = manager;
    }

    /** Frames are drawn at this size; the slides are drawn again at the new size. */
    public void setFrameSize(int width, int height) {
        // Only a real size change drops the slides' bitmaps, so they are loaded again at the new
        // size; the same size keeps them.
        if (width != resLoader.width || height != resLoader.height) {
            resLoader.width = width;
            resLoader.height = height;
            if (imageResList != null) {
                for (VideoImageRes res : imageResList) {
                    res.setBitmap(null);
                }
            }
        }
    }

    /**
     * How the editor's clips fit the frame (as VideoImageShowView's fit states) and what is around
     * them: the colour, or with a blur size above 0 the clip itself filling the frame, blurred.
     */
    public void setFit(int fitState, int bgColor, int blurSize) {
        this.fitState = fitState;
        this.bgColor = bgColor;
        this.blurSize = blurSize;
    }

    /** Saving draws each frame on the caller's thread and waits for the slides it needs. */
    public void setSaving(boolean saving) {
        isSaving = saving;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    final void computeDuration() {
        boolean intro = themeInfo != null && themeInfo.hasPrefix;
        boolean outro = themeInfo != null && themeInfo.hasPostfix;
        introDuration = intro ? themeInfo.prefixDuration : 0;
        introExtraTime = intro ? themeInfo.prefixTransDuration : 0;
        outroDuration = outro ? themeInfo.postfixDuration : 0;
        outroExtraTime = outro ? themeInfo.postfixTransDuration : 0;
        // Example: intro 2000+500 and two slides of (3000 shown, 0 extra, 1000 transition) with no
        // outro give 2500+4000+4000-1000 = 9500 ms.
        int total = introDuration + introExtraTime;
        if (imageResList != null && imageResList.size() > 0) {
            for (VideoImageRes res : imageResList) {
                total += res.getDuration() + res.getExtraDuration() + res.getTransDuration();
            }
            // The last slide's transition has nothing to lead into, so it is subtracted.
            total -= imageResList.get(imageResList.size() - 1).getTransDuration();
        }
        // A template's own duration replaces the computed total entirely.
        totalDuration = slideBean != null ? (int) slideBean.getDuration() : total + outroDuration + outroExtraTime;
        // Keeps the position inside a show that has just become shorter.
        if (curPlayTime > totalDuration) {
            curPlayTime = totalDuration;
        }
    }

    /** The slide's start in the show, or -1 when it isn't in it. */
    public int getStartTime(VideoImageRes item) {
        // Walks the same sums as computeDuration; items are matched by identity, so an equal copy
        // gives -1.
        int time = introDuration + introExtraTime;
        if (imageResList != null) {
            for (VideoImageRes res : imageResList) {
                if (res == item) {
                    return time;
                }
                time += res.getDuration() + res.getExtraDuration() + res.getTransDuration();
            }
        }
        return -1;
    }

    /** The index of the slide shown at a time (a transition counts to the slide before it). */
    public int indexAt(int time) {
        if (imageResList == null || imageResList.isEmpty()) {
            return -1;
        }
        int t = introDuration + introExtraTime;
        // With the example above, slide 0 runs to 6500 and slide 1 to 10500: time 6000 gives 0 and
        // time 7000 gives 1.
        for (int i = 0; i < imageResList.size(); i++) {
            VideoImageRes res = imageResList.get(i);
            t += res.getDuration() + res.getExtraDuration() + res.getTransDuration();
            if (time < t) {
                return i;
            }
        }
        // Times past the last slide, such as the outro, map to the last slide.
        return imageResList.size() - 1;
    }

    /** The slide that is drawn at a time. */
    VideoImageRes findImageRes(VideoImageRes item) {
        // A given item is returned as is; only null is resolved from curPlayTime.
        if (item != null || imageResList == null || imageResList.isEmpty()) {
            return item;
        }
        return imageResList.get(Math.max(0, indexAt(curPlayTime)));
    }

    public VideoImageRes getItemAt(int time) {
        int index = indexAt(time);
        // Null when there are no slides.
        return index >= 0 ? imageResList.get(index) : null;
    }

    /** Draws the frame of a time onto a canvas. */
    public void drawFrame(Canvas canvas, int time) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // compose is reused between frames and recreated only for a new canvas size.
        if (compose == null || compose.getWidth() != w || compose.getHeight() != h) {
            compose = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas target = new Canvas(compose);
        // Black goes under everything, so uncovered areas and missing slides show black.
        target.drawColor(Color.BLACK);
        if (slideBean != null) {
            Bitmap slide = slideBean.getFrameBitmap(time, slideBean.picPath, false, context);
            if (slide != null) {
                target.drawBitmap(slide, null, new Rect(0, 0, w, h), paint);
                // The template's bitmap is stretched to the whole frame and recycled right after
                // drawing, so it must not be kept elsewhere.
                slide.recycle();
            }
        } else if (imageResList != null && !imageResList.isEmpty()) {
            // the theme as the frame starts: the screen may clear it meanwhile
            ThemeInfo theme = themeInfo;
            // With no theme the slides start at time 0.
            int intro = theme != null ? introDuration + introExtraTime : 0;
            int outroStart = totalDuration - outroDuration - outroExtraTime;
            if (time < intro) {
                drawThemeImages(target, theme.prefixImages, time, introDuration);
                // Over introExtraTime the first slide fades in at its first frame; for example,
                // introDuration 2000, extra time 500 and time 2250 draw it at alpha 0.5 (127).
                if (time >= introDuration && introExtraTime > 0) {
                    drawFading(target, imageResList.get(0), (time - introDuration) / (float) introExtraTime, 0f);
                }
            } else if (time >= outroStart && theme != null && outroDuration + outroExtraTime > 0) {
                drawSlide(target, imageResList.get(imageResList.size() - 1), 1f);
                // Example: outroExtraTime 1000 and 400 ms into the outro give p 0.4, alpha 102.
                float p = outroExtraTime > 0 ? Math.min(1f, (time - outroStart) / (float) outroExtraTime) : 1f;
                int alpha = paint.getAlpha();
                paint.setAlpha((int) (255 * p));
                // The picture index uses the time after the fade, which is negative during the
                // fade and clamps to the first picture.
                drawThemeImages(target, theme.postfixImages, time - outroStart - outroExtraTime, outroDuration);
                // paint is shared by all drawing, so its alpha is restored.
                paint.setAlpha(alpha);
            } else {
                // Slide times are counted from the end of the intro.
                drawSlides(target, time - intro, w, h);
            }
            // Overlays go on top of every frame of a slide show, intro and outro included.
            if (theme != null && theme.overlayImages != null) {
                for (ThemeImageItem item : theme.overlayImages) {
                    if (item.bitmap != null && !item.bitmap.isRecycled()) {
                        target.drawBitmap(item.bitmap, null, new Rect(0, 0, w, h), paint);
                    }
                }
            }
        }
        // Effects apply in every mode, templates included, and draw onto compose itself.
        drawEffects(context, effectManager, target, compose, time, totalDuration);
        // Copied once onto the caller's canvas at the end.
        canvas.drawBitmap(compose, 0, 0, null);
    }

    /** Draws onto a frame the effects whose range holds a time of a total, each from its start. */
    public static void drawEffects(Context context, SpecialEffectManager effects, Canvas target, Bitmap frame, int time, int total) {
        if (effects != null && total > 0) {
            // Example: total 10000 and an effect spanning 0.2..0.5; time 3000 gives ratio 0.3,
            // which is inside, and the filter draws at 1000 ms into the effect.
            float ratio = time / (float) total;
            for (int i = 0; i < effects.getEffectCount(); i++) {
                SpecialEffectRes effect = effects.getEffect(i);
                if (ratio >= effect.getStartRatio() && ratio <= effect.getEndRatio()) {
                    if (effect.getFilter() == null) {
                        // The filter is created on first use and kept on the effect for later
                        // frames.
                        effect.setFilter(new SpecialEffectFilter(context, effect));
                    }
                    effect.getFilter().draw(target, frame, time - (int) (effect.getStartRatio() * total));
                }
            }
        }
    }

    private void drawSlides(Canvas canvas, int time, int w, int h) {
        int t = 0;
        for (int i = 0; i < imageResList.size(); i++) {
            VideoImageRes res = imageResList.get(i);
            // Each slide takes its shown time, then its transition; the last slide is drawn for
            // any time beyond.
            int show = res.getDuration() + res.getExtraDuration();
            if (time < t + show || i == imageResList.size() - 1) {
                // A shown time of 0 gives progress 1 and avoids a division by zero.
                drawSlide(canvas, res, show > 0 ? Math.min(1f, (time - t) / (float) show) : 1f);
                return;
            }
            t += show;
            int trans = res.getTransDuration();
            // Example: slides shown 3000 ms with a 1000 ms transition; time 3500 blends slide 0 at
            // its end with slide 1 at its start, at progress 0.5.
            if (time < t + trans) {
                // i+1 exists here because the last slide has already returned above.
                VideoImageRes next = imageResList.get(i + 1);
                // Both scratch bitmaps are created together, so checking frameA covers frameB.
                if (frameA == null || frameA.getWidth() != w || frameA.getHeight() != h) {
                    frameA = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    frameB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                drawSlide(new Canvas(frameA), res, 1f);
                drawSlide(new Canvas(frameB), next, 0f);
                res.getTransRes().draw(canvas, frameA, frameB, (time - t) / (float) trans, paint);
                return;
            }
            t += trans;
        }
    }

    private void drawFading(Canvas canvas, VideoImageRes res, float alpha, float progress) {
        int old = paint.getAlpha();
        // alpha is in 0..1 and becomes the paint's 0..255 alpha for this one draw.
        paint.setAlpha((int) (255 * alpha));
        drawSlide(canvas, res, progress);
        paint.setAlpha(old);
    }

    // Theme pictures split the span evenly, each filling the frame.
    private void drawThemeImages(Canvas canvas, List<ThemeImageItem> items, int time, int span) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Example: 4 pictures over a span of 2000 and time 1200 give index 2; results are clamped
        // to the list, and a span of 0 shows the first picture.
        int index = span > 0 ? Math.max(0, Math.min(items.size() - 1, time * items.size() / span)) : 0;
        Bitmap bitmap = items.get(index).bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
    }

    /** Draws a slide at progress 0..1 of its time: its drawn bitmap moved by its motion. */
    void drawSlide(Canvas canvas, VideoImageRes res, float progress) {
        if (res instanceof InputRes) {
            drawClip(canvas, (InputRes) res, progress);
            return;
        }
        Bitmap bitmap = bitmapOf(res);
        // On the main thread an unloaded slide gives null, and nothing is drawn.
        if (bitmap == null) {
            return;
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // motion holds a scale, then x and y offsets as fractions of the frame.
        float[] motion = res.getMotion(progress);
        Matrix matrix = new Matrix();
        // The bitmap is first stretched to the frame, ignoring its aspect ratio.
        matrix.setScale(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        // A zoom above 1 scales about the top-left corner; otherwise the scale is about the
        // centre.
        matrix.postScale(motion[0], motion[0], motion[0] > 1f ? 0 : w / 2f, motion[0] > 1f ? 0 : h / 2f);
        matrix.postTranslate(motion[1] * w, motion[2] * h);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * An editor clip at progress 0..1 of its time: its picture flipped, turned by its rotation and
     * scaled to fill the frame (fit states below 3) or to show whole on the background, then
     * moved by its motion.
     */
    private void drawClip(Canvas canvas, InputRes clip, float progress) {
        // The background takes the paint's current alpha, so a fading clip fades its background
        // too; for example, alpha 128 and 0xFF336699 give 0x80336699.
        canvas.drawColor(paint.getAlpha() << 24 | bgColor & 0xffffff);
        Bitmap bitmap = clip.resType == InputRes.TYPE_VIDEO ? videoFrame(clip, progress) : bitmapOf(clip);
        if (bitmap == null) {
            return;
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // A rotation of 90 or 270 swaps the bitmap's sides for fitting.
        boolean turned = clip.rotation % 180 != 0;
        // Example: a 1920x1080 frame into 1080x1920, not turned, gives fitW 0.5625 and fitH 1.778;
        // fill uses 1.778 and the whole-clip view uses 0.5625.
        float fitW = w / (float) (turned ? bitmap.getHeight() : bitmap.getWidth());
        float fitH = h / (float) (turned ? bitmap.getWidth() : bitmap.getHeight());
        float[] motion = clip.getMotion(progress);
        // The blurred backdrop is drawn only when the whole clip is shown.
        if (fitState >= 3 && blurSize > 0) {
            // drawn blurSize times smaller, then stretched back with filtering
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / blurSize), Math.max(1, bitmap.getHeight() / blurSize), true);
            // Scales the small copy so it covers the frame like the original would at fill scale;
            // the backdrop ignores motion.
            float fill = Math.max(fitW, fitH) * bitmap.getWidth() / small.getWidth();
            canvas.drawBitmap(small, place(small, clip, fill, new float[]{1f, 0f, 0f}, w, h), paint);
        }
        canvas.drawBitmap(bitmap, place(bitmap, clip, fitState < 3 ? Math.max(fitW, fitH) : Math.min(fitW, fitH), motion, w, h), paint);
    }

    private static Matrix place(Bitmap bitmap, InputRes clip, float scale, float[] motion, int w, int h) {
        Matrix matrix = new Matrix();
        // The picture is centred on the origin first, so flips and rotation turn about its centre.
        // It is then scaled by fit times motion zoom and moved to the frame centre plus the motion
        // offset.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(clip.flipHorizontal ? -1 : 1, clip.flipVertical ? -1 : 1);
        matrix.postRotate(clip.rotation);
        matrix.postScale(scale * motion[0], scale * motion[0]);
        matrix.postTranslate(w / 2f + motion[1] * w, h / 2f + motion[2] * h);
        return matrix;
    }

    /** The video's frame at progress 0..1 of the clip's trimmed range, with the clip's filter. */
    private synchronized Bitmap videoFrame(InputRes clip, float progress) {
        MediaMetadataRetriever retriever = retrievers.get(clip.path);
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(clip.path);
                retrievers.put(clip.path, retriever);
            }
            // Example: a trimmed range of 2000..6000 ms at progress 0.25 gives 3000 ms, passed in
            // microseconds (3000000).
            long ms = clip.startTime + Math.round(progress * (clip.endTime - clip.startTime));
            // OPTION_CLOSEST asks for the nearest frame, not only a keyframe.
            Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            return frame != null && clip.getFilter() != null ? clip.getFilter().apply(frame) : frame;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Lets the videos' readers go. */
    public synchronized void release() {
        for (MediaMetadataRetriever retriever : retrievers.values()) {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
        // The map is emptied, so later frames open new retrievers.
        retrievers.clear();
    }

    private Bitmap bitmapOf(VideoImageRes res) {
        if (!res.isBitmapLoaded()) {
            // Off the main thread, or while saving, ResourceWaitTask is run in place to get the
            // slide; on the main thread a missing bitmap gives null, so the UI never blocks.
            if (isSaving || Looper.myLooper() != Looper.getMainLooper()) {
                curItem = res;
                new ResourceWaitTask(this).run();
            } else {
                return null;
            }
        }
        return res.isBitmapLoaded() ? res.getBitmap() : null;
    }

    /** Loads every slide; then playback continues when play is set. */
    void reloadResources(boolean play, boolean resetPosition) {
        if (resetPosition) {
            // The position resets before the empty check, so it resets even with no slides.
            curPlayTime = 0;
        }
        if (imageResList == null || imageResList.isEmpty()) {
            return;
        }
        // The list captured now is the one loaded, even if setSrcList replaces it meanwhile.
        final List<VideoImageRes> list = imageResList;
        final ProcessProgressListener done = new ProcessProgressListener(this, play);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // done is told of the start and the completion from the loader thread.
                done.onProcessStart();
                for (VideoImageRes res : list) {
                    resLoader.load(context, res);
                }
                if (themeInfo != null) {
                    // The theme is loaded after all the slides.
                    themeInfo.load(context);
                }
                done.onProcessComplete(null, null);
            }
        }).start();
    }

    /** Loads the slide of the current time, then starts the render. */
    void startRequest() {
        // curItem is set before the loader thread starts, so it is in place for the ImageLoadTask.
        curItem = getItemAt(curPlayTime);
        if (curItem != null) {
            new Thread(new ImageLoadTask(this, false)).start();
        }
        // false leaves loadPlayMode as it is.
        startPlay(false);
    }

    /** Loads a slide ahead (the one the intro leads into) and starts the render after a delay. */
    void requestPreview(int delay, VideoImageRes res) {
        curItem = res;
        new Thread(new ImageLoadTask(this, false)).start();
        // The render starts after delay milliseconds, whether or not the load has finished.
        handler.postDelayed(new PlaybackStarter(this), delay);
    }

    void startPlay(boolean oneFrame) {
        if (oneFrame) {
            loadPlayMode = LoadPlayMode.PLAY_ONE_FRAME;
        }
        handler.post(new PlaybackStarter(this));
    }

    void stop() {
        // The render loop checks these between frames, so it ends after the frame in progress.
        playStarted = false;
        loadPlayMode = LoadPlayMode.PLAY_ONE_FRAME;
    }

    /** Draws the frame of the current time and hands it on. */
    void renderCurrent() {
        // setFrameSize must have set a positive size first, because Bitmap.createBitmap rejects a
        // width or height of 0.
        int w = resLoader.width;
        int h = resLoader.height;
        // Two buffers, so that the one on screen is not drawn over.
        buffer = 1 - buffer;
        if (buffers[buffer] == null || buffers[buffer].getWidth() != w || buffers[buffer].getHeight() != h) {
            buffers[buffer] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Bitmap target = buffers[buffer];
        drawFrame(new Canvas(target), curPlayTime);
        // Published only after drawing is complete.
        frame = target;
        if (listener != null) {
            listener.setGpuBitmapWithoutRender(target);
            listener.showSticker(curPlayTime);
            listener.requestRender();
            // onCurPlayUpdate fires only when the slide index changes.
            int index = indexAt(curPlayTime);
            if (index != curIndex) {
                curIndex = index;
                listener.onCurPlayUpdate(index);
            }
        }
    }

    /** Renders frames at the theme's rate from the current time while playing continuously. */
    class RenderTask implements Runnable {
        @Override
        public void run() {
            try {
                // Falls back to 25 fps when the theme gives none; at 25 fps each frame sleeps 40
                // ms.
                int fps = themeInfo != null && themeInfo.fps > 0 ? themeInfo.fps : 25;
                long startClock = SystemClock.uptimeMillis();
                int startTime = curPlayTime;
                // A render started for one frame draws only that one: a play asked for meanwhile
                // starts its own render (its starter retries), from the time it plays from.
                boolean continuous = loadPlayMode == LoadPlayMode.PLAY_CONTINUOUSLY && playStarted;
                do {
                    renderCurrent();
                    if (listener != null) {
                        listener.onTimeUpdate(curPlayTime);
                    }
                    if (!continuous || loadPlayMode != LoadPlayMode.PLAY_CONTINUOUSLY || !playStarted) {
                        break;
                    }
                    // The frame at totalDuration is drawn before the finish is reported.
                    if (curPlayTime >= totalDuration) {
                        playStarted = false;
                        if (listener != null) {
                            listener.onPlayFinish();
                        }
                        break;
                    }
                    SystemClock.sleep(1000 / fps);
                    if (loadPlayMode != LoadPlayMode.PLAY_CONTINUOUSLY || !playStarted) {
                        break;
                    }
                    // The time comes from the clock since the start, not from counting frames, so
                    // slow frames skip ahead instead of slowing the show; for example, a start of
                    // 1000 plus 520 ms elapsed gives 1520.
                    curPlayTime = Math.min(totalDuration, startTime + (int) (SystemClock.uptimeMillis() - startClock));
                } while (true);
            } finally {
                // renderRunning is cleared even if drawing throws, so a new render can start.
                renderRunning = false;
            }
        }
    }
}
