package org.norratec.onlinemusiclibrary.base;

/**
 * Marker interface of the music library's classes; it declares no methods.
 */
public interface Expandable {
}
