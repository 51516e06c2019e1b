/*
 * A MediaPlayer wrapper used in the order init, start, pause or resume, then release. While it
 * plays, a main-thread Handler runs a watcher every 100 ms that seeks back to the start once the
 * position reaches the cut-off. init always releases any earlier player first, and a failure
 * leaves no player, so every later call does nothing until an init succeeds.
 */
package camera.best.libfacestickercamera.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a piece of music between its start and end (ms), looping back to the start; with a
 * duration set, for at most that long from the start (the length of the video it goes with).
 */
public class MusicPlayer {
    private MediaPlayer player;
    private int startTime;
    private int endTime;
    private int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The watcher works out the cut-off on each pass: the end time, or start plus duration when a
     * duration is set and that comes first or no end is set. Example: start 2000, end 30000 and
     * duration 10000 give 12000.
     */
    private final Runnable endWatcher = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the loop once playback stops; start and resume
            // post it again.
            if (player == null || !player.isPlaying()) {
                return;
            }
            int stop = endTime;
            if (duration > 0 && (stop <= 0 || startTime + duration < stop)) {
                stop = startTime + duration;
            }
            // A cut-off of 0 or less means none, so the track plays to its natural end and repeats
            // only if init asked for looping.
            if (stop > 0 && player.getCurrentPosition() >= stop) {
                player.seekTo(startTime);
            }
            handler.postDelayed(this, 100);
        }
    };

    public void init(Context context, String path, boolean looping, int startTime, int endTime) {
        reset();
        this.startTime = startTime;
        this.endTime = endTime;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setLooping(looping);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    public void start() {
        if (player != null) {
            player.seekTo(startTime);
            player.start();
            handler.post(endWatcher);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void pause() {
        handler.removeCallbacks(endWatcher);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            handler.post(endWatcher);
        }
    }

    /** Stopped, the track is done with: a later resume plays nothing until init. */
    public void stop() {
        release();
    }

    public void reset() {
        release();
    }

    public void release() {
        handler.removeCallbacks(endWatcher);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
