/*
 * Checks a conversion that is still waiting on the share screen. It acts only if the screen was
 * not opened for a result, back was not requested, and isConverting is set. If the convert service
 * has stopped, it reports failure, deletes the output file and finishes with a not-saved result;
 * otherwise it checks again later.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;

import java.io.File;

class ShareFailureRunnable implements Runnable {

    final ShareActivity activity;

    ShareFailureRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
        if (!activity.isCalledForResult && !activity.isBackRequested && activity.isConverting) {
            // While the convert service still runs, convertTimeoutTask is posted again to run in
            // two seconds.
            if (!activity.isConvertRunning()) {
                activity.isConverting = false;
                // procMode 0, 3 and 4 show the video failure message; any other mode shows the
                // audio one.
                if (activity.convertParam.procMode != 0
                        && activity.convertParam.procMode != 3
                        && activity.convertParam.procMode != 4) {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.audio_is_failure), Toast.LENGTH_LONG);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.video_is_failure), Toast.LENGTH_LONG);
                }

                // Any existing output file is deleted, and errors during deletion are swallowed so
                // the result is still returned.
                if (activity.outputPath != null) {
                    try {
                        File file = new File(activity.outputPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {

                    }
                }
                Intent result = new Intent();
                result.putExtra("isSaved", false);
                // The caller receives result code 2007 with isSaved false before the activity
                // finishes.
                activity.setResult(2007, result);
                activity.finish();
            } else {
                activity.delayHandler.postDelayed(activity.convertTimeoutTask, 2000);
            }
        }
    }
}
