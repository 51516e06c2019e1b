/*
 * An enum with one value, which both encoder constructors take.
 */
package camera.best.libfacestickercamera.video.core;

/**
 * How an encoder hands its samples to its runner: MEDIA_PUSH writes them into the runner's
 * output file.
 */
public enum MediaType {
    MEDIA_PUSH
}
