/*
 * Four orientations; the ordinal times 90 gives the angle in degrees.
 */
package org.ixvoro.sys.filter.gpu.util;

/** The turn of a picture on screen, in quarter turns clockwise. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
