/*
 * Declares only an enum of two frame shapes, square and rectangle.
 */
package camera.best.libfacestickercamera.Border.Resource;

/**
 * The frame shapes of the camera's border layouts.
 */
public class FSFrameBorderManager {

    public enum FrameShape {
        SQUARE, RECTANGLE
    }
}
