package org.ixvoro.sys.imageloader;

/**
 * Marks a loader that hands decoded images to an ImageCallback.
 */
public interface ImageSource
{
}
