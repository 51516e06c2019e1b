/*
 * Splits a track lookup in two. An InterpolatorParams carries the timing and, through setValues,
 * the track's values, and a subclass turns these into one number in getValue. setParams must be
 * called before getValue. Each subclass casts params to its own kind, so a wrong pairing throws
 * ClassCastException.
 */
package org.ixvoro.slideshow.render.interpolator;

/** The value of a layer's track (its x, y, scale, angle or alpha values) at the params' time. */
public abstract class Interpolator {
    protected InterpolatorParams params;

    public void setParams(InterpolatorParams params) {
        this.params = params;
    }

    public abstract float getValue();

    /** The timing of one moment of a layer, and the track whose value is asked for. */
    public static class InterpolatorParams {
        protected float[] values;

        public void setValues(float[] values) {
            this.values = values;
        }
    }
}
