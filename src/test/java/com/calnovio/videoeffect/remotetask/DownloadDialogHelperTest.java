/*
 * Drives the download dialog helper with a stub effect panel that records each call and supplies
 * the activity as context. After onFilterNamed and an index of 100, the latest dialog must show
 * 50%. onFinished must then show the failure hint, and the close button must dismiss the dialog
 * after the panel was given its ad slot and then asked to apply.
 */
package com.calnovio.videoeffect.remotetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovio.videoeffect.widget.EffectPanel;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogHelperTest {

    @Test
    public void showsTheDownloadHalvedReportsAFailureAndAppliesOnClose() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        DownloadDialogHelper helper = new DownloadDialogHelper(new EffectPanel() {
            public void addTo(ViewGroup parent) {
                calls.add("ad slot");
            }

            public void apply() {
                calls.add("apply");
            }

            public Context getContext() {
                return activity;
            }
        });
        helper.onFilterNamed("http://127.0.0.1/icon.png");
        helper.onIndexChanged(100);
        // The helper shows the dialog itself, and ShadowDialog hands back the most recent one so
        // its views can be read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50%", ((TextView) dialog.findViewById(R.id.tv_download_progress)).getText().toString());
        helper.onFinished();
        assertEquals(activity.getString(R.string.download_failed),
                ((TextView) dialog.findViewById(R.id.tv_download_hint)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Order matters here: the ad slot call must come before apply, and each must happen
        // exactly once.
        assertEquals("[ad slot, apply]", calls.toString());
    }
}
