/*
 * Routes clicks on its view to showDeleteDialog on the preview activity; the dialog, and any
 * deletion, come from that method.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class PreviewPrimaryClickListener implements View.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    PreviewPrimaryClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showDeleteDialog();
    }
}
