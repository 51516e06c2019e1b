/*
 * Click handler shown while saving; it picks a toast that says whether a video or an audio file is
 * being saved.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;

class ShareSavingToastListener implements View.OnClickListener {

    final ShareActivity activity;
    ShareSavingToastListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // External URIs, and modes 0, 3 and 4, count as video; any other mode, for example 1 or 2,
        // counts as audio. Because of the short-circuit, convertParam is read only when the URI is
        // not external.
        if (activity.isExternalUri
                || (activity.convertParam.procMode == 0 || activity.convertParam.procMode == 3 || activity.convertParam.procMode == 4)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.video_is_saving), Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.audio_is_saving), Toast.LENGTH_LONG);
        }
    }
}
