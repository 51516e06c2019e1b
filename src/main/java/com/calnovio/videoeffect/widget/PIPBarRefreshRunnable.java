/*
 * Runnable that calls refresh on the given bar's list view when it runs.
 */
package com.calnovio.videoeffect.widget;

class PIPBarRefreshRunnable implements Runnable {
    PIPBarRefreshRunnable(PIPBar bar) {

        this.bar = bar;
    }

    final PIPBar bar;

    @Override
    public void run() {
        bar.listView.refresh();
    }
}
