package camera.best.libfacestickercamera.camera.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the background music of a recording between its start and end (ms).
 */
public class MusicPlayer {
    private MediaPlayer player;
    private int startTime;
    private int endTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endWatcher = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (endTime > 0 && player.getCurrentPosition() >= endTime) {
                player.seekTo(startTime);
            }
            handler.postDelayed(this, 100);
        }
    };

    public void prepare(Context context, String path, boolean looping, int startTime, int endTime) {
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

    public void stop() {
        handler.removeCallbacks(endWatcher);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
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
