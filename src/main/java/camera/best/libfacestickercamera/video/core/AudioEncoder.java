/*
 * The constructor opens the file's first audio track and registers itself with the runner, and
 * setRange turns the ms range into µs. The runner then calls writeTo, which copies the range once
 * and, with looping, again from where the last copy ended until the video's length is reached.
 */
package camera.best.libfacestickercamera.video.core;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;

/**
 * The sound of a new video: the audio track of the file at audioPath between the range's start
 * and end (ms; an end of -1 is the track's end), for as long as the picture lasts; with looping,
 * the range repeats until then.
 */
public class AudioEncoder {
    final MediaExtractor extractor;
    final MediaFormat format;
    private final boolean looping;
    private long startUs = 0;
    private long endUs = Long.MAX_VALUE;

    public AudioEncoder(EncodeRunner muxer, EncodeRunner listener, MediaType type, String audioPath, boolean looping, Context context) throws IOException {
        this.looping = looping;
        extractor = EncodeRunner.open(audioPath, "audio/");
        format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
        muxer.setAudioEncoder(this);
    }

    public void setRange(int startMs, int endMs) {
        startUs = startMs * 1000L;
        // Example: setRange(1500, -1) gives 1,500,000 µs up to Long.MAX_VALUE, which is the
        // track's end.
        endUs = endMs < 0 ? Long.MAX_VALUE : endMs * 1000L;
    }

    void writeTo(MediaMuxer muxer, int track, long untilUs) {
        long reached = EncodeRunner.copy(extractor, muxer, track, startUs, endUs, untilUs, 0);
        while (looping && reached > 0 && reached < untilUs) {
            long next = EncodeRunner.copy(extractor, muxer, track, startUs, endUs, untilUs, reached + 1);
            // Stops when a pass writes nothing past its start offset, so a range with no samples
            // can't loop forever.
            if (next <= reached + 1) {
                break;
            }
            reached = next;
        }
    }
}
