/*
 * When the adjust popup closes, makes its trigger view visible again and then calls the activity's
 * postHideNavigation.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;
import android.widget.PopupWindow;

import camera.best.libfacestickercamera.R;

/**
 * The adjust panel closed: its button shows again.
 */
class AdjustDismissListener implements PopupWindow.OnDismissListener {
    final TemplateStickerRecordActivity activity;

    AdjustDismissListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The view is looked up by id on every dismissal rather than kept in a field.
        activity.findViewById(R.id.camera_adjust_img_ly).setVisibility(View.VISIBLE);
        activity.postHideNavigation();
    }
}
