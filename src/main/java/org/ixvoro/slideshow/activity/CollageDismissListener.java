/*
 * Dialog button handler that only dismisses the dialog; it keeps a reference to the collage
 * activity but never uses it.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class CollageDismissListener implements DialogInterface.OnClickListener {

    final CollageActivityNew activity;

    CollageDismissListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
