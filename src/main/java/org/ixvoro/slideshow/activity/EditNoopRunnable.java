/*
 * Keeps a reference to an EditUiRunnable and does nothing when run.
 */
package org.ixvoro.slideshow.activity;

class EditNoopRunnable implements  Runnable {
    final EditUiRunnable runnable;

    EditNoopRunnable(EditUiRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
    }
}
