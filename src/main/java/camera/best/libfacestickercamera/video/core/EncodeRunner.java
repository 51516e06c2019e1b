/*
 * Callers build a VideoEncoder and an optional AudioEncoder, which register with the runner, then
 * call start. run writes the whole video track first, then the audio up to the video's last sample
 * time. Only after muxer.stop succeeds does it tell the listener, on the runner's own thread. A
 * failure deletes the output file, and both extractors are released in every case, so a pair of
 * encoders serves only one run.
 */
package camera.best.libfacestickercamera.video.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import camera.best.libfacestickercamera.util.MediaFileUtil;

/**
 * Writes a new video from a VideoEncoder's picture and an AudioEncoder's sound (the platform's
 * MediaExtractor and MediaMuxer; the samples are copied, not encoded again), on its own thread,
 * and tells its listener the new file's path. A sound the MP4 container can't hold (AAC is the
 * one it takes) leaves no new file.
 */
public class EncodeRunner implements Runnable {

    public interface OnEncodeListener {
        void onEncodeFinished(String videoPath);
    }

    private final Context context;
    /**
     * Optional; with none set, the file is still written but no caller learns its path.
     */
    private OnEncodeListener listener;
    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;

    public EncodeRunner(Context context) {
        this.context = context;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        this.listener = listener;
    }

    void setVideoEncoder(VideoEncoder encoder) {
        videoEncoder = encoder;
    }

    void setAudioEncoder(AudioEncoder encoder) {
        audioEncoder = encoder;
    }

    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        // Type 3 gives a new .mp4 name in the DCIM folder.
        File out = MediaFileUtil.getOutputFile(context, 3);
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = muxer.addTrack(videoEncoder.format);
            // -1 marks no audio track; MediaMuxer needs every track added before start.
            int audioTrack = audioEncoder == null ? -1 : muxer.addTrack(audioEncoder.format);
            muxer.start();
            // The video's last sample time bounds the audio; for example, a video whose last frame
            // is at 9.97 s cuts the audio at 9.97 s.
            long videoUs = copy(videoEncoder.extractor, muxer, videoTrack, 0, Long.MAX_VALUE, Long.MAX_VALUE, 0);
            if (audioTrack >= 0) {
                audioEncoder.writeTo(muxer, audioTrack, videoUs);
            }
            muxer.stop();
            if (listener != null) {
                // Runs on this worker thread, so a listener that touches views must post to the
                // main thread itself.
                listener.onEncodeFinished(out.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is removed, and the listener is not called.
            out.delete();
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            // Released here in every case, after success and after failure alike.
            videoEncoder.extractor.release();
            if (audioEncoder != null) {
                audioEncoder.extractor.release();
            }
        }
    }

    /** Selects the first track whose type starts with prefix ("video/", "audio/"). */
    static MediaExtractor open(String path, String prefix) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            // The first match wins, and a track with no mime is skipped.
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return extractor;
            }
        }
        // Released before throwing, so a failed open leaves nothing open.
        extractor.release();
        throw new IOException("no " + prefix + " track in " + path);
    }

    /**
     * Copies the samples between fromUs and toUs, shifted to start at offsetUs, up to maxOutUs of
     * output time; returns the output time reached.
     */
    static long copy(MediaExtractor extractor, MediaMuxer muxer, int track, long fromUs, long toUs, long maxOutUs, long offsetUs) {
        // One buffer of 1 MiB holds one sample at a time and is reused for every read.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeks to the sync sample nearest fromUs, which can lie before fromUs; such earlier
        // samples are written at offsetUs because their time difference is clamped to 0.
        extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        long reached = offsetUs;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // A size below 0 means no samples are left.
            if (size < 0 || time > toUs) {
                break;
            }
            // Example: fromUs 2,000,000, offsetUs 10,000,001 and a sample at 2,500,000 give an
            // output time of 10,500,001.
            long outTime = offsetUs + Math.max(0, time - fromUs);
            if (outTime > maxOutUs) {
                break;
            }
            // The sync flag of the source sample becomes the muxer's key-frame flag.
            info.set(0, size, outTime, (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(track, buffer, info);
            reached = outTime;
            extractor.advance();
        }
        // Returns offsetUs when nothing was written; AudioEncoder's loop uses that to stop.
        return reached;
    }
}
