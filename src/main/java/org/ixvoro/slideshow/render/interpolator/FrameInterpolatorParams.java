/*
 * Works out which frame a time falls in, for FrameInterpolator to read.
 */
package org.ixvoro.slideshow.render.interpolator;

/** A moment of a layer that starts at startMs, whose tracks hold one value a frame of frameMs. */
public class FrameInterpolatorParams extends Interpolator.InterpolatorParams {
    final long frameIndex;

    public FrameInterpolatorParams(long currentMs, long startMs, long frameMs) {
        // Integer division rounds down: start 0, frameMs 40 and current 130 give frame 3. frameMs
        // must not be 0, or the division throws.
        this.frameIndex = (currentMs - startMs) / frameMs;
    }
}
