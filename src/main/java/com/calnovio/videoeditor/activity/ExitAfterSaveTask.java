/*
 * Delayed step of the exit flow: it closes the loading dialog, shows the editor's interstitial ad
 * and finishes the activity.
 */
package com.calnovio.videoeditor.activity;

class ExitAfterSaveTask implements Runnable {
    final ExitDialogClickListener owner;

    ExitAfterSaveTask(ExitDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dismissLoadingDialog();
        // ExitDialogClickListener posts this only after it finds the ad loaded.
        VideoEditorActivity.getInterstitialAd(owner.activity).show();
        owner.activity.finish();
    }
}
