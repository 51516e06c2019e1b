/*
 * Drives the camera settings activity under Robolectric and checks that its switches and its time
 * format dialog write straight to the setting preferences.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import camera.best.libfacestickercamera.R;

import org.ixvoro.sys.util.PreferenceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TemplateStickerCameraSettingActivityTest {

    @Test
    public void switchesAndTheDateFormatAreStoredForTheCamera() {
        // setup takes the activity through create, start and resume, so the values read below are
        // what the preferences hold once it is shown.
        TemplateStickerCameraSettingActivity activity = Robolectric.buildActivity(TemplateStickerCameraSettingActivity.class).setup().get();
        assertEquals("close", PreferenceUtil.get(activity, "setting", "shutter_sound"));
        assertEquals("open", PreferenceUtil.get(activity, "setting", "frontmirror"));
        assertEquals("close", PreferenceUtil.get(activity, "setting", "time_stamp"));

        ((SwitchCompat) activity.findViewById(R.id.mSlideSwitchView_sound)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.mSlideSwitchView_frontmirror)).setChecked(false);
        // Toggling a switch stores the new state, as open or close, with no further step.
        assertEquals("open", PreferenceUtil.get(activity, "setting", "shutter_sound"));
        assertEquals("close", PreferenceUtil.get(activity, "setting", "frontmirror"));

        TextView timeStamp = (TextView) activity.findViewById(R.id.select_timestamp);
        assertEquals(activity.timeStampMdy, timeStamp.getText().toString());
        timeStamp.performClick();
        // Runs pending main-thread work so the dialog opened by the click exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        ListView formats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the second format, position 1, whose stored index and shown label are checked
        // next.
        formats.performItemClick(formats.getChildAt(1), 1, 1);
        assertEquals("1", PreferenceUtil.get(activity, "setting", "time_format"));
        assertEquals(activity.timeStampYmd, timeStamp.getText().toString());
    }
}
