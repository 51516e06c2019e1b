/*
 * Delivers a request's response body to the requester's ResultCallback on the main thread, or
 * drops it when no callback is set.
 */
package org.norratec.onlinemusiclibrary.music;

class SuccessNotifyRunnable implements Runnable {

    final RequestCallback owner;
    final String body;

    SuccessNotifyRunnable(RequestCallback owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        MusicListRequester.ResultCallback resultCallback = owner.callback;
        if (resultCallback != null) {
            resultCallback.onSuccess(body);
        }
    }
}
