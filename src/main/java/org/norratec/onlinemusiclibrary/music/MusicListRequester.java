/*
 * Fetches the online music list: it posts a form of device and app parameters to one of several
 * endpoints chosen at random, and returns the raw response body through ResultCallback.
 * requestList enqueues the call asynchronously on OkHttp. RequestCallback receives the result on
 * OkHttp's thread and posts ErrorNotifyRunnable or SuccessNotifyRunnable through mainHandler, so
 * the ResultCallback always runs on the main looper. Each instance owns its own OkHttpClient and
 * holds the context used to build DeviceInfo.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.weldelix.musiclibrary.utils.UrlUtil;

import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;
import org.norratec.onlinemusiclibrary.music.device.DeviceInfo;

public class MusicListRequester implements MusicLibraryComponent {

    private OkHttpClient httpClient;
 
    private Context context;

    /**
     * Package-private so that RequestCallback can post results onto the main looper.
     */
    Handler mainHandler;

    private MusicListRequester(Context context) {
        this.httpClient = new OkHttpClient();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    public static MusicListRequester create(Context context) {
        return new MusicListRequester(context);
    }

    /**
     * Returns at once without blocking. A null callback is allowed: the notify runnables then drop
     * the result.
     */
    public void requestList(ResultCallback callback) {
        String url = pickServerUrl();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        addCommonParams(formBodyBuilder);
        FormBody formBody = formBodyBuilder.build();
        final Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new RequestCallback(this, callback));
    }

    private FormBody.Builder addCommonParams(FormBody.Builder builder) {
        // A new DeviceInfo is built for every request, so the values reflect the device state at
        // call time.
        DeviceInfo info = new DeviceInfo(this.context);
        builder.add("language", "" + info.getLanguageCode());
        builder.add("statue", "2");
        builder.add("app_name", info.getAppName());
        builder.add("country_code", "" + info.getCountryCode());
        builder.add("platform", "0");//安卓还是ios
        builder.add("channel", "ss_play");
        builder.add("phone_model", info.getModel());
        builder.add("sdk_version", "" + info.getSerial());
        builder.add("sys_version", "" + info.getSdkInt());
        builder.add("package_name", info.getPackageName());
        return builder;
    }

    /**
     * The list is rebuilt on each call. nextInt(5) returns 0 to 4 with equal chance, so every
     * endpoint is equally likely. The chosen string is passed through UrlUtil.toServer before use.
     */
    private String pickServerUrl() {
        List<String> serverUrls = new ArrayList<String>();
        serverUrls.add("http://s1.audio-server.example/app/public/material/audio/getAudioList");
        serverUrls.add("http://s2.audio-server.example/app/public/material/audio/getAudioList");
        serverUrls.add("http://s3.audio-server.example/app/public/material/audio/getAudioList");
        serverUrls.add("http://s4.audio-server.example/app/public/material/audio/getAudioList");
        serverUrls.add("http://s5.audio-server.example/app/public/material/audio/getAudioList");

        int index = new Random().nextInt(serverUrls.size());
        if( index >= serverUrls.size() ) {
            index = 0;
        }
        return UrlUtil.toServer( serverUrls.get( index ) );
    }

    public interface ResultCallback {
        void onFailure( IOException ex );
        void onSuccess(String respString);
    }
}
