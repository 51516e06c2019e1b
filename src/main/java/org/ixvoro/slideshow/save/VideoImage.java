/*
 * Holds where and when one still image is laid over the exported video; being Serializable, it can
 * be written with Java serialization or put into an Intent as one object.
 */
package org.ixvoro.slideshow.save;

import java.io.Serializable;

/**
 * A still overlay of the export: an image file drawn at (i_overlayX, i_overlayY) with the size
 * i_width x i_height, in output pixels, from i_startMSec to i_endMSec of the video.
 */
public class VideoImage implements Serializable {
    public String imageFileName;
    public float i_overlayX;
    public float i_overlayY;
    public float i_width;
    public float i_height;
    public float i_startMSec;
    public float i_endMSec;
}
