/*
 * Robolectric tests for two ad pieces. One builds a back ad view in a started activity and checks
 * that its container getter returns the very view found under that id and that the positive button
 * carries a click listener. The other fires a download ad's load callback by hand and checks that
 * the ad then reports success.
 */
package org.ixvoro.slideshow.ad;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void theBackAdHoldsItsContainerAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        BackAdView view = new BackAdView(activity);
        // assertSame checks identity, so the getter must return the inflated child itself.
        assertSame(view.getLy_back_ad_native_container(), view.findViewById(R.id.ly_back_ad_container));
        assertTrue(view.findViewById(R.id.btn_positive).hasOnClickListeners());
    }

    @Test
    public void aLoadedDownloadAdReportsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobNaitveDownloadAd ad = new AdmobNaitveDownloadAd(activity, "download_native");
        // The listener wraps the ad, and calling onAdLoaded directly stands in for a real load.
        new DownloadAdListener(ad).onAdLoaded();
        assertTrue(ad.getIsSuccess());
    }
}
