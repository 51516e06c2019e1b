/*
 * Reads the bundled theme list through ThemeManager and then loads one theme in full. For that
 * theme it checks the icon bitmap, the transition ids, the prefix and postfix flags, the prefix
 * timing and images, an overlay's end scale and the effect names.
 */
package org.ixvoro.slideshow.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    @Test
    public void listsTheShippedThemesAndLoadsOne() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager manager = new ThemeManager(context);
        // Three themes ship in a fixed order: index 0 is named Classic and index 2 is locked.
        assertEquals(3, manager.getCount());
        assertEquals("Classic", manager.getTheme(0).name);
        assertTrue(manager.getTheme(2).isLocked());

        ThemeInfo love = manager.getTheme(1);
        Bitmap icon = love.load(context);
        assertNotNull(icon);
        // The list is compared in order, so the ids must come out as 1, 3, 5.
        assertEquals(Arrays.asList(1, 3, 5), love.transIds);
        assertTrue(love.hasPrefix);
        assertFalse(love.hasPostfix);
        assertEquals(1500, love.prefixDuration);
        assertNotNull(love.prefixImages.get(0).bitmap);
        // The tolerance of 0.001 is there because 1.1 has no exact float form.
        assertEquals(1.1f, love.overlayItems.get(0).endScale, 0.001f);
        assertEquals(Arrays.asList("Heart"), love.specialEffects);
    }
}
