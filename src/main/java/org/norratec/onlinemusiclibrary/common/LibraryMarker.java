package org.norratec.onlinemusiclibrary.common;

/**
 * Marker interface of the music resource classes; it declares no methods.
 */
public interface LibraryMarker {
}
