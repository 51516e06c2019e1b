/*
 * Reads the track as one value per frame, using the frame index that FrameInterpolatorParams
 * worked out.
 */
package org.ixvoro.slideshow.render.interpolator;

/** Frame by frame: the track's value for the frame now showing; past its end, its last value. */
public class FrameInterpolator extends Interpolator {
    @Override
    public float getValue() {
        FrameInterpolatorParams p = (FrameInterpolatorParams) params;
        // With 3 values and frame index 5, the index is clamped to 2, which is the last value.
        return p.values[(int) Math.min(p.frameIndex, p.values.length - 1)];
    }
}
