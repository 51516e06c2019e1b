/*
 * Carries the target size in pixels as floats, which the renderers round, and the file path. The
 * fields are package-private so the renderers in this package read them directly.
 */
package org.ixvoro.slideshow.render.bitmap;

/**
 * A picture file to render at a size. The template's hula-hoop flag comes along with it; no
 * code here reads it.
 */
public class SimpleBitmapParams {
    final float width;
    final float height;
    final String path;

    public SimpleBitmapParams(float width, float height, String path, boolean isHulaHoop) {
        this.width = width;
        this.height = height;
        this.path = path;
    }
}
