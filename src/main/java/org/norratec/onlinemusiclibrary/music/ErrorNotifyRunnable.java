/*
 * Hands a failed list request's IOException to the requester's ResultCallback on the main thread;
 * a null callback drops the error.
 */
package org.norratec.onlinemusiclibrary.music;

import java.io.IOException;

class ErrorNotifyRunnable implements Runnable {

    final RequestCallback owner;
    final IOException error;

    ErrorNotifyRunnable(RequestCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        MusicListRequester.ResultCallback resultCallback = owner.callback;
        if (resultCallback != null) {
            resultCallback.onFailure(error);
        }
    }
}
