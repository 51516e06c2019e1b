/*
 * Runs one conversion per service instance. onStartCommand puts the service in the foreground and
 * starts a single worker thread, which calls convert and ends with stopSelf. Stopping goes the
 * other way: onDestroy sets stopped, so the worker's next progress call throws. The run then ends,
 * deletes its output and sends no state of its own. Work code reports through progress, which
 * broadcasts DOING only when the whole-number step changes.
 */
package org.ixvoro.slideshow.save;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

/**
 * Makes the file that a VideoConvertParam ("param" extra) describes, on a thread of its own, and
 * tells ShareActivity how it goes: broadcasts on ACTION_INTENT_RECEIVER with "state" and "step"
 * (0..100). procMode 1 and 2 cut the audio of inputFileName to WAV or MP3; the other modes make
 * an mp4 from the sources through the platform's MediaCodec and MediaMuxer. A failed run removes
 * its partial output. SERVER_FINISH is sent when the service ends.
 */
public class ConvertService extends Service {
    /** The service's class name: ShareActivity also looks for a running service by this name. */
    public static final String ACTION_INTENT_RECEIVER = "org.ixvoro.slideshow.save.ConvertService";

    /**
     * Values of the "state" extra. DOING carries a step from 0 to 99, FINISHED carries 100, and
     * the stop states carry 0.
     */
    public static final int INTENT_RECEIVER_STATE_DOING = 1;
    public static final int INTENT_RECEIVER_STATE_FINISHED = 2;
    public static final int INTENT_RECEIVER_STATE_STOPED = 3;
    public static final int INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY = 4;
    public static final int INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY = 5;
    public static final int INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC = 6;
    public static final int INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC = 7;
    public static final int INTENT_RECEIVER_STATE_SERVER_FINISH = 8;

    /**
     * Id of the ongoing foreground notification.
     */
    private static final int NOTIFICATION_ID = 2007;

    /**
     * Set once per service instance. A later start while it exists starts no second thread, and
     * that start's param is never read.
     */
    private Thread worker;
    /**
     * volatile, because onDestroy sets it on the main thread while the worker thread reads it.
     */
    volatile boolean stopped;
    /**
     * Starts at -1 so that the first progress call always broadcasts.
     */
    private int lastStep = -1;

    /** Ends a run with one of the stop states. */
    static class ConvertFailure extends Exception {
        /**
         * One of the stop state values, sent as the "state" extra.
         */
        final int state;

        ConvertFailure(int state) {
            this.state = state;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start, before the worker check. The notification uses the "save"
        // channel.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, "save")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build());
        if (worker == null) {
            // A null intent gives a null param, which convert ends with STOPED.
            final VideoConvertParam param = intent == null ? null : (VideoConvertParam) intent.getParcelableExtra("param");
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    convert(param);
                }
            }, "ConvertService");
            worker.start();
        }
        // The system does not restart the service after it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Set before the broadcast so the worker stops at its next progress call and sends nothing
        // more.
        stopped = true;
        stopForeground(true);
        sendState(INTENT_RECEIVER_STATE_SERVER_FINISH, 0);
        super.onDestroy();
    }

    final void convert(VideoConvertParam param) {
        try {
            // A missing param or output path ends the run with STOPED.
            if (param == null || param.outputFileName == null) {
                throw new ConvertFailure(INTENT_RECEIVER_STATE_STOPED);
            }
            // Creates any missing folders above the output file.
            File dir = new File(param.outputFileName).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // procMode 1 and 2 go to cutAudio. Every other value goes to a MovieWriter given this
            // service and the param.
            if (param.procMode == 1 || param.procMode == 2) {
                cutAudio(param);
            } else {
                new MovieWriter(this, param).write();
            }
            // A stop that comes after the work ends but before this check means no FINISHED is
            // sent.
            if (!stopped) {
                sendState(INTENT_RECEIVER_STATE_FINISHED, 100);
            }
        } catch (Throwable t) {
            // Any failure removes the output file, whether it is a ConvertFailure or any other
            // Throwable. The state sent is the failure's own state, or STOPED for anything else.
            if (param != null && param.outputFileName != null) {
                new File(param.outputFileName).delete();
            }
            if (!stopped) {
                sendState(t instanceof ConvertFailure ? ((ConvertFailure) t).state : INTENT_RECEIVER_STATE_STOPED, 0);
            }
        }
        // Reached on success and failure alike, so the service always stops itself, and onDestroy
        // then broadcasts SERVER_FINISH.
        stopSelf();
    }

    /**
     * Writes startMiSec..endMiSec of the input's audio (all of it when not cuted), counted in
     * whole sample frames of the decoded PCM.
     */
    private void cutAudio(VideoConvertParam param) throws Exception {
        PcmReader reader = new PcmReader(param.inputFileName);
        AudioFileWriter writer = null;
        try {
            byte[] chunk = reader.next();
            // An input that yields no PCM at all ends with AUDIO_DESTROY.
            if (chunk == null) {
                throw new ConvertFailure(INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY);
            }
            // Made only once a chunk has arrived, taking the rate and channel count from the
            // reader.
            writer = new AudioFileWriter(param.outputFileName, param.isSaveAsMp3, reader.sampleRate, reader.channels);
            // reader.bytesAt turns the cut points into byte offsets in the PCM. When not cuted,
            // end is unbounded and total covers the longer of the duration and endMiSec.
            long start = param.cuted ? reader.bytesAt(param.startMiSec) : 0;
            long end = param.cuted ? reader.bytesAt(param.endMiSec) : Long.MAX_VALUE;
            long total = param.cuted ? end - start : reader.bytesAt(Math.max(reader.durationMs, param.endMiSec));
            long pos = 0;
            while (chunk != null && pos < end) {
                // from and to are offsets inside this chunk where the kept range begins and ends.
                // For start 10000 and 4096-byte chunks, the first two chunks are skipped. The
                // third chunk, at pos 8192, gives from 1808 and to 4096, so 2288 bytes are
                // written.
                long from = Math.max(start - pos, 0);
                long to = Math.min(chunk.length, end - pos);
                if (to > from) {
                    writer.write(chunk, (int) from, (int) (to - from));
                }
                pos += chunk.length;
                // Before the start the value is negative, and progress raises it to 0. A total of
                // 0 sends 0.
                progress(total > 0 ? (pos - start) * 100 / total : 0);
                chunk = reader.next();
            }
        } finally {
            // Runs on failure too, so the writer's close still writes the header or flushes the
            // encoder.
            reader.release();
            if (writer != null) {
                writer.close();
            }
        }
    }

    /** Sends DOING when the step changes, and ends the run once the service is stopped. */
    final void progress(long step) throws ConvertFailure {
        // Throwing here is how a stop ends a running cut or movie.
        if (stopped) {
            throw new ConvertFailure(INTENT_RECEIVER_STATE_STOPED);
        }
        // Clamped to 0..99, so 100 is sent only with FINISHED.
        int s = (int) Math.max(0, Math.min(99, step));
        if (s != lastStep) {
            lastStep = s;
            sendState(INTENT_RECEIVER_STATE_DOING, s);
        }
    }

    private void sendState(int state, int step) {
        Intent intent = new Intent(ACTION_INTENT_RECEIVER);
        intent.putExtra("state", state);
        intent.putExtra("step", step);
        sendBroadcast(intent);
    }
}
