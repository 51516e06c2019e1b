/*
 * Passes each confirmed single tap on the zoomable preview image to the edit view's
 * onPreviewChanged.
 */
package com.calnovio.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ImageZoomListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    final BaseEditView editView;

    ImageZoomListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onSingleTapConfirmed() {
        editView.onPreviewChanged();
    }
}
