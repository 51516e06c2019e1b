/*
 * Shows the interstitial ad, then ends the share screen with result 2007 and isSaved true;
 * SaveDialogConfirmListener posts it only after checking the ad exists and is loaded.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

class InterstitialFinishRunnable implements Runnable {
    final SaveDialogConfirmListener listener;

    InterstitialFinishRunnable(SaveDialogConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareActivity.getInterstitialAd(this.listener.activity).show();
        Intent i = new Intent();
        i.putExtra("isSaved", true);
        this.listener.activity.setResult(2007, i);
        this.listener.activity.finish();
    }
}
