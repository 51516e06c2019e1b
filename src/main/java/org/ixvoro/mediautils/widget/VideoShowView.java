/*
 * Plays one video file onto this view's texture and keeps playback inside a millisecond window.
 * setVideoPath drops any old player. prepare then builds a new MediaPlayer and prepares it
 * asynchronously, and start, pause, seekTo and isPlaying only act after its prepared callback. The
 * surface and the player can appear in either order, and whichever comes second attaches the
 * surface to the player. While playing, a watcher posted on the handler polls the position and
 * pauses at the end of the window; createConvertParam hands the same window to the export.
 */
package org.ixvoro.mediautils.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import org.ixvoro.slideshow.save.VideoConvertParam;

/**
 * The video preview of the video-to-audio screen: plays one file through the platform's
 * MediaPlayer on a TextureView, within a chosen range (startTime..endTime ms), and builds the
 * export's parameters for that range.
 */
public class VideoShowView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnVideoViewListener {
        void onLoadStart();

        void onPrepared();

        void onVideoStart();

        void onVideoStop();

        void onVideoStateChanged(boolean ended);
    }

    private String videoPath;
    private MediaPlayer player;
    private Surface surface;
    /**
     * Set only in the prepared callback and cleared by stopPlayback; the player calls are gated on
     * it because MediaPlayer rejects most calls before it is prepared.
     */
    private boolean prepared = false;
    private int startTime = 0;
    /**
     * Zero means unset: the prepared callback replaces zero, or any value beyond the file's
     * length, with the duration.
     */
    private int endTime = 0;
    private int duringTime = 0;
    private OnVideoViewListener listener;
    /**
     * Bound to the thread that builds the view, which for a view is normally the main thread, so
     * the watcher and its listener calls run there.
     */
    private final Handler handler = new Handler();

    /** Stops playback at the end of the range and goes back to its start. */
    private final Runnable rangeWatcher = new Runnable() {
        @Override
        public void run() {
            // The polling loop ends once playback stops for any reason; start posts it again.
            if (player == null || !prepared || !player.isPlaying()) {
                return;
            }
            // An endTime of zero or less sets no end, and the loop then runs until playback stops
            // by itself.
            if (endTime > 0 && player.getCurrentPosition() >= endTime) {
                pause();
                seekTo(startTime);
                if (listener != null) {
                    listener.onVideoStateChanged(true);
                }
            } else {
                // Polls every 100 ms, so playback can run up to about that long past endTime
                // before the pause.
                handler.postDelayed(this, 100);
            }
        }
    };

    public VideoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnVideoViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        // Keeps at most one player alive; prepare must be called afterwards to load the new path.
        stopPlayback();
        videoPath = path;
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    public void prepare() {
        if (videoPath == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(videoPath);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    duringTime = mp.getDuration();
                    // Example: a 90,000 ms file with endTime 0 or 120,000 gets endTime 90,000,
                    // while an endTime of 30,000 is kept.
                    if (endTime <= 0 || endTime > duringTime) {
                        endTime = duringTime;
                    }
                    // Seeking here makes the first frame shown, and the first start, begin at the
                    // window's start.
                    mp.seekTo(startTime);
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            // The watcher is posted rather than run, so its first check comes after start has
            // returned.
            handler.post(rangeWatcher);
            if (listener != null) {
                listener.onVideoStart();
            }
        }
    }

    public void pause() {
        // Only a playing player is paused, so onVideoStop fires only when playback actually stops.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            if (listener != null) {
                listener.onVideoStop();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int ms) {
        if (player != null && prepared) {
            player.seekTo(ms);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacks(rangeWatcher);
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there was no player, so every gate reads closed after this call.
        prepared = false;
    }

    public void release() {
        stopPlayback();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        listener = null;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getDuringTime() {
        return duringTime;
    }

    /**
     * Overwrites duringTime too, which createConvertParam compares against; the seek only happens
     * once the player is prepared.
     */
    public void setPlayRange(int startMs, int endMs, int durationMs) {
        startTime = startMs;
        endTime = endMs;
        duringTime = durationMs;
        seekTo(startMs);
    }

    /**
     * Makes the view a square of size pixels; before the view has layout params, the call does
     * nothing.
     */
    public void setContainerWidthAndHeight(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            setLayoutParams(params);
        }
    }

    /**
     * The audio export of the range: the whole file when the range covers it, else cut to it.
     */
    public VideoConvertParam createConvertParam(String outPath, String tmpPath) {
        VideoConvertParam param = new VideoConvertParam();
        param.inputFileName = videoPath;
        param.outputFileName = outPath;
        param.tmpDirPath = tmpPath;
        // Example: for a 60,000 ms duration, the window 0..60,000 is not cut, but 5,000..60,000 or
        // 0..45,000 is.
        param.cuted = startTime > 0 || endTime < duringTime;
        param.startMiSec = startTime;
        param.endMiSec = endTime;
        return param;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Detaches the player before the surface goes away, so the player no longer draws to it.
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
