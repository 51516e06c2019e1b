/*
 * Adapts the image zoom view's callback interface to the edit view, forwarding each a() call to
 * onImageTouched.
 */
package org.ixvoro.slideshow.edit.view;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ImageTouchListener implements ImageViewTouch.b {
    final BaseEditView editView;

    ImageTouchListener(final BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void a() {
        editView.onImageTouched();
    }
}
