/*
 * Installs a transition shader filter of the given type on the GPU view, requests frames while the
 * activity's rendering flag stays true, then destroys the filter.
 */
package org.ixvoro.slideshow.activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.gpu.transition.TransitionShaderFilter;

class FilterRenderRunnable implements Runnable {
    final EditActivity activity;
    final int filterType;

    FilterRenderRunnable(EditActivity activity, int filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public void run() {
        long ptime = System.currentTimeMillis();
        TransitionShaderFilter filter = new TransitionShaderFilter(this.activity.getApplicationContext(), this.filterType, R.drawable.circle);
        this.activity.gpuView.setFilter( filter);
     
        // request a frame about every 33 ms while rendering is on
        while (this.activity.rendering) {
            long ntime = System.currentTimeMillis();

            // Example: with ptime 1000 and ntime 1034 the gap 34 exceeds 33, so a frame is
            // requested and ptime becomes 1034.
            if (ntime -ptime> 33) {
                this.activity.gpuView.requestRender();
           
                ptime = ntime;

            }
        }
           filter.destroy();
    }



}
