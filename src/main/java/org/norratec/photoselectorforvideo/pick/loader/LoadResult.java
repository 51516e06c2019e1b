package org.norratec.photoselectorforvideo.pick.loader;

/**
 * What a ResultSource loads; BackgroundLoader hands it to its ResultListener unread.
 */
public interface LoadResult {
}
