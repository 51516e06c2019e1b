package com.bookface.ads;

/**
 * Stand-in for the social network ads SDK's native ad. No ad service runs here and nothing loads
 * one, so no view is ever registered with it.
 */
public class NativeAd implements Ad {
    public void unregisterView() {
    }
}
