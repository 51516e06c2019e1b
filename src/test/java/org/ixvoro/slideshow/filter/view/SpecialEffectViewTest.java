/*
 * Opens a SpecialEffectView and taps two entries in its horizontal list: first a locked effect,
 * which must add nothing, then effect 1, which must be added. The host callback adds a copy of
 * every selected effect to a local manager, so the manager's count and names show what the picker
 * reported.
 */
package org.ixvoro.slideshow.filter.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The effect picker adds the tapped effect; a locked effect stays out. */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectViewTest implements SpecialEffectView.OnSpecialEffectListener {
    /**
     * Only the host callback fills this manager, so its count equals the number of selections the
     * picker reported.
     */
    final SpecialEffectManager manager = new SpecialEffectManager();

    @Test
    public void addsTheTappedEffectButNoLockedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialEffectView panel = new SpecialEffectView(activity);
        panel.setSpecialEffectViewListener(this);
        WBHorizontalListView list = (WBHorizontalListView) panel.findViewById(R.id.hrzFilter);
        SpecialEffectList effects = new SpecialEffectList();
        // Scans from index 0 to the first effect whose isLocked is true; the list needs at least
        // one locked effect for this test.
        int locked = 0;
        while (!effects.getRes(locked).isLocked()) {
            locked++;
        }
        list.getItemView(locked).performClick();
        // Tapping the locked effect must not call onEffectSelected, so the count stays 0.
        assertEquals(0, manager.getEffectCount());
        list.getItemView(1).performClick();
        assertEquals(1, manager.getEffectCount());
        // Effect 1 is assumed to be unlocked; the single stored effect must carry its name.
        assertEquals(effects.getRes(1).getName(), manager.getEffect(0).getName());
    }

    // The host, as the slideshow screen does it.
    public void onEffectSelected(int position, SpecialEffectRes effect) {
        // A copy is stored, so later changes to the stored effect stay out of the picker's own
        // entry.
        manager.addEffect(effect.copy());
    }

    public void onDismiss() {}
    public void onCancel() {}
}
