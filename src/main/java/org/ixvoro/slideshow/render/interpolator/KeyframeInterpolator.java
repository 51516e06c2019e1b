/*
 * Reads pos and fraction from an ArrayKeyframeInterpolator. At least one keyframe is needed,
 * because pos[0] and v[0] are read first.
 */
package org.ixvoro.slideshow.render.interpolator;

/**
 * Straight-line movement between keyframes: before the first keyframe the track holds its first
 * value, after the last its last, and between two it moves evenly from one to the next.
 */
public class KeyframeInterpolator extends Interpolator {
    @Override
    public float getValue() {
        ArrayKeyframeInterpolator p = (ArrayKeyframeInterpolator) params;
        float[] v = p.values;
        // When the two arrays differ in length, only as many keyframes as the shorter one holds
        // are used.
        int last = Math.min(v.length, p.pos.length) - 1;
        if (p.fraction <= p.pos[0]) {
            return v[0];
        }
        for (int i = 0; i < last; i++) {
            if (p.fraction <= p.pos[i + 1]) {
                float span = p.pos[i + 1] - p.pos[i];
                // For pos {0, 0.5, 1}, values {10, 20, 40} and fraction 0.75, the second segment
                // gives 20 + 20 × 0.25 / 0.5 = 30. Two keyframes at the same place have no span,
                // so the later value is taken instead of dividing by zero.
                return span <= 0 ? v[i + 1] : v[i] + (v[i + 1] - v[i]) * (p.fraction - p.pos[i]) / span;
            }
        }
        return v[last];
    }
}
