/*
 * All state lives in static fields, so every screen in the process reads and changes one shared
 * copy, which lasts until the process ends; nothing here stores it. The music info is a single
 * mutable object that getMusicInfo hands out and the setters change field by field, so anyone
 * holding it sees later changes.
 */
package camera.best.libfacestickercamera.config;

import android.net.Uri;

import camera.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;

import org.ixvoro.sys.filter.gpu.GPUFilterType;

/**
 * The sticker camera's state between its screens: the chosen filter, toggles, countdown, frame
 * and the background music of a recording.
 */
public class CameraConfig {

    /** The music that plays under a recording, with its range in ms. */
    public static class MusicInfo {
        public String title;
        public String path;
        public int startTime;
        public int endTime;
    }

    /**
     * One instance for the process; its fields are null and 0 until the setters run.
     */
    private static final MusicInfo musicInfo = new MusicInfo();
    /**
     * Starts with no filter.
     */
    private static GPUFilterType filterType = GPUFilterType.NOFILTER;
    /**
     * This toggle and the four below start false.
     */
    private static boolean beautyOn;
    private static boolean borderMode;
    private static boolean frontCamera;
    private static boolean tapShootOn;
    private static boolean vignetteOn;
    /**
     * Seconds of the self-timer, 0 at start.
     */
    private static int countdown;
    /**
     * Index of the chosen frame, 0 at start; nothing here checks it against a list.
     */
    private static int frameIndex;
    /**
     * Width over height, 4:3 at start, about 1.333.
     */
    private static float aspectRatio = 4f / 3f;
    /**
     * 1 at start, which is no scaling.
     */
    private static float savedScale = 1f;
    /**
     * Starts as a rectangle.
     */
    private static FSFrameBorderManager.FrameShape frameShape = FSFrameBorderManager.FrameShape.RECTANGLE;
    /**
     * Null until setSaveUri runs.
     */
    private static Uri saveUri;

    public static MusicInfo getMusicInfo() {
        return musicInfo;
    }

    /**
     * Setting the title alone leaves the path and range as they were, so a caller that switches
     * tracks sets each field.
     */
    public static void setMusicTitle(String title) {
        musicInfo.title = title;
    }

    public static void setMusicPath(String path) {
        musicInfo.path = path;
    }

    public static void setMusicStartTime(int startTime) {
        musicInfo.startTime = startTime;
    }

    public static void setMusicEndTime(int endTime) {
        musicInfo.endTime = endTime;
    }

    public static GPUFilterType getFilterType() {
        return filterType;
    }

    public static void setFilterType(GPUFilterType type) {
        filterType = type;
    }

    public static boolean isBeautyOn() {
        return beautyOn;
    }

    public static void setBeautyOn(boolean on) {
        beautyOn = on;
    }

    public static boolean isBorderMode() {
        return borderMode;
    }

    public static boolean isFrontCamera() {
        return frontCamera;
    }

    public static void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static boolean isTapShootOn() {
        return tapShootOn;
    }

    public static void setTapShootOn(boolean on) {
        tapShootOn = on;
    }

    public static boolean isVignetteOn() {
        return vignetteOn;
    }

    public static void setVignetteOn(boolean on) {
        vignetteOn = on;
    }

    public static int getCountdown() {
        return countdown;
    }

    public static void setCountdown(int seconds) {
        countdown = seconds;
    }

    public static int getFrameIndex() {
        return frameIndex;
    }

    public static void setFrameIndex(int index) {
        frameIndex = index;
    }

    public static float getAspectRatio() {
        return aspectRatio;
    }

    public static void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

    public static void setFrameShape(FSFrameBorderManager.FrameShape shape) {
        frameShape = shape;
    }

    public static float getSavedScale() {
        return savedScale;
    }

    public static void setSaveUri(Uri uri) {
        saveUri = uri;
    }
}
