/*
 * Dialog button handler that closes the dialog and then finishes the collage activity, so picking
 * this button leaves the screen.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class CollageDismissFinishListener implements DialogInterface.OnClickListener {
    final CollageActivityNew collageActivity;

    CollageDismissFinishListener(CollageActivityNew collageActivityNew) {
        this.collageActivity = collageActivityNew;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        collageActivity.finish();
    }
}
