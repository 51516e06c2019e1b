/*
 * Dialog button handler that sends TemplateStickerPreviewActivity home through goHome and then
 * dismisses the dialog, whichever button was pressed.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    DismissClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goHome();
        dialog.dismiss();
    }
}
