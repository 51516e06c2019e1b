/*
 * Settings screen for the camera, backed by the "setting" preference group. onCreate reads a
 * stored text value for each option and applies it to the view. When a key has never been written,
 * it applies a default and stores it, so later reads find a value. The time-stamp label shows a
 * sample built from the moment the screen opened, in one of five layouts picked by index.
 * TimeFormatDialogClickListener later updates the label and the timeFormat field through
 * formatTimeStamp.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.callback.StickerPreviewCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.ixvoro.sys.util.PreferenceUtil;

public class TemplateStickerCameraSettingActivity extends AppCompatActivity implements StickerPreviewCallback
{
    private SwitchCompat soundSwitch;
    private SwitchCompat frontMirrorSwitch;
    private SwitchCompat timeStampSwitch;
    /**
     * 显示当前选择的时间格式.
     */
    TextView timeStampText;
    /**
     * The five samples are all formatted from the same instant in onCreate and are not refreshed,
     * so the label shows the time the screen opened.
     */
    String timeStampMdy;
    String timeStampYmd;
    String timeStampSlashMdy;
    String timeStampSlashMdyyyy;
    String timeStampDotMdyyyy;
    /**
     * Index of the chosen layout as text, "0" to "4". It starts as the stored preference, and the
     * format dialog listener overwrites it.
     */
    String timeFormat;
    private String currentTimeStamp = "";

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_template_camera_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set under its own mask.
        getWindow().setFlags(1024, 1024);

        findViewById(R.id.camera_setting_back).setOnClickListener(new FinishOnClickListener(this));

        this.timeStampText = ((TextView) findViewById(R.id.select_timestamp));
        long currentTimeMillis = System.currentTimeMillis();
        // hh is the 12-hour clock, so the AM or PM suffix is added separately. At 14:05 the time
        // part reads 02:05 and the suffix is " PM".
        SimpleDateFormat mdSdf = new SimpleDateFormat("MM-dd-yy hh:mm");
        SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        SimpleDateFormat slashMdSdf = new SimpleDateFormat("MM/dd/yy hh:mm");
        SimpleDateFormat slashMdyyyySdf = new SimpleDateFormat("MM/dd/yyyy hh:mm");
        SimpleDateFormat dotMdyyyySdf = new SimpleDateFormat("MM.dd.yyyy hh:mm");
        // AM_PM is 0 for AM and 1 for PM. It is read from a fresh calendar, not from
        // currentTimeMillis.
        int ampm = new GregorianCalendar().get(Calendar.AM_PM);
        String ampmFormat = " AM";
        if(ampm != 0) {
            ampmFormat = " PM";
        }
        timeStampMdy = mdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        timeStampYmd = ymdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        timeStampSlashMdy = slashMdSdf.format(new Date(currentTimeMillis)) + ampmFormat;
        timeStampSlashMdyyyy = slashMdyyyySdf.format(new Date(currentTimeMillis)) + ampmFormat;
        timeStampDotMdyyyy = dotMdyyyySdf.format(new Date(currentTimeMillis)) + ampmFormat;
        timeFormat = PreferenceUtil.get(getApplicationContext(), "setting", "time_format");
        // An unset format falls back to index 0, month-day-two-digit-year, without storing it.
        if (timeFormat == null) {
            timeFormat = "0";
            currentTimeStamp = timeStampMdy;
        } else {
            currentTimeStamp = formatTimeStamp(timeFormat);
        }
        timeStampText.setText(currentTimeStamp);

        findViewById(R.id.select_timestamp).setOnClickListener(new DateFormatClickListener(this));

        soundSwitch = ((SwitchCompat)findViewById(R.id.mSlideSwitchView_sound));
        // The listener is attached before the stored state is applied, so a setChecked call that
        // changes the switch also reaches it.
        soundSwitch.setOnCheckedChangeListener(new ShutterSoundCheckListener(this));
        String isShutterSoundOpen = PreferenceUtil.get(getApplicationContext(), "setting", "shutter_sound");
        // Shutter sound defaults to off and "close" is stored. Any stored value other than "open"
        // also reads as off.
        if (isShutterSoundOpen == null) {
            this.soundSwitch.setChecked(false);
            PreferenceUtil.put(getApplicationContext(), "setting", "shutter_sound", "close");
        } else {
            if ("open".equals(isShutterSoundOpen)) {
                this.soundSwitch.setChecked(true);
            } else
                this.soundSwitch.setChecked(false);
        }
        this.frontMirrorSwitch = ((SwitchCompat)findViewById(R.id.mSlideSwitchView_frontmirror));
        this.frontMirrorSwitch.setOnCheckedChangeListener(new FrontMirrorCheckListener(this));
        String isFrontMirror = PreferenceUtil.get(getApplicationContext(), "setting", "frontmirror");
        // Front mirror is the only one of these options that defaults to on; "open" is stored.
        if (isFrontMirror == null) {
            this.frontMirrorSwitch.setChecked(true);
            PreferenceUtil.put(getApplicationContext(), "setting", "frontmirror", "open");
        } else {
            if ("open".equals(isFrontMirror)) {
                this.frontMirrorSwitch.setChecked(true);
            } else {
                this.frontMirrorSwitch.setChecked(false);
            }
        }

        this.timeStampSwitch = ((SwitchCompat)findViewById(R.id.mSlideSwitchView_time));
        this.timeStampSwitch.setOnCheckedChangeListener(new TimeStampCheckListener(this));
        String isTimestamp = PreferenceUtil.get(getApplicationContext(), "setting", "time_stamp");
        // The time stamp defaults to off and "close" is stored, the same as shutter sound.
        if (isTimestamp == null) {
            this.timeStampSwitch.setChecked(false);
            PreferenceUtil.put(getApplicationContext(), "setting", "time_stamp", "close");
        } else {
            if ("open".equals(isTimestamp)) {
                this.timeStampSwitch.setChecked(true);
            } else {
                this.timeStampSwitch.setChecked(false);
            }
        }
    }

    /*package*/ final String formatTimeStamp(String formatIndex) {
        // Integer.valueOf throws NumberFormatException on null or non-numeric text. Callers pass a
        // stored preference or String.valueOf of a dialog index.
        switch (Integer.valueOf(formatIndex)) {
            case 0:
                currentTimeStamp = timeStampMdy;
                break;
            case 1:
                currentTimeStamp = timeStampYmd;
                break;
            case 2:
                currentTimeStamp = timeStampSlashMdy;
                break;
            case 3:
                currentTimeStamp = timeStampSlashMdyyyy;
                break;
            case 4:
                currentTimeStamp = timeStampDotMdyyyy;
                break;
            // Indexes outside 0 to 4 fall back to the month-day-two-digit-year sample, the same as
            // index 0.
            default:
                currentTimeStamp = timeStampMdy;
                break;
        }
        // The same value is also kept in currentTimeStamp.
        return currentTimeStamp;
    }
}
