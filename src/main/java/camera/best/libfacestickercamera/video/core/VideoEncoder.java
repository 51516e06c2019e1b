/*
 * The constructor opens the file's first video track with EncodeRunner.open, keeps its format for
 * the muxer and registers with the runner passed first; open throws IOException when the file has
 * no video track.
 */
package camera.best.libfacestickercamera.video.core;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * The picture of a new video: the video track of the file at videoPath, written by the runner
 * that it joins.
 */
public class VideoEncoder {
    final MediaExtractor extractor;
    final MediaFormat format;

    public VideoEncoder(EncodeRunner muxer, EncodeRunner listener, MediaType type, String videoPath) throws IOException {
        extractor = EncodeRunner.open(videoPath, "video/");
        format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
        muxer.setVideoEncoder(this);
    }
}
