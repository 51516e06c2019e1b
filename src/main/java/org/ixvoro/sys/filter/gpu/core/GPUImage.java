package org.ixvoro.sys.filter.gpu.core;

/** The GPU image renderer's settings that the views take. */
public class GPUImage {
    /** How a picture fits its view: whole inside it, or filling it with its edges cut off. */
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }
}
