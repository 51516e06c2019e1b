/*
 * Saves a recommendation config and checks which item the manager picks for each slot. It then
 * opens the detail screen on the picked item and checks that its direct button opens the item's
 * target and closes the screen.
 */
package org.ixvoro.slideshow.rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecDetailActvityTest {

    @Test
    public void savedConfigPicksTheShareButtonAndItsDetailOpensTheTarget() {
        Context context = RuntimeEnvironment.getApplication();
        // The config is saved before getInstance is called: cam has rate 100 in share_button, and
        // the only gallery_banner item has rate 0.
        RecConfigManager.saveConfig(context, "{\"share_button\":[{\"name\":\"cam\",\"target\":\"https://example.org/cam\","
                + "\"rate\":100,\"item_rate\":100}],\"gallery_banner\":[{\"name\":\"off\",\"rate\":0,\"item_rate\":100}]}");
        RecConfigManager manager = RecConfigManager.getInstance(context);
        RecBean bean = manager.pickShareButton();
        assertEquals("cam", bean.getName());
        // The rate-0 banner and the share_native slot, which the config lacks, both give null.
        assertNull(manager.pickGalleryBanner());
        assertNull(manager.pickShareNative());

        Intent intent = new Intent(context, RecDetailActvity.class).putExtra("rec", bean).putExtra("from", "sharebutton");
        ActivityController<RecDetailActvity> controller = Robolectric.buildActivity(RecDetailActvity.class, intent).setup();
        RecDetailActvity activity = controller.get();
        // The click must start a VIEW intent whose data is the bean's target, and then finish the
        // detail screen.
        activity.findViewById(R.id.rec_direct).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/cam", opened.getDataString());
        assertTrue(activity.isFinishing());
    }
}
