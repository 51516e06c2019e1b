/*
 * Runnable that EditSecondClickListener posts 200 ms after a click; it calls toggleThread(2) on
 * that listener's activity.
 */
package org.ixvoro.slideshow.activity;

class EditFirstDelayedTask implements Runnable {

    final EditSecondClickListener owner;
    EditFirstDelayedTask(EditSecondClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.toggleThread(2);
    }
}
