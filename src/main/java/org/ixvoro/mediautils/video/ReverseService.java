package org.ixvoro.mediautils.video;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service that the video editor's reverse screen binds to; its binder is the screen's handle
 * on the running reverse.
 */
public class ReverseService extends Service {

    public class ReverseBinder extends Binder {
    }

    private final ReverseBinder binder = new ReverseBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
