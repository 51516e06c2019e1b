package org.ixvoro.slideshow.activity;

class ProcessDialogRunnable implements Runnable {
    final SlideShowActivity.SlideEventHandler processDialogHolder;

    ProcessDialogRunnable(SlideShowActivity.SlideEventHandler slideEventHandler) {
        this.processDialogHolder = slideEventHandler;
    }

    /**
     * Shows the loading overlay, on the thread of the handler that runs it.
     */
    @Override
    public void run() {
        processDialogHolder.slideShowActivity.showLoading();
    }
}
