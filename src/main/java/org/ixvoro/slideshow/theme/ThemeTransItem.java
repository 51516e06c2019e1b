/*
 * Its field defaults mean no motion: scale 1 and zero offset over the whole 0 to 1 range, the same
 * fallbacks ThemeInfo uses.
 */
package org.ixvoro.slideshow.theme;

/** A motion that a theme gives its slides or transitions: scale and offset from start to end. */
public class ThemeTransItem {
    public float startScale = 1f;
    public float endScale = 1f;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float rangeStart = 0f;
    public float rangeEnd = 1f;
}
