/*
 * Handles a click on the watermark close control. If the interstitial ad is loaded, it opens the
 * watermark dialog; otherwise it hides the watermark layout and clears the watermark flag.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    AdCloseClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {
        if (VideoEffectActivity.getInterstitialAd(activity).isLoaded()) {
            activity.showWatermarkDialog();
        } else {
            activity.watermarkLayout.setVisibility(View.GONE);
            activity.watermarkEnabled = false;
        }
    }
}
