/*
 * Robolectric tests that build the editor's filter, transition and fit-background panels on a
 * fresh activity and drive them through simulated clicks. The filter and transition panels get a
 * two-clip InputOperator, an image and then a video. Clicking grid position 1 selects the second
 * clip, and each test then checks that a choice from the panel's strip changes only that clip.
 * Callbacks are written as strings into a shared list, so their order and arguments can be
 * compared as one string.
 */
package com.calnovio.videoeditor.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calnovio.instafilter.filter.FilterEffect;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.edit.view.filter.FilterEditView;
import com.calnovio.videoeditor.edit.view.fitbg.FitBgEditView;
import com.calnovio.videoeditor.edit.view.trans.TransEditView;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor's filter, transition and background panels over its clips. */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each test.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * The paths need not exist, because these tests only check which clip receives a setting.
     */
    private InputOperator clips() {
        InputOperator clips = new InputOperator();
        clips.append(new InputRes("/sdcard/a.jpg", InputRes.TYPE_IMAGE, 3000));
        clips.append(new InputRes("/sdcard/b.mp4", InputRes.TYPE_VIDEO, 8000));
        return clips;
    }

    @Test
    public void filterGoesToTheSelectedClip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputOperator clips = clips();
        FilterEditView panel = new FilterEditView(activity);
        panel.setInputOperator(clips);
        panel.setFilterListener(new FilterEditView.FilterListener() {
            public void onConfirm() {
            }

            public void onCancel() {
            }

            // The panel passes the selected clips, and storing the filter on each is what the
            // assertions below read back.
            public void onFilterApplied(List<InputRes> selected, FilterEffect filter) {
                for (InputRes clip : selected) {
                    clip.setFilter(filter);
                }
            }
        });
        ((GridView) panel.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        WBHorizontalListView filters = (WBHorizontalListView) panel.findViewById(R.id.hrzFilter);
        // The item at index 2 is expected to be the filter named Sepia, and it must reach clip 1
        // while clip 0 keeps no filter.
        filters.performItemClick(filters.getItemView(2), 2, 2);
        assertNull(clips.getRes(0).getFilter());
        assertEquals("Sepia", clips.getRes(1).getFilter().getName());
    }

    @Test
    public void transitionGoesToTheSelectedClipAndTheEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputOperator clips = clips();
        TransEditView panel = new TransEditView(activity);
        panel.setInputOperator(clips);
        panel.setEditViewListener((BaseEditView.EditViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BaseEditView.EditViewListener.class}, (proxy, method, args) -> {
                    // Records each callback with its second argument; exactly one
                    // onTransitionChanged call with 1 is expected.
                    calls.add(method.getName() + " " + args[1]);
                    return null;
                }));
        ((GridView) panel.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        TransToolBar bar = (TransToolBar) panel.findViewById(R.id.tb_trans);
        // Picking index 1 of the transition bar is expected to give the Blinds transition to clip
        // 1 alone.
        bar.performItemClick(bar.getItemView(1), 1, 1);
        assertEquals("Blinds", clips.getRes(1).getTransRes().getName());
        assertNull(clips.getRes(0).getTransRes());
        assertEquals("[onTransitionChanged 1]", calls.toString());
    }

    @Test
    public void fitStateBlurAndColourGoToTheEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FitBgEditView panel = new FitBgEditView(activity);
        panel.setEditOptionListener(new FitBgEditView.EditOptionListener() {
            public void onFitStateChanged(int state) {
                calls.add("fit " + state);
            }

            public void onBlurSizeChanged(int size) {
                calls.add("blur " + size);
            }

            public void onBgColorChanged(int color) {
                calls.add("colour " + Integer.toHexString(color));
            }
        });
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(true, ((ViewGroup) panel.getChildAt(0)).getChildAt(1).isSelected());
        ((LinearLayout) panel.findViewById(R.id.bg_color_list)).getChildAt(3).performClick();
        assertEquals("[fit 2, colour " + Integer.toHexString(Color.RED) + "]", calls.toString());
    }
}
