/*
 * Drives the music library's download dialog from its download listener on a bare activity. A
 * started download shows the dialog, progress for the started name sets its percentage label, and
 * the cancel control dismisses the dialog and marks it cancelled.
 */
package org.ixvoro.slideshow.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryAcitivityAdImplTest {

    @Test
    public void aDownloadShowsItsProgressUntilCancelled() {
        // The library screen itself keeps its database helper in a static field, so a second
        // application in one test run would not see it: its download dialog runs on a plain screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Made with new, so no lifecycle runs; only its downloadDialog field is set and read.
        MusicLibraryAcitivityAdImpl activity = new MusicLibraryAcitivityAdImpl();
        activity.downloadDialog = new DownloadDialog(screen);
        activity.downloadDialog.setListener(new MusicLoadCallback(activity));
        MusicDownloadListener listener = new MusicDownloadListener(activity);

        listener.onDownloadStarted("Song");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Progress for another name comes first, so the label must end on the 20 sent for the
        // started song.
        listener.onDownloadProgress("Other", 80);
        listener.onDownloadProgress("Song", 20);
        assertEquals("20%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());

        dialog.findViewById(R.id.fl_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.downloadDialog.isCancelled());
    }
}
