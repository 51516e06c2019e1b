/*
 * Posted by EditFirstClickListener, it reaches the activity through that owner and toggles the
 * render with the fixed argument 1 instead of the current mode.
 */
package org.ixvoro.slideshow.activity;

/** Runs 200 ms after the first edit button, and passes 1. */
class EditDelayOneRunnable implements Runnable {
    final EditFirstClickListener owner;

    EditDelayOneRunnable(EditFirstClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.toggleThread(1);
    }
}
