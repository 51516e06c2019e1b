package org.ixvoro.slideshow.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the export's frame at a time: the source shown then (with the next one blended in over
 * its transition), then the sticker images and GIFs whose time range holds that time.
 */
class FrameRenderer {
    final int width;
    final int height;
    final int durationMs;

    private final Context context;
    private final VideoConvertParam param;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> stickers = new ArrayList<Bitmap>();
    private final List<Movie> gifs = new ArrayList<Movie>();
    private Bitmap gifFrame;

    FrameRenderer(Context context, VideoConvertParam param) throws ConvertService.ConvertFailure {
        this.context = context;
        this.param = param;
        width = param.outputWidth > 0 ? param.outputWidth : VideoParam.VIDEO_WIDTH;
        height = param.outputHeight > 0 ? param.outputHeight : VideoParam.VIDEO_HEIGHT;
        durationMs = param.durationMSecs;
        if (durationMs <= 0) {
            throw new ConvertService.ConvertFailure(ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY);
        }
        if (param.imags != null) {
            for (VideoImage image : param.imags) {
                stickers.add(decode(image.imageFileName));
            }
        }
        if (param.gifs != null) {
            for (VideoGif gif : param.gifs) {
                gifs.add(loadGif(gif));
            }
        }
    }

    static Bitmap decode(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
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

    void draw(Canvas canvas, int timeMs) {
        canvas.drawColor(Color.BLACK);
        paint.setAlpha(255);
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
        for (Bitmap bitmap : stickers) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
