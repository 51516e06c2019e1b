/*
 * Empty interface; implementing it adds no methods or behavior.
 */
package com.weldelix.musiclibrary.listener;

public interface Syncable {
}
