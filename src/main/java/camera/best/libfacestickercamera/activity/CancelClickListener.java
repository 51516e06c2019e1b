/*
 * A dialog button handler for the preview screen. Its only effect is to dismiss the dialog,
 * whichever button index it receives.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and stays on the preview.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    CancelClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
