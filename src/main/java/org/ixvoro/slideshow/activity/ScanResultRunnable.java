/*
 * After a media scan completes, reads the processing mode from the share screen's convert
 * parameters when they are present, and otherwise does nothing.
 */
package org.ixvoro.slideshow.activity;

class ScanResultRunnable implements Runnable {
    final ScanCompletedListener listener;

    ScanResultRunnable(ScanCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.convertParam != null) {
            int og = this.listener.activity.convertParam.procMode;
        }
    }

}
