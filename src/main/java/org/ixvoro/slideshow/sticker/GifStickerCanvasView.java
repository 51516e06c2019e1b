/*
 * Adds playback to the sticker canvas. For each GIF sticker it decodes the GIF once and caches the
 * Movie. On each setTime it redraws the frame for that time into the sticker's own bitmap, so the
 * base class draws the current frame as if it were a still picture. Other sticker types are left
 * as they are.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.util.AttributeSet;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.preview.PreviewItem;

/** The sticker canvas over a playing video: its GIF stickers show the frame of the play time. */
public class GifStickerCanvasView extends StickerCanvasView {
    /**
     * Keyed by the sticker object. A GIF that failed to decode is stored as null, so it is not
     * decoded again on every frame.
     */
    private final Map<GifStickerItem, Movie> movies = new HashMap<GifStickerItem, Movie>();

    public GifStickerCanvasView(Context context) {
        super(context);
    }

    public GifStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws each GIF sticker's frame at this time (ms), the GIF looping, into its picture. */
    public void setTime(int timeMs) {
        for (StickerBase s : getStickers()) {
            Movie movie = s instanceof GifStickerItem ? movie((GifStickerItem) s) : null;
            // A zero duration would make the modulo below divide by zero. An immutable bitmap
            // cannot be drawn into through a Canvas, so such a sticker keeps the picture it has.
            if (movie != null && movie.duration() > 0 && s.getBitmap().isMutable()) {
                // Cleared first so that transparent pixels of the new frame do not show the
                // previous frame through them.
                s.getBitmap().eraseColor(Color.TRANSPARENT);
                // Loops the GIF. For example, with a 1200 ms GIF, timeMs 3000 gives 3000 % 1200 =
                // 600, the middle of the third loop.
                movie.setTime(timeMs % movie.duration());
                movie.draw(new Canvas(s.getBitmap()), 0, 0);
            }
        }
        // postInvalidate rather than invalidate, so setTime may be called from a thread other than
        // the UI thread.
        postInvalidate();
    }

    private Movie movie(GifStickerItem item) {
        // containsKey rather than a null check on get, because a stored null means the decode
        // already failed.
        if (!movies.containsKey(item)) {
            Movie movie = null;
            try {
                InputStream in = item.getFileType() == 1 ? new FileInputStream(item.getFilePath()) : getContext().getAssets().open(item.getFilePath());
                movie = Movie.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // not a GIF that can be read: it keeps its first frame
            }
            // Stored even when null, so the failed attempt is remembered.
            movies.put(item, movie);
        }
        return movies.get(item);
    }

    /** Writes each sticker, as placed, to stickerDir at the layer width and tells the listener. */
    public List<PreviewItem> exportStickers(Context context, String bgPicDir, String stickerDir, int layerWidth, int layerHeight, int secondsPerLayer, SaveDoneListener callback) {
        return saveStickers(stickerDir, "sticker", layerWidth, callback);
    }
}
