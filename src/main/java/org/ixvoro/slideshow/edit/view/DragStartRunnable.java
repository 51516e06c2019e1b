/*
 * Starts a drag in the grid. It sets the dragging flag, vibrates for 50 ms, hides the pressed item
 * and builds a floating image from the stored position and touch point.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class DragStartRunnable implements Runnable {
    final DragGridView gridView;

    DragStartRunnable(final DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.dragging = true;
        gridView.vibrator.vibrate(50L);
        gridView.dragView.setVisibility(View.INVISIBLE);
        gridView.createDragImage(gridView.position, gridView.touchX, gridView.touchY);
    }
}
