/*
 * Runnable that EditThirdClickListener posts 200 ms after a click; it calls toggleThread(3) on
 * that listener's activity.
 */
package org.ixvoro.slideshow.activity;

class EditSecondDelayedTask implements Runnable {

    final EditThirdClickListener owner;
    EditSecondDelayedTask(EditThirdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.toggleThread(3);
    }
}
