/*
 * Routes clicks on its view straight to shareOrSave on the preview activity, passing no view or
 * state along.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class PreviewSecondaryClickListener implements View.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    PreviewSecondaryClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.shareOrSave();
    }
}
