/*
 * Taps the text, transition and special-effect buttons of a MainEditBar once each and expects the
 * listener to receive the matching EditBtnType for every tap, in tap order.
 */
package org.ixvoro.slideshow.edit.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The edit bar names the panel of each button. */
@RunWith(RobolectricTestRunner.class)
public class MainEditBarTest {

    @Test
    public void reportsTheTappedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Final so the anonymous listener can append to it; it records each reported type in
        // arrival order.
        final List<MainEditBar.EditBtnType> types = new ArrayList<MainEditBar.EditBtnType>();
        MainEditBar bar = new MainEditBar(activity);
        bar.setMainEditBarListener(new MainEditBar.MainEditBarListener() {
            public void onButtonClick(MainEditBar.EditBtnType type) {
                types.add(type);
            }
        });
        bar.findViewById(R.id.text).performClick();
        bar.findViewById(R.id.trans).performClick();
        bar.findViewById(R.id.specialEffect).performClick();
        // A size of exactly 3 shows that each click produced one callback and no extra ones.
        assertEquals(3, types.size());
        assertEquals(MainEditBar.EditBtnType.Text, types.get(0));
        assertEquals(MainEditBar.EditBtnType.Trans, types.get(1));
        assertEquals(MainEditBar.EditBtnType.SpecialEffect, types.get(2));
    }
}
