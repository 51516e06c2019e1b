/*
 * Single-tap listener created by ImageListenerSetupTask. Each confirmed tap on the preview reaches
 * the edit view's onPreviewChanged through that task's edit view reference.
 */
package com.calnovio.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ZoomRelayListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    final ImageListenerSetupTask owner;

    ZoomRelayListener(ImageListenerSetupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleTapConfirmed() {
        owner.editView.onPreviewChanged();
    }
}
