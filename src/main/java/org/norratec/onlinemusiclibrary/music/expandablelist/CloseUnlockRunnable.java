/*
 * Posted by close() to run after the animation duration, clearing the item's animating flag so
 * later open or close calls proceed.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

class CloseUnlockRunnable implements Runnable {
    final ExpandableLayoutItem item;

    CloseUnlockRunnable(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.animating = false;
    }
}
