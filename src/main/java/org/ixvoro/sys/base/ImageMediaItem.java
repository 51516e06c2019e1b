/*
 * Immutable holder of one path, set at construction and returned unchanged.
 */
package org.ixvoro.sys.base;

/** A picked photo: the file that the slideshow shows. */
public class ImageMediaItem {
    private final String path;

    public ImageMediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
