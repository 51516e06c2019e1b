/*
 * Opens the resolution dialog and taps one row, then checks that the listener receives the
 * resolution as a number rather than the row's label or position.
 */
package org.ixvoro.slideshow.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResolutionSelectorTest {
    @Test
    public void thePickedResolutionGoesToTheExport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {0};
        new ResolutionSelector(activity, new ResolutionSelector.OnResolutionSelectListener() {
            public void onResolutionSelected(int id) {
                picked[0] = id;
            }
        }).show();
        // The dialog is built inside show, so the test reaches it through the shadow's
        // latest-dialog lookup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("720P", dialog.getListView().getAdapter().getItem(1));
        // Position 1 is the 720P row checked above; the listener receives 720, not 1.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(720, picked[0]);
    }
}
