/*
 * Runnable posted by UpdateBroadcastReceiver that, when run on the main looper, passes a progress
 * broadcast intent to every observing row holder.
 */
package com.weldelix.musiclibrary.resource;

import android.content.Intent;

class NotifyIntentTask implements Runnable {
    final MusicListAdapter.UpdateBroadcastReceiver receiver;
    final Intent intent;

    NotifyIntentTask(MusicListAdapter.UpdateBroadcastReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.observable.notifyObservers(intent);
    }
}
