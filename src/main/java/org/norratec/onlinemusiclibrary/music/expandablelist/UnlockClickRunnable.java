/*
 * Posted by ExpandableLayoutClickListener after each toggle; after duration milliseconds it clears
 * the layout's animating flag so header clicks work again.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

class UnlockClickRunnable implements Runnable {
    final ExpandableLayoutClickListener listener;

    UnlockClickRunnable(ExpandableLayoutClickListener me) {
        this.listener = me;
    }

    @Override
    public void run() {
        listener.layout.animating = false;
    }
}
