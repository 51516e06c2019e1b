/*
 * Declares no methods; the three cursor loaders implement it as a marker.
 */
package com.weldelix.musiclibrary.listener;

public interface Refreshable {
}
