/*
 * Dialog button handler for leaving the collage screen. If the activity's interstitial ad exists
 * and is loaded, it shows progress and posts a runnable one second later. Otherwise, or on any
 * exception or error, it finishes the activity.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class CollageExitClickListener implements DialogInterface.OnClickListener {

    final CollageActivityNew activity;

    CollageExitClickListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (CollageActivityNew.getInterstitialAd(activity) != null && CollageActivityNew.getInterstitialAd(activity).isLoaded()) {
                activity.showProgress();
                activity.handler.postDelayed(new CollageShowDialogRunnable(this), 1000L);
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            activity.finish();
        } catch (Throwable e) {
            activity.finish();
        }

        // The dialog is dismissed on every path, after the finish call or the delayed post.
        dialog.dismiss();
    }
}
