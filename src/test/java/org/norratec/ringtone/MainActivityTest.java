/*
 * MainActivity shows the media store's audio rows in a spinner. Checking the ringtone and alarm
 * boxes and pressing the share button sets the chosen row as the system default for each checked
 * type. The tests read the defaults back through RingtoneManager and query the resulting uri
 * through the same MediaStoreProvider. They also expect each press to add a store row that the
 * spinner picks up.
 */
package org.norratec.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.installMediaStore;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void setsTheChosenToneAsTheDefaultRingtone() throws Exception {
        // Installed before the activity starts so its first query already sees the rows.
        MediaStoreProvider store = installMediaStore();
        File wav = writeWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Bell.wav"), 3000);
        // Bell goes to the internal volume and Gong to the external one; the spinner is expected
        // to list both.
        store.addTrack("internal", wav, "Bell", 3000);
        store.addTrack("external", writeWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Gong.wav"), 2000), "Gong", 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Fails early if no activity in the manifest resolves for this intent.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        final Spinner spinner = (Spinner) activity.findViewById(R.id.spn_share_music);
        // The spinner fills asynchronously, so the test waits for both rows.
        waitFor(() -> spinner.getAdapter().getCount() == 2);
        spinner.setSelection(0);
        // The label is title-artist-album, with the artist and album taken from addTrack's fixed
        // Tester and Tests.
        assertEquals("Bell-Tester-Tests", ((TextView) spinner.getSelectedView().findViewById(R.id.tv_info)).getText().toString());
        // Only the ringtone box is checked, so the row must keep is_alarm 0.
        activity.findViewById(R.id.ctv_ringtone).performClick();
        activity.findViewById(R.id.btn_share).performClick();

        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default's uri names one row, and the provider narrows any uri with more than three
        // segments to that _id.
        Cursor row = activity.getContentResolver().query(tone, new String[]{"_data", "is_ringtone", "is_alarm"}, null, null, null);
        row.moveToFirst();
        assertEquals(wav.getAbsolutePath(), row.getString(0));
        assertEquals(1, row.getInt(1));
        assertEquals(0, row.getInt(2));
        row.close();

        // The tone set is a new row of the store; the list keeps its rows through a second SET.
        waitFor(() -> spinner.getAdapter().getCount() == 3);
        // A second press adds another row, and the first spinner row must still read Bell in
        // cursor column 1.
        activity.findViewById(R.id.btn_share).performClick();
        waitFor(() -> spinner.getAdapter().getCount() == 4);
        assertEquals("Bell", ((Cursor) spinner.getAdapter().getItem(0)).getString(1));
    }

    @Test
    public void aToneCheckedAsRingtoneAndAlarmBecomesBothDefaults() throws Exception {
        MediaStoreProvider store = installMediaStore();
        File wav = writeWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Bell.wav"), 3000);
        store.addTrack("internal", wav, "Bell", 3000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        final Spinner spinner = (Spinner) activity.findViewById(R.id.spn_share_music);
        // Only Bell exists, so the spinner holds a single row to set.
        waitFor(() -> spinner.getAdapter().getCount() == 1);
        activity.findViewById(R.id.ctv_ringtone).performClick();
        activity.findViewById(R.id.ctv_alarm).performClick();
        activity.findViewById(R.id.btn_share).performClick();

        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(tone);
        // With both boxes checked, one press must make the ringtone and alarm defaults the same
        // uri.
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }
}
