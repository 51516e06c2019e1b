/*
 * Hides the slideshow activity's loading overlay, reaching it through the event handler; it is the
 * counterpart of the runnable that shows loading.
 */
package org.ixvoro.slideshow.activity;

class SlideShowRefreshRunnable implements Runnable {
    final SlideShowActivity.SlideEventHandler processDialogHolder;

    SlideShowRefreshRunnable(SlideShowActivity.SlideEventHandler slideEventHandler) {
        this.processDialogHolder = slideEventHandler;
    }

    @Override
    public void run() {
        processDialogHolder.slideShowActivity.hideLoading();
    }
}
