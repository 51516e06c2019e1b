package com.calnovio.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Forwards the preview callback to editView.onPreviewChanged().
 */
class ImageZoomListener implements ImageViewTouch.b {
    final BaseEditView editView;

    ImageZoomListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void a() {
        editView.onPreviewChanged();
    }
}
