/*
 * Exit-confirmation button handler. When the editor's interstitial ad is loaded, it shows a
 * loading dialog and posts ExitAfterSaveTask 10 ms later to show the ad and finish. Otherwise, or
 * on any error, it finishes at once. The dialog is dismissed in every case.
 */
package com.calnovio.videoeditor.activity;

import android.content.DialogInterface;

import org.ixvoro.slideshow.application.SlideShowApplication;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoEditorActivity activity;

    ExitDialogClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            SlideShowApplication application = (SlideShowApplication) activity.getApplication();
            if (VideoEditorActivity.getInterstitialAd(activity) != null && VideoEditorActivity.getInterstitialAd(activity).isLoaded()) {
                activity.showLoadingDialog();
                // The 10 ms delay makes the ad step run after this click callback, and the dismiss
                // below, have returned.
                activity.mainHandler.postDelayed(new ExitAfterSaveTask(this), 10L);
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // Any exception or error still ends the activity, so a failed ad lookup never blocks
            // leaving.
            activity.finish();
        } catch (Throwable e) {
            activity.finish();
        }
        // finish only schedules the activity's destruction, so dismissing the dialog afterwards
        // still runs.
        dialog.dismiss();
    }
}
