/*
 * Maps the checked radio button to a RingtoneManager type, closes the dialog, and hands the type
 * to the activity's requestWriteSettings, passing the activity as its own first argument.
 */
package org.ixvoro.slideshow.activity;

import android.app.Dialog;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.RadioGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * Sets the saved audio as the chosen ringtone, notification sound or alarm.
 */
class RingtoneDialogConfirmListener implements View.OnClickListener {
    final ShareActivity activity;
    final RadioGroup group;
    final Dialog dialog;

    RingtoneDialogConfirmListener(ShareActivity activity, RadioGroup group, Dialog dialog) {
        this.activity = activity;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int checked = group.getCheckedRadioButtonId();
        // Notification and alarm map to their own types. Any other id, including -1 when nothing
        // is checked, falls back to TYPE_RINGTONE.
        int type = checked == R.id.rb_notification ? RingtoneManager.TYPE_NOTIFICATION
                : checked == R.id.rb_alarm ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE;
        // The dialog is dismissed before the request, so it is gone whatever the request then
        // does.
        dialog.dismiss();
        activity.requestWriteSettings(activity, type);
    }
}
