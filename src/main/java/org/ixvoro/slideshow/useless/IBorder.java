/*
 * isNotWork answers a flag and checkBorder an int array; no constants or state.
 */
package org.ixvoro.slideshow.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IBorder {
    public boolean isNotWork();
    public int[] checkBorder();
}
