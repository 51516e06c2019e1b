package org.ixvoro.sys.filter.gpu.core;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/** The first filter of a chain: it takes the camera's or player's picture in as it is. */
public class GPUInputFilter extends GPUImageFilter {
}
