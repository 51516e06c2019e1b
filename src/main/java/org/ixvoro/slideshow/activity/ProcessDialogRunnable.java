package org.ixvoro.slideshow.activity;

class ProcessDialogRunnable implements Runnable {
    final SlideShowActivity.SlideEventHandler processDialogHolder;

    ProcessDialogRunnable(SlideShowActivity.SlideEventHandler slideEventHandler) {
        this.processDialogHolder = slideEventHandler;
    }

    /**
     * Wraps the handler's dialog call so it can be passed where a Runnable is expected.
     */
    @Override
    public void run() {
        processDialogHolder.showProcessDialog();
    }
}
