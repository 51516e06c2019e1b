/*
 * Keeps the activity's reverseBinder in step with the bound reverse service. The field is set from
 * the binder on connect and set to null on disconnect, so code using it must handle null.
 */
package com.calnovio.videoeditor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.ixvoro.mediautils.video.ReverseService;

class ReverseServiceConnection implements ServiceConnection {
    final VideoReverseActivity activity;

    ReverseServiceConnection(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.reverseBinder = (ReverseService.ReverseBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.reverseBinder = null;
    }
}
