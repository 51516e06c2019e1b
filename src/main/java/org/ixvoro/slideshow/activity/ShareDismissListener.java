/*
 * When the preview dialog is dismissed, stops and releases the activity's preview player and
 * clears the field. Any exception from the player is caught and printed, so dismissal still
 * completes.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener{

    final ShareActivity activity;
    ShareDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.previewPlayer != null) {
            try {
                // Pausing first only when playing avoids calling pause on a player that is not
                // running.
                if (activity.previewPlayer.isPlaying()) {
                    activity.previewPlayer.pause();
                }
                activity.previewPlayer.release();
                // Clearing the field makes later null checks see that no player exists.
                activity.previewPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
