package com.ixvera.android.gms.ads.reward;

/**
 * Stand-in for the ads SDK's listener of a rewarded video ad, with the callbacks that the app's
 * listener writes.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    /**
     * Takes no reward item here, unlike the SDK's callback.
     */
    void onRewarded();

    void onRewardedVideoCompleted();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
