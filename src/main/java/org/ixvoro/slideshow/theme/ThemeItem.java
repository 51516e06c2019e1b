/*
 * Base type holding the file name a theme piece is read from.
 */
package org.ixvoro.slideshow.theme;

/** A piece of a theme that is drawn from a file of the theme. */
public class ThemeItem {
    public String fileName;
}
