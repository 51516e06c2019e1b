/*
 * Turns the current time into a fraction of the layer's span, for KeyframeInterpolator to read
 * along with pos. The track values come in separately through setValues.
 */
package org.ixvoro.slideshow.render.interpolator;

/**
 * A moment of a layer shown from startMs to endMs, with the keyframe places of its tracks:
 * pos[i] is where value i stands, as a fraction of the layer's time (0 its start, 1 its end).
 */
public class ArrayKeyframeInterpolator extends Interpolator.InterpolatorParams {
    final float[] pos;
    final float fraction;

    public ArrayKeyframeInterpolator(float[] pos, long currentMs, long endMs, long startMs) {
        this.pos = pos;
        // For startMs 1000, endMs 3000 and currentMs 1500, the fraction is 500 / 2000 = 0.25.
        // Times before the start give a negative fraction, and times after the end give one above
        // 1.
        this.fraction = (currentMs - startMs) / (float) (endMs - startMs);
    }
}
