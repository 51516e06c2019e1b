/*
 * Handles the confirm button of the exit dialog. With a loaded exit ad, it shows an ad loading
 * dialog and finishes the activity 10 ms later. With no ad, an unloaded ad or any thrown error, it
 * finishes at once, and it dismisses the dialog afterwards.
 */
package com.calnovio.videoeffect.activity;

import android.content.DialogInterface;

import org.ixvoro.slideshow.application.SlideShowApplication;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoEffectActivity activity;

    ExitDialogClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            SlideShowApplication app = (SlideShowApplication) activity.getApplication();
            if (VideoEffectActivity.getExitAd(activity) != null && VideoEffectActivity.getExitAd(activity).isLoaded()) {
                activity.showAdLoadingDialog();
                // The finish is deferred 10 ms on delayHandler; ActivityExitRunnable then removes
                // the loading fragment and finishes.
                activity.delayHandler.postDelayed(new ActivityExitRunnable(this), 10L);
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            activity.finish();
        } catch (Throwable e) {
            activity.finish();
        }
        dialog.dismiss();
    }
}
