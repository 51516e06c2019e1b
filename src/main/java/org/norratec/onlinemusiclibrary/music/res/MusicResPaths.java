/*
 * A shared static field that reads null until something assigns it.
 */
package org.norratec.onlinemusiclibrary.music.res;

/**
 * Where the music resources are kept; the slideshow sets it to its hidden temp folder on start.
 */
public class MusicResPaths {
    public static String basePath;
}
