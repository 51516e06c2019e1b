/*
 * Passes a confirmed single tap on the zoomable preview to the edit view's onPreviewChanged, the
 * same call ImageZoomListener makes.
 */
package com.calnovio.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ImageZoomResetListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    final BaseEditView editView;

    ImageZoomResetListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onSingleTapConfirmed() {
        editView.onPreviewChanged();
    }
}
