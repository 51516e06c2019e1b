/*
 * Puts VideoThemeView into an activity, lets its RecyclerView lay out its rows, then taps the
 * third theme. It checks that the listener gets that index and name, and that the tapped row shows
 * its head_end mark.
 */
package com.calnovio.videoeditor.theme.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoThemeViewTest {
    @Test
    public void tappedThemeIsSelectedAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoThemeView themeView = new VideoThemeView(activity);
        final List<String> picked = new ArrayList<String>();
        themeView.setThemeViewListener(new VideoThemeView.ThemeViewListener() {
            public void onStoreClicked() {
            }

            public void onItemSelected(int index, ThemeInfo theme) {
                picked.add(index + " " + theme.name);
            }

            public void onItemClicked(int index, ThemeInfo theme) {
            }
        });
        activity.setContentView(themeView);
        // Idling the looper lets the RecyclerView bind its children; before that getChildAt(2) has
        // no row to read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) themeView.findViewById(R.id.hrzFilter);
        // Thirteen themes are expected, and the one at index 2 is named GoodTime.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("GoodTime", ((TextView) list.getChildAt(2).findViewById(R.id.txt_name)).getText().toString());

        list.getChildAt(2).findViewById(R.id.theme_panel).performClick();
        ShadowLooper.idleMainLooper();
        // onItemSelected fires once, with index and name formatted as "2 GoodTime".
        assertEquals("[2 GoodTime]", picked.toString());
        assertEquals(android.view.View.VISIBLE, list.getChildAt(2).findViewById(R.id.head_end).getVisibility());
    }
}
