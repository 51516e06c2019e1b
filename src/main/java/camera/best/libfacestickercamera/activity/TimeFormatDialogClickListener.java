/*
 * Handles a pick in the time-format dialog. The chosen index is saved as text under
 * setting/time_format, the label is refreshed through formatTimeStamp, timeFormat mirrors it, and
 * the dialog closes.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

import org.ixvoro.sys.util.PreferenceUtil;

class TimeFormatDialogClickListener implements DialogInterface.OnClickListener {
    final DateFormatClickListener settingActivity;

    @Override
    public void onClick(DialogInterface paramDialogInterface, int index) {
        // Index 2 is stored as "2", the same text that formatTimeStamp parses back into an
        // integer.
        PreferenceUtil.put(this.settingActivity.activity.getApplicationContext(), "setting", "time_format", String.valueOf(index));
        this.settingActivity.activity.timeStampText.setText(this.settingActivity.activity.formatTimeStamp(String.valueOf(index)));
        this.settingActivity.activity.timeFormat = String.valueOf(index);

        paramDialogInterface.dismiss();
    }

    TimeFormatDialogClickListener(DateFormatClickListener dateFormatClickListener) {
        this.settingActivity = dateFormatClickListener;
    }
}
