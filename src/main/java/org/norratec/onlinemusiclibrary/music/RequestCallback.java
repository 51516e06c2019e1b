/*
 * Bridges OkHttp's background callbacks to the main thread: it posts the error, or the body read
 * as a string, through the requester's mainHandler for delivery to the ResultCallback.
 */
package org.norratec.onlinemusiclibrary.music;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {

    final MusicListRequester requester;
    final MusicListRequester.ResultCallback callback;

    RequestCallback(MusicListRequester requester, MusicListRequester.ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        requester.mainHandler.post(new ErrorNotifyRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any HTTP status reaches onSuccess; only transport failures go to onFailure. The body is
        // read here, off the main thread.
        String body = response.body().string();
        requester.mainHandler.post(new SuccessNotifyRunnable(this, body));
    }
}
