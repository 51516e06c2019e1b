/*
 * Runnable that attaches a single-tap listener to the preview image when it runs; each tap goes on
 * to the edit view's onPreviewChanged. It does nothing when there is no preview.
 */
package com.calnovio.videoeditor.edit.view.edit;

class ImageListenerSetupTask implements Runnable {
    final BaseEditView editView;

    ImageListenerSetupTask(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        if (editView.previewImageView != null) {
            editView.previewImageView.setSingleTapListener(new ZoomRelayListener(this));
        }
    }
}
