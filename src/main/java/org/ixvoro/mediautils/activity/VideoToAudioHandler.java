/*
 * Dispatches activity messages by their what code. 290 prepares a hidden temp folder, while 291
 * and 292 both call exportAndShare. Every message is then passed on to the base Handler.
 */
package org.ixvoro.mediautils.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

class VideoToAudioHandler extends Handler {
    final VideoToAudioActivity activity;

    VideoToAudioHandler(final VideoToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 290) {
            // The path is the storage root, then a dot-prefixed folder named after the app, then
            // tmp, e.g. <root>/.MyApp/tmp.
            String tmpPath = String.format("%s/.%s/tmp", Environment.getExternalStorageDirectory().toString(), activity.getResources().getString(R.string.app_name));
            File file = new File(tmpPath);
            try {
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    Log.i("Test", "delete path:" + tmpPath);
                    // File.delete() removes a directory only if it is empty; either way, mkdirs()
                    // afterwards leaves the path present.
                    file.delete();
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else if (msg.what == 292) {
            activity.exportAndShare();
        } else if (msg.what == 291) {
            activity.exportAndShare();
        }

        super.handleMessage(msg);
    }
}
