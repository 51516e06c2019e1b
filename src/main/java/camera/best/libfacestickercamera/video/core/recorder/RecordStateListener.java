/*
 * The booleans say whether the encoder is ready, whether a stop was a cancel, and whether the
 * recording succeeded.
 */
package camera.best.libfacestickercamera.video.core.recorder;

/**
 * Told by the recorder as a recording gets ready, starts, stops and ends.
 */
public interface RecordStateListener {
    void onEncoderReady(boolean ready);

    void onRecordStarted();

    void onRecordStopped(boolean cancelled);

    void onRecordFinished(boolean success);
}
