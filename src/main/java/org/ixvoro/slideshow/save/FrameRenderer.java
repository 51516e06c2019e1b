package org.ixvoro.slideshow.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calnovio.videoeditor.resouce.InputRes;
import com.calnovio.videoeffect.widget.VideoShowView2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.theme.ThemeManager;
import org.ixvoro.slideshow.utils.BitmapProcessor;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.sys.filter.gpu.GPUFilterType;

/**
 * Draws the export's frame at a time: the slideshow's frame as the player draws it (the sources
 * with their durations, motion and transitions, the theme named in the param, the special
 * effects; a video clip's frames from its trimmed range), then the sticker images and GIFs whose
 * time range holds that time. The effects screen's clip (procMode 3) is drawn at its own shape
 * (VideoParam's size) and then set in that screen's frame, as its preview draws it: fitted on the
 * background colour or blur, through the filter, under the PIP frame. A filled video-slide
 * template (the param's slideBean) draws the slideshow's frames itself.
 */
class FrameRenderer implements MovieWriter.Frames {
    final int width;
    final int height;
    final int durationMs;

    private final Context context;
    private final VideoConvertParam param;
    private final PlayFlow flow;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> stickers = new ArrayList<Bitmap>();
    private final List<Movie> gifs = new ArrayList<Movie>();
    private Bitmap gifFrame;
    private Bitmap clipFrame;
    private Bitmap pip;

    FrameRenderer(Context context, VideoConvertParam param) throws ConvertService.ConvertFailure {
        this.context = context;
        this.param = param;
        width = param.outputWidth > 0 ? param.outputWidth : VideoParam.VIDEO_WIDTH;
        height = param.outputHeight > 0 ? param.outputHeight : VideoParam.VIDEO_HEIGHT;
        List<VideoImageRes> sources = param.mSrcLists;
        if (sources == null || sources.isEmpty()) {
            throw new ConvertService.ConvertFailure(ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY);
        }
        for (VideoImageRes res : sources) {
            String path = res instanceof InputRes ? ((InputRes) res).path : res.getMediaItem() != null ? res.getMediaItem().getPath() : null;
            if (path == null || !new File(path).exists()) {
                throw new ConvertService.ConvertFailure(ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY);
            }
        }
        flow = new PlayFlow(context);
        flow.setSaving(true);
        if (param.procMode == 3) {
            float scale = Math.max(width / (float) VideoParam.VIDEO_WIDTH, height / (float) VideoParam.VIDEO_HEIGHT);
            clipFrame = Bitmap.createBitmap(Math.max(1, Math.round(VideoParam.VIDEO_WIDTH * scale)),
                    Math.max(1, Math.round(VideoParam.VIDEO_HEIGHT * scale)), Bitmap.Config.ARGB_8888);
            flow.setFrameSize(clipFrame.getWidth(), clipFrame.getHeight());
            flow.setFit(2, param.bgColor, 0);
            pip = param.pipPath != null ? BitmapProcessor.decode(param.pipPath, null) : null;
        } else {
            flow.setFrameSize(width, height);
            flow.setFit(param.fitState, param.bgColor, param.blurSize);
        }
        if (param.themeName != null) {
            ThemeManager themes = new ThemeManager(context);
            for (int i = 0; i < themes.getCount(); i++) {
                ThemeInfo theme = themes.getTheme(i);
                if (param.themeName.equals(theme.name)) {
                    theme.load(context);
                    flow.setTheme(theme);
                }
            }
        }
        flow.setSrcList(sources);
        flow.setSlideBean(param.slideBean);
        if (param.specialEffectLists != null) {
            SpecialEffectManager effects = new SpecialEffectManager();
            for (SpecialEffectRes effect : param.specialEffectLists) {
                effects.addEffect(effect);
            }
            flow.setSpecialEffectManager(effects);
        }
        durationMs = param.durationMSecs > 0 ? param.durationMSecs : flow.getTotalDuration();
        if (param.imags != null) {
            for (VideoImage image : param.imags) {
                stickers.add(BitmapProcessor.decode(image.imageFileName, null));
            }
        }
        if (param.gifs != null) {
            for (VideoGif gif : param.gifs) {
                gifs.add(loadGif(gif));
            }
        }
    }

    private Movie loadGif(VideoGif gif) {
        try {
            if (gif.fileType == 1) {
                return Movie.decodeFile(gif.imageFileName);
            }
            InputStream in = context.getAssets().open(gif.imageFileName);
            try {
                return Movie.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void draw(Canvas canvas, int timeMs) {
        if (clipFrame != null) {
            flow.drawFrame(new Canvas(clipFrame), timeMs);
            VideoShowView2.drawFrame(context, canvas, clipFrame, param.fitState, param.bgColor, param.blurSize,
                    GPUFilterType.values()[param.filterType], pip);
        } else {
            flow.drawFrame(canvas, timeMs);
        }
        for (int i = 0; i < stickers.size(); i++) {
            VideoImage image = param.imags.get(i);
            Bitmap bitmap = stickers.get(i);
            if (bitmap != null && timeMs >= image.i_startMSec && timeMs <= image.i_endMSec) {
                canvas.drawBitmap(bitmap, null, new RectF(image.i_overlayX, image.i_overlayY,
                        image.i_overlayX + image.i_width, image.i_overlayY + image.i_height), paint);
            }
        }
        for (int i = 0; i < gifs.size(); i++) {
            VideoGif gif = param.gifs.get(i);
            Movie movie = gifs.get(i);
            if (movie != null && movie.width() > 0 && gif.coord != null && timeMs >= gif.i_startMSec && timeMs <= gif.i_endMSec) {
                drawGif(canvas, movie, gif.coord, (int) (timeMs - gif.i_startMSec));
            }
        }
    }

    /** Draws the GIF's frame at a time onto the quad its GL corner coordinates give. */
    private void drawGif(Canvas canvas, Movie movie, float[] coord, int timeMs) {
        int w = movie.width();
        int h = movie.height();
        if (gifFrame == null || gifFrame.getWidth() != w || gifFrame.getHeight() != h) {
            gifFrame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        gifFrame.eraseColor(Color.TRANSPARENT);
        movie.setTime(movie.duration() > 0 ? timeMs % movie.duration() : 0);
        movie.draw(new Canvas(gifFrame), 0, 0);
        float[] dst = new float[8];
        for (int i = 0; i < 8; i += 2) {
            dst[i] = (coord[i] + 1) / 2 * width;
            dst[i + 1] = (1 - coord[i + 1]) / 2 * height;
        }
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{0, h, w, h, 0, 0, w, 0}, 0, dst, 0, 4);
        canvas.drawBitmap(gifFrame, matrix, paint);
    }

    void release() {
        flow.release();
        for (Bitmap bitmap : stickers) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
