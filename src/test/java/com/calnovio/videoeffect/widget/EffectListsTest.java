/*
 * Exercises three effect lists through their real views, each built on a Robolectric activity with
 * callbacks recorded in order. The filter bar passes the tapped filter to its listener and
 * highlights only that item. The effect view sends a locked effect to the preview callback until
 * its unlock flag is cleared, and sends an unlocked one to the change callback. The adjust panel
 * lists the manager's effects and reports a row's delete and the add button.
 */
package com.calnovio.videoeffect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectListsTest {

    @Test
    public void filterBarHandsOnTheTappedFilterAndHighlightsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<GPUFilterType> picked = new ArrayList<GPUFilterType>();
        FilterBar bar = new FilterBar(activity);
        bar.setFilterItemClickListener(new FilterBar.OnFilterItemClickListener() {
            public void onFilterSelected(GPUFilterType type) {
                picked.add(type);
            }
        });
        // The filter list is expected to be the bar's first child, so changing the bar's child
        // order breaks this cast.
        WBHorizontalListView list = (WBHorizontalListView) bar.getChildAt(0);
        list.getItemView(3).performClick();
        assertEquals(GPUFilterType.MONROE, picked.get(0));
        // Selection is exclusive: item 3 is selected while item 0 stays unselected.
        assertTrue(list.getItemView(3).isSelected());
        assertFalse(list.getItemView(0).isSelected());
    }

    @Test
    public void aLockedEffectGoesToTheUnlockDialogUntilUnlocked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        VideoEffectView view = new VideoEffectView(activity);
        view.setSpecialEffectViewListener(new VideoEffectView.EffectSelectListener() {
            public void onEffectPreviewReady(int index, SpecialEffectRes effect, SpecialEffectAdapter adapter) {
                calls.add("locked " + effect.getName());
            }

            public void onEffectChanged(int index, SpecialEffectRes effect) {
                calls.add(index + " " + effect.getName());
            }

            public void onConfirm() {
            }

            public void onCancel() {
            }
        });
        WBHorizontalListView list = (WBHorizontalListView) view.findViewById(R.id.hrzFilter);
        // Item 1 is unlocked and goes straight to onEffectChanged, giving "1 Flare" first. Item 2
        // is still locked, so its first click goes to onEffectPreviewReady instead.
        list.getItemView(1).performClick();
        list.getItemView(2).performClick();
        // Clearing the lock for "Star" through the activity is what lets the same click on item 2
        // now reach onEffectChanged as "2 Star".
        SpecialEffectRes.UnlockState.setLocked(activity, "Star", false);
        list.getItemView(2).performClick();
        assertEquals("1 Flare", calls.get(0));
        assertEquals("locked Star", calls.get(1));
        assertEquals("2 Star", calls.get(2));
    }

    @Test
    public void adjustPanelReportsADeletedEffectAndTheAddButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<String>();
        SpecialEffectManager manager = new SpecialEffectManager();
        manager.addEffect(new SpecialEffectList().getRes(0));
        manager.addEffect(new SpecialEffectList().getRes(1));
        EffectAdjustPanel panel = new EffectAdjustPanel(activity);
        panel.setVideoDuration(10000);
        // The manager holds the first two effects of a fresh list, so the panel's adapter is
        // expected to hold exactly two rows.
        panel.setSpecialEffectManager(manager);
        panel.setSpecialEffectEditBarListener(new EffectAdjustPanel.EffectAdjustListener() {
            public void onRangeChanged(int index, float start, float end, boolean left) {
            }

            public void onAddClick() {
                calls.add("add");
            }

            public void onEffectRemoved(int index) {
                calls.add("removed " + index);
            }
        });
        ListView list = (ListView) panel.findViewById(R.id.effect_adjust_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 1, and that row's
        // delete button must report position 1 to onEffectRemoved.
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemDelete).performClick();
        panel.findViewById(R.id.effect_adjust_add).performClick();
        assertEquals("removed 1", calls.get(0));
        assertEquals("add", calls.get(1));
    }
}
