/*
 * Marks the owning BackAdView's ad as loaded and passes that event on to its listener, so
 * isAdLoaded reports true from then on.
 */
package org.ixvoro.slideshow.ad;

class BackAdEventHandler {
    final BackAdView owner;

    BackAdEventHandler(BackAdView owner) {
        this.owner = owner;
    }

    public void markLoaded() {
        // The flag is set before the callback, so a listener that calls isAdLoaded inside
        // onAdLoaded already sees true.
        this.owner.adLoaded = true;
        if (this.owner.listener != null)
            this.owner.listener.onAdLoaded();
    }

    public void onError(String cause) {
    }
}
