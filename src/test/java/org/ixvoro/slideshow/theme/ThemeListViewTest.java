/*
 * Checks the theme picker row against a real ThemeManager. The row is filled from the manager and
 * shows the preset position as selected. A click on another item then reaches the listener with
 * that item's theme.
 */
package org.ixvoro.slideshow.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme row lists the app's themes and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListViewTest {
    /**
     * Set by the click listener, and stays null unless a click is reported.
     */
    ThemeInfo picked;

    @Test
    public void reportsTheTappedTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeManager manager = new ThemeManager(activity);
        // At least two themes are needed, since item 1 is clicked below.
        assertTrue(manager.getCount() > 1);
        ThemeListView view = new ThemeListView(activity);
        view.setThemeManager(manager);
        view.setCurSelect(0);
        view.setThemeListViewListener(new ThemeListView.OnThemeItemClickListener() {
            public void onThemeItemClicked(int position, ThemeInfo themeInfo) {
                picked = themeInfo;
            }
        });
        // Item 0 was preset with setCurSelect, so the tapped item 1 is a different one.
        assertTrue(view.getItemView(0).isSelected());
        view.getItemView(1).performClick();
        assertNotNull(picked);
        // Names are compared, so the check does not depend on whether the listener's ThemeInfo is
        // the very object that getTheme returns.
        assertEquals(manager.getTheme(1).name, picked.name);
    }
}
