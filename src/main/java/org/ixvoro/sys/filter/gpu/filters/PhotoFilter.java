/*
 * Fixes GPUBeautyFilter's level at 1.0, a per-channel tolerance of 24.
 */
package org.ixvoro.sys.filter.gpu.filters;

import org.ixvoro.sys.filter.gpu.beauty.GPUBeautyFilter;

/** The finish of a taken photo: the skin smoothing at level 1. */
public class PhotoFilter extends GPUBeautyFilter {
    public PhotoFilter() {
        super(1.0F);
    }
}
