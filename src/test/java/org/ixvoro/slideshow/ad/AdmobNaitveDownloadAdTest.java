/*
 * Builds a plain Activity that hosts an AdmobNaitveDownloadAd for the "download_native" slot,
 * calls loadAd, idles the main looper so posted work runs, and then calls show.
 */
package org.ixvoro.slideshow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobNaitveDownloadAdTest
{
    @Test
    public void aRequestedAdNeverLoadsAndTheSlotStaysEmpty()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobNaitveDownloadAd ad = new AdmobNaitveDownloadAd(activity, "download_native");
        activity.setContentView(ad);

        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();

        // No ad arrives in this environment, so both flags stay false and the first child group of
        // the view stays empty.
        assertFalse(ad.loaded);
        assertFalse(ad.getIsSuccess());
        assertEquals(0, ((ViewGroup) ad.getChildAt(0)).getChildCount());
    }
}
