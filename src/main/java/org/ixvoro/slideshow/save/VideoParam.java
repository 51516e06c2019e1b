/*
 * Static and not final, so any screen may change these values and every later reader sees the last
 * value set.
 */
package org.ixvoro.slideshow.save;

/**
 * Output settings shared by the editing screens and the export: the frame size, the frame rate
 * that the selected theme sets, and the size of the image list icons.
 */
public class VideoParam {
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 720;
    public static int FPS = 25;
    public static int ImageIconSize = 200;
}
