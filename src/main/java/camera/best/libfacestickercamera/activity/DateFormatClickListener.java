/*
 * Shows a single-choice dialog of the five timestamp formats held by
 * TemplateStickerCameraSettingActivity when its view is clicked, and hands the pick to
 * TimeFormatDialogClickListener.
 */
package camera.best.libfacestickercamera.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DateFormatClickListener implements View.OnClickListener {
    final TemplateStickerCameraSettingActivity activity;

    DateFormatClickListener(TemplateStickerCameraSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Date Format");
        // The checked row is activity.timeFormat read as a position in this label order, so 1
        // marks timeStampYmd; the choice listener reaches the activity through this listener.
        builder.setSingleChoiceItems(new String[]{this.activity.timeStampMdy, this.activity.timeStampYmd, this.activity.timeStampSlashMdy, this.activity.timeStampSlashMdyyyy, this.activity.timeStampDotMdyyyy}, Integer.valueOf(this.activity.timeFormat).intValue(), new TimeFormatDialogClickListener(this));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
