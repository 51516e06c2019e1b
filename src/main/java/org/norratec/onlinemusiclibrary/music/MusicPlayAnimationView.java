/*
 * Image view that plays an animated resource through the Movie class and is measured to the
 * frameWidth and frameHeight read from a bitmap decode at construction. The one-argument
 * constructor loads a fixed raw resource and keeps autoPlay true with a 0.8 scale. The attribute
 * constructors load the resource named by the src attribute and read auto_play. With autoPlay set,
 * the animation loops through repeated invalidation. Otherwise time 0 is drawn until onClick
 * receives this view, which then plays one full cycle.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;

public class MusicPlayAnimationView extends ImageView implements View.OnClickListener, MusicLibraryComponent {
    private Movie movie;

    /**
     * True loops the animation without end; the attribute constructors set it from auto_play,
     * which defaults to false.
     */
    private boolean autoPlay = true;
    /**
     * Uptime at which the current cycle began; 0 means no cycle is running, and the next frame
     * starts one.
     */
    private long startTime = 0;
    private int frameHeight;
    private int frameWidth;
    private Bitmap staticFrame;

    /**
     * Applied to the canvas only on the autoPlay path.
     */
    float scaleX = 0.8f;
    float scaleY = 0.8f;

    /**
     * Set by a click and cleared once drawMovieFrame reports a finished cycle.
     */
    private boolean playRequested;

    public MusicPlayAnimationView(Context context) {
        super(context);
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.music_play_waveform);
            movie = Movie.decodeStream(inputStream);

            // If decoding fails, movie stays null and the view behaves as a plain ImageView in
            // both onDraw and onMeasure.
            if (null != movie) {
                //Movie不支持硬件加速，需改成软件加速
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null || bitmap.isRecycled()) {
                    Log.e("Test","music_play_waveform is not exist!!! ");
                } else {
                    frameWidth = bitmap.getWidth();
                    frameHeight = bitmap.getHeight();
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the frame for the time elapsed since startTime, wrapped by the duration. Returns true
     * once a full duration has passed and resets startTime so the next call starts over. A
     * duration of 0 is treated as 1000 ms; for example, 2300 ms into a 1000 ms movie draws time
     * 300 and returns true.
     */
    private boolean drawMovieFrame(Canvas canvas) {
        long now;

        now = SystemClock.uptimeMillis();

        if (startTime == 0) {   // first time
            startTime = now;
        }
        int dur = movie.duration();

        if (dur == 0) {
            dur = 1000;
        }

        int relTime = (int) ((now - startTime) % dur);
        movie.setTime(relTime);

        movie.draw(canvas, 0, 0);
        if ((now - startTime) >= dur) {
            startTime = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == getId()) {
            playRequested = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {  // Movie is null when init the resource
            // file is not a valid movie file
            super.onDraw(canvas);
        } else {
            if (autoPlay) {
                canvas.scale(scaleX, scaleY);
                drawMovieFrame(canvas);
                // Invalidating from onDraw requests the next frame at once, so the loop runs for
                // as long as the view keeps drawing.
                invalidate();
            } else {
                if (playRequested) {
                    // Playback continues while the cycle is unfinished; the invalidate after the
                    // last frame draws the idle state.
                    playRequested = !drawMovieFrame(canvas);
                    invalidate();

                } else {
                    movie.setTime(0);
                    movie.draw(canvas, 0, 0);
                    if (staticFrame != null) {
                        // Centres staticFrame within the frame size; with frameWidth 100 and a
                        // bitmap 60 wide, left is (100 - 60) / 2 = 20.
                        int left = (frameWidth - staticFrame.getWidth()) / 2;
                        int top = (frameHeight - staticFrame.getHeight()) / 2;
                        canvas.drawBitmap(staticFrame, left, top, null);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != movie) {
            // The measured size is replaced by the decoded frame size, whatever the measure specs
            // ask for.
            setMeasuredDimension(frameWidth, frameHeight);
        }
    }

    /**
     * Scans the raw attributes for one named src and returns its resource id, or 0 when none is
     * present.
     */
    private int findSrcResId(AttributeSet attrs) {
        String name = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            name = attrs.getAttributeName(i);

            if ("src".equals(name)) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public MusicPlayAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // style
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MusicPlayAnimationView);
        // get src resources id
        int resId = findSrcResId(attrs);

        // Without a src attribute, movie stays null and onDraw never reaches the movie path.
        if (0 != resId) {
            InputStream inputStream = getResources().openRawResource(resId);
            movie = Movie.decodeStream(inputStream);
            if (null != movie) {
                //Movie不支持硬件加速，需改成软件加速
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // auto_play is read only after a movie has decoded; if it is absent, the value is
                // false.
                autoPlay = arr.getBoolean(R.styleable.MusicPlayAnimationView_auto_play, false);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                frameWidth = bitmap.getWidth();
                frameHeight = bitmap.getHeight();
                bitmap.recycle();

                if (!autoPlay){
                }
            }
        }
    }
}
