/*
 * Builds a TransEditView2 over three empty slides and selects all of them with the muti_sel
 * button. It then taps transition 1 in the tool bar and, after that, the random button. This class
 * acts as the host: onConfirm writes the chosen transition, or a random copy when none is given,
 * into every selected slide, and onRandom counts random taps.
 */
package org.ixvoro.slideshow.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transition panel: select all images, tap a transition in the bar, or the random button. */
@RunWith(RobolectricTestRunner.class)
public class TransEditView2Test implements TransEditView2.TransEditListener {
    final List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
    /**
     * Counts onRandom calls; one tap on trans_random must give exactly one.
     */
    int randoms;

    @Test
    public void appliesATransitionToAllImagesAndRandomOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            slides.add(new VideoImageRes());
        }
        TransEditView2 panel = new TransEditView2(activity, 0, null);
        panel.setSrcList(slides);
        panel.setImageListViewRandomListener(this);
        // The main looper is idled after each muti_sel click so the posted work of one click
        // finishes before the next click. The asserts below need every slide to be selected after
        // the second click.
        for (int i = 0; i < 2; i++) {
            panel.findViewById(R.id.muti_sel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        TransToolBar bar = (TransToolBar) panel.findViewById(R.id.tb_trans);
        // Tool bar item 1 is expected to apply the transition named "Blinds" to every selected
        // slide.
        bar.performItemClick(bar.getItemView(1), 1, 1);
        for (VideoImageRes slide : slides) {
            assertEquals("Blinds", slide.getTransRes().getName());
        }

        panel.findViewById(R.id.trans_random).performClick();
        assertEquals(1, randoms);
        for (VideoImageRes slide : slides) {
            // Only a non-null transition is required after the random tap, since a random pick has
            // no fixed name.
            assertNotNull(slide.getTransRes());
        }
    }

    // The host, as the slideshow screen does it: a null transition means a random one for each.
    public void onConfirm(List<VideoImageRes> selectList, TransRes transType) {
        TransManager manager = TransManager.getInstance(null);
        for (VideoImageRes res : selectList) {
            // The index 1 + (int)(Math.random() * (count - 1)) always lies in 1..count-1 and never
            // picks entry 0. With a count of 10, for example, the product is in [0, 9), the cast
            // gives 0..8, and adding one gives 1..9. Each slide gets its own copy() result instead
            // of the manager's entry.
            res.setTransRes(transType != null ? transType : manager.getRes(1 + (int) (Math.random() * (manager.getCount() - 1))).copy());
        }
    }

    public void onRandom() {
        randoms++;
    }

    public void onClose() {}
    public void onCancel() {}
}
