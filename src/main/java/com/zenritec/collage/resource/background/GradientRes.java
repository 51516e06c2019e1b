/*
 * Holds a gradient's colours and orientation, and turns them into a GradientDrawable on request.
 */
package com.zenritec.collage.resource.background;

import android.graphics.drawable.GradientDrawable;

import org.ixvoro.sys.resource.WBRes;

/** A linear gradient between colours, in one of eight directions. */
public class GradientRes extends WBRes {
    private final int[] colors;
    /**
     * Top to bottom until setOrientation is called. A change affects only drawables made
     * afterwards.
     */
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public GradientRes(String name, int... colors) {
        setName(name);
        // The array is kept as passed, not copied, so changing it afterwards changes every later
        // drawable.
        this.colors = colors;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    /** A new drawable each time, so that a view may tint or resize its own. */
    public GradientDrawable getGradient() {
        return new GradientDrawable(orientation, colors);
    }
}
