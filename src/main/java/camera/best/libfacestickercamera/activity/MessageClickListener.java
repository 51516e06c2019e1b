/*
 * Forwards a click to the preview activity's handler as empty message 1; what that code triggers
 * is decided by the handler, not here.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    MessageClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.handler.sendEmptyMessage(1);
    }
}
