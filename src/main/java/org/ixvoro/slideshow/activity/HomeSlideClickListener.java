/*
 * Opens VideoSlidePreview for a tapped home slide. It first makes sure storage read and write
 * permissions are held, then logs the click and passes the chosen VideoSlideNetBean to the
 * preview.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideLib;
import org.ixvoro.slideshow.videoslide.ui.VideoSlidePreview;

class HomeSlideClickListener implements VideoSlideLib.ItemClickListener {
    final HomeActivity activity;

    HomeSlideClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // With no permission helper, the permission check is skipped entirely.
        if (this.activity.permissionHelper != null) {
            this.activity.permissionHelper.setPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1911);
            if (!this.activity.permissionHelper.hasPermissions()) {
                // Without permissions, the tap ends after the request, and pendingPosition is left
                // unchanged.
                this.activity.permissionHelper.requestPermissions();
                return;
            }
        }
        // pendingPosition is stored even when the bounds check below fails.
        this.activity.pendingPosition = position;
        // Taps outside the list are ignored; for example, position 5 in a 5-item list opens
        // nothing.
        if (position >= 0 && position < this.activity.videoSlideList.size()) {
            VideoSlideNetBean bean = (VideoSlideNetBean) this.activity.videoSlideList.get(position);
            EventLogger.logEvent(this.activity, "MVVideo", bean.getName(), "home_click");
            Intent intent = new Intent(this.activity, VideoSlidePreview.class);
            intent.putExtra("slide_preview", bean);
            this.activity.startActivity(intent);
        }
    }
}
