package org.ixvoro.slideshow.save;

import java.io.Serializable;

/**
 * An animated GIF sticker of the export. fileType 1 is a file path, any other value an asset
 * path. coord holds the sticker's corners bottom-left, bottom-right, top-left, top-right as x,y
 * pairs in GL coordinates (-1..1, y up) of the frame.
 */
public class VideoGif implements Serializable {
    public String imageFileName;
    public int fileType;
    public float i_startMSec;
    public float i_endMSec;
    public float[] coord;
}
