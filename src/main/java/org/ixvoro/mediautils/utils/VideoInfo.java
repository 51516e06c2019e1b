package org.ixvoro.mediautils.utils;

/**
 * The size and rotation (degrees) of a video, as its player reads them.
 */
public class VideoInfo {
    private final int width;
    private final int height;
    private final int rotation;

    public VideoInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
