/*
 * Forwards photo edit bar actions to the collage activity. Flips and rotations go to its template
 * view and are skipped while that view is null; close shuts all panels and filter toggles the
 * filter bar.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

class CollagePhotoEditListener implements PhotoEditBarView.OnPhotoEditListener {

    final CollageActivityNew activity;

    CollagePhotoEditListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFlipVertical() {
        if (activity.templateView != null) {
            // flip takes an angle: 180 is used for the vertical flip and 0 for the horizontal flip
            // below.
            activity.templateView.flip(180.0F);
        }

    }

    @Override
    public void onRotateRight() {
        if (activity.templateView != null) {
            // Right rotation passes +90 degrees and left rotation -90.
            activity.templateView.rotate(90.0F);
        }

    }

    @Override
    public void onRotateLeft() {
        if (activity.templateView != null) {
            activity.templateView.rotate(-90.0F);
        }

    }

    @Override
    public void onClose() {
        activity.closeAllPanels();
    }

    @Override
    public void onFilter() {
        activity.toggleFilterBar();
    }

    @Override
    public void onFlipHorizontal() {
        if (activity.templateView != null) {
            activity.templateView.flip(0.0F);
        }
    }
}
