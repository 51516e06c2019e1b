/*
 * The result arrives as the bare LoadResult type, which declares no members.
 */
package org.norratec.photoselectorforvideo.pick.loader;

/**
 * Receives a finished load on the thread that built the BackgroundLoader.
 */
public interface ResultListener {
    void onResult(LoadResult result);
}
