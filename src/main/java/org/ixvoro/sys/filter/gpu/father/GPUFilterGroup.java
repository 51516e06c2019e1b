/*
 * Lets a chain stand wherever one GPUImageFilter is expected; draw forwards the same canvas, frame
 * and time to each filter in turn.
 */
package org.ixvoro.sys.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/** A chain of filters over one list: each draws on the frame that the ones before it left. */
public class GPUFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUFilterGroup(List<GPUImageFilter> filters) {
        // The list is kept, not copied, so it must accept add for addFilter to work, and later
        // changes to it show up in the chain.
        this.filters = filters;
    }

    /** A null filter (a chain slot that is off) is not added. */
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
        for (GPUImageFilter filter : filters) {
            filter.draw(canvas, frame, timeMs);
        }
    }
}
