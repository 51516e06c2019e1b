/*
 * Confirms saving on the share screen: without a loaded interstitial ad it returns result 2007
 * with isSaved true and finishes at once, otherwise InterstitialFinishRunnable shows the ad and
 * does the same 10 ms later.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class SaveDialogConfirmListener implements View.OnClickListener {
    final ShareActivity activity;
    final EffectDialogFragment dialog;

    SaveDialogConfirmListener(ShareActivity activity, EffectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ShareActivity.getInterstitialAd(this.activity) == null || !ShareActivity.getInterstitialAd(this.activity).isLoaded()) {
            Intent i = new Intent();
            i.putExtra("isSaved", true);
            this.activity.setResult(2007, i);
            this.activity.finish();
        } else {
            this.activity.mainHandler.postDelayed(new InterstitialFinishRunnable(this), 10);
        }
        // Runs on both branches, so the dialog closes before the delayed runnable fires.
        this.dialog.dismissAllowingStateLoss();
    }

}
