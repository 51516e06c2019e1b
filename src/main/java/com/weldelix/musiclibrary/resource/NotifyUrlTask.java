/*
 * Runnable posted by UpdateBroadcastReceiver after a finished download that sends the bare url to
 * each observing row holder.
 */
package com.weldelix.musiclibrary.resource;

class NotifyUrlTask implements Runnable {
    final MusicListAdapter.UpdateBroadcastReceiver receiver;
    final String url;

    NotifyUrlTask(MusicListAdapter.UpdateBroadcastReceiver receiver, String url) {
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void run() {
        receiver.observable.notifyObservers(url);
    }
}
