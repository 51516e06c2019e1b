/*
 * Holds two static counts for the GIF list; GifLibrary.init sets both to the number of built-in
 * GIF assets.
 */
package org.ixvoro.slideshow.content;

/**
 * The GIF list's fixed rows: the built-in GIFs come first and can't be removed.
 */
public class ContentConstants {

    public static int builtInCount;

    public static int headerCount;
}
