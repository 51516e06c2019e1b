/*
 * Dismisses HomeActivity's popup window, then shows the interstitial ad when one exists and has
 * loaded.
 */
package org.ixvoro.slideshow.activity;

import android.widget.PopupWindow;

class HomePopupDismissTask implements Runnable {
    final HomeNoopClickListener owner;

    HomePopupDismissTask(HomeNoopClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        PopupWindow popupWindow = this.owner.activity.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field lets a later run skip the dismiss.
            this.owner.activity.popupWindow = null;
        }
        // The null check comes first, so isLoaded is never called on a missing ad.
        if (HomeActivity.getInterstitialAd(this.owner.activity) != null && HomeActivity.getInterstitialAd(this.owner.activity).isLoaded()) {
            HomeActivity.getInterstitialAd(this.owner.activity).show();
        }
    }
}
