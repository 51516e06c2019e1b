/*
 * Shows a list dialog of heights and passes the picked one to the listener.
 */
package org.ixvoro.slideshow.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The export's resolution dialog: the user picks the video's height, 480, 720 or 1080 lines.
 */
public class ResolutionSelector {

    public interface OnResolutionSelectListener {
        void onResolutionSelected(int id);
    }

    /**
     * Labels and values both come from this array, so adding a height adds its row in the same
     * place.
     */
    static final int[] RESOLUTIONS = {480, 720, 1080};

    private final Context context;
    private final OnResolutionSelectListener listener;

    public ResolutionSelector(Context context, OnResolutionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[RESOLUTIONS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = RESOLUTIONS[i] + "P";
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index, and the listener gets the height, e.g. row 1
                // gives 720; the listener is called without a null check, so it must be set.
                listener.onResolutionSelected(RESOLUTIONS[which]);
            }
        }).show();
    }
}
