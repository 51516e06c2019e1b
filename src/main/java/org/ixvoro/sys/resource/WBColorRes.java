/*
 * Adds one int colour to WBRes; it stays 0 until set.
 */
package org.ixvoro.sys.resource;

/** A resource that stands for one colour. */
public class WBColorRes extends WBRes {
    private int colorValue;

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }
}
