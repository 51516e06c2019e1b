package org.ixvoro.slideshow.save;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Reads the first audio track of a media file as 16-bit PCM, chunk by chunk, through the
 * platform's MediaExtractor and, for compressed audio, a MediaCodec decoder. sampleRate and
 * channels are those of the PCM that next() returns.
 */
class PcmReader {
    private static final long TIMEOUT_US = 10000;

    private final MediaExtractor extractor = new MediaExtractor();
    private MediaCodec decoder;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final ByteBuffer rawBuffer = ByteBuffer.allocate(64 * 1024);
    private boolean inputDone;
    private boolean outputDone;

    int sampleRate;
    int channels;
    /** The track's length in ms, or 0 when the file does not tell. */
    long durationMs;

    PcmReader(String path) throws ConvertService.ConvertFailure {
        MediaFormat format = null;
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
        } catch (Exception e) {
            format = null;
        }
        if (format == null) {
            extractor.release();
            throw new ConvertService.ConvertFailure(ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY);
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000;
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        // WAV tracks are PCM already; everything else goes through the platform's decoder.
        if (!MediaFormat.MIMETYPE_AUDIO_RAW.equals(mime)) {
            try {
                decoder = MediaCodec.createDecoderByType(mime);
                decoder.configure(format, null, null, 0);
                decoder.start();
            } catch (Exception e) {
                release();
                throw new ConvertService.ConvertFailure(ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC);
            }
        }
    }

    /** The next chunk of PCM, or null at the end of the track. */
    byte[] next() {
        if (decoder == null) {
            rawBuffer.clear();
            int size = extractor.readSampleData(rawBuffer, 0);
            if (size < 0) {
                return null;
            }
            byte[] chunk = new byte[size];
            rawBuffer.position(0);
            rawBuffer.get(chunk, 0, size);
            extractor.advance();
            return chunk;
        }
        while (!outputDone) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(in);
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = decoder.getOutputFormat();
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            } else if (out >= 0) {
                byte[] chunk = new byte[info.size];
                ByteBuffer buffer = decoder.getOutputBuffer(out);
                buffer.position(info.offset);
                buffer.get(chunk, 0, info.size);
                decoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                if (chunk.length > 0) {
                    return chunk;
                }
            }
        }
        return null;
    }

    /** The byte offset of a time in this PCM, on a whole sample frame. */
    long bytesAt(long ms) {
        return ms * sampleRate / 1000 * channels * 2;
    }

    void release() {
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Exception e) {
            }
            decoder.release();
            decoder = null;
        }
        extractor.release();
    }
}
