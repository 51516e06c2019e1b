package org.ixvoro.sys.bitmap_output.save;

/**
 * Where BitmapSaver writes a picture.
 */
public enum SaveDIR {
    /** The app's folder under the device's Pictures folder. */
    PICTURESAPPDIR
}
