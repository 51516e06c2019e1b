package org.norratec.photoselectorforvideo.data;

/**
 * Marker for the classes that load picker data; it declares no methods.
 */
public interface DataSource2 {
}
