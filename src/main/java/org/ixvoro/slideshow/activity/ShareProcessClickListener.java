/*
 * Process button handler for the share screen. When there are conversion parameters and no
 * conversion is running, it posts ShareProcessTask to the delay handler.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareProcessClickListener implements View.OnClickListener {

    final ShareActivity activity;
    ShareProcessClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no parameters, or while a conversion runs, only an external URI leads to anything:
        // it is inserted into the gallery straight away.
        if (activity.convertParam == null || activity.isConverting) {
            if (activity.isExternalUri) {
                activity.insertToGallery();
            }
            return;
        }
        // Posting defers the work to the handler's thread, and the task reads convertParam, which
        // was non-null at this point.
        activity.delayHandler.post(new ShareProcessTask(this));
    }
}
