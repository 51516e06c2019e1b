/*
 * Queued 100 ms after a fit state of 3, 4 or 5 shows the background button; it scrolls the bottom
 * bar to its end.
 */
package com.calnovio.videoeffect.activity;

class DelayedLayoutRunnable implements Runnable {
    final FitStateDelayRunnable owner;

    DelayedLayoutRunnable(FitStateDelayRunnable p) { owner = p; }

    @Override
    public void run() {
        owner.owner.activity.scrollBottomBarToEnd();
    }
}
