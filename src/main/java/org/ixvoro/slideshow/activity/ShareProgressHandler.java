/*
 * Handles conversion progress messages for the share screen, with the value in arg1. Messages are
 * ignored while needsSave is set. Values up to 100 update the save progress. A value above 100
 * marks completion: it shows the play button, toasts the output file name, increments the save
 * counter, unregisters the convert receiver and stops the convert service if it still runs.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.counter.SaveCounter;

import org.ixvoro.slideshow.save.ConvertService;

class ShareProgressHandler extends Handler {

    final ShareActivity activity;

    ShareProgressHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(activity.needsSave) {
            return;
        }

        int progress = msg.arg1;
        boolean isOver = false;

        // Values of 0 or below skip the view refresh but still reach updateSaveProgress.
        if (progress > 0) {
            activity.refreshView();
        }

        if (progress > 100)
        {
            activity.onConvertFinished();
            activity.findViewById(R.id.playBtn).setVisibility(View.VISIBLE);
            isOver = true;
            // Keeps the text after the last slash, e.g. /a/b/out.mp4 gives out.mp4. A path with no
            // slash is kept whole, since lastIndexOf returns -1.
            String tmp = activity.outputPath.substring(activity.outputPath.lastIndexOf('/') + 1);
            String sd_card = activity.getResources().getString(R.string.share_to) + " : "
                    + activity.getResources().getString(R.string.app_name) + "/" + "\n" + tmp;
            ToastUtils.show(activity, sd_card, Toast.LENGTH_LONG);
            new SaveCounter(false).increase(activity);
        } else {
            activity.updateSaveProgress(progress);
        }// 刷新进度条

        if (isOver) {
            try {
                if (activity.convertReceiver != null) {
                    activity.unregisterReceiver(activity.convertReceiver);
                    // Nulling the field stops a later completion message from unregistering the
                    // receiver again.
                    activity.convertReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.isConvertRunning()) {
                try {
                    Intent intent = new Intent(activity.getApplicationContext(), ConvertService.class);
                    activity.stopService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.handleMessage(msg);
    }
}
