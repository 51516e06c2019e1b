/*
 * Dialog button handler that only dismisses the dialog and leaves the collage activity open,
 * unlike the handler that also finishes it.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class CollageDismissListener2 implements DialogInterface.OnClickListener {
    final CollageActivityNew collageActivity;

    CollageDismissListener2(CollageActivityNew activity) {
        this.collageActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
