package com.ixvera.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener of an ad's life. No ad service runs here, so the ads in
 * stubs/ only ever call onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
