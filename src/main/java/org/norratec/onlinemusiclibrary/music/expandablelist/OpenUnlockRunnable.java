/*
 * Posted by open() to run after the animation duration, clearing the item's animating flag so the
 * next open or close is accepted.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

class OpenUnlockRunnable implements Runnable {
    final ExpandableLayoutItem item;

    OpenUnlockRunnable(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.animating = false;
    }
}
