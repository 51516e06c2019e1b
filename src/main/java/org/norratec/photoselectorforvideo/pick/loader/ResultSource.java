/*
 * The work half of the loader: takes a Context and returns one LoadResult.
 */
package org.norratec.photoselectorforvideo.pick.loader;

import android.content.Context;

/**
 * Does the loading work; BackgroundLoader calls it on a worker thread.
 */
public interface ResultSource {
    LoadResult load(Context context);
}
