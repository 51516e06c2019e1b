/*
 * Prepares an app files root with one theme, Love, on the device, and caches Love and Party as the
 * listed themes. It checks ThemeMaterialLib's hints, its pick result and its empty state. It also
 * checks ThemeSettingActivity, which lists only the on-device themes, deletes one through a
 * confirm dialog and, after a drag, stores a new order. The helper `shown` polls until the
 * asynchronously filled RecyclerView has items and then lays it out, and dragAndStore waits on the
 * shared executor before reading the stored order.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.homeflow.HomeFlowExecutor;
import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The theme store: the listed themes with their Free/Apply hints or a word that there are none, and the settings list of those on the device, reordered and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * The directory of the Love theme; the delete test expects it to be removed.
     */
    private File themeDir;

    @Before
    public void listTwoThemesOneOnTheDevice() throws Exception {
        HomeFlowConfig.rootPath = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        // The path is root + package name + "/theme/Love", and an empty config.json inside it
        // marks Love as on the device.
        themeDir = new File(HomeFlowConfig.rootPath + RuntimeEnvironment.getApplication().getPackageName() + "/theme/Love");
        themeDir.mkdirs();
        new File(themeDir, "config.json").createNewFile();
        List<ThemeInfo> themes = new ArrayList<>();
        for (String name : new String[]{"Love", "Party"}) {
            ThemeInfo info = new ThemeInfo();
            info.name = name;
            info.id = name + "_id";
            themes.add(info);
        }
        // Party is cached but has no directory, so the store lists it while the settings screen
        // leaves it out.
        ThemeCache.getInstance().cacheThemes(RuntimeEnvironment.getApplication(), themes);
    }

    private static RecyclerView shown(Activity activity, int id) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // The main looper is idled once before the first check, then up to 100 times at 10 ms
        // intervals, about one second. Sleeping gives other threads time to finish, and idling
        // runs what they post to the main thread. On timeout the list is returned empty and the
        // asserts fail.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The measure and layout at 480x800 create the child views that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void storeShowsHintsAndReturnsThePickedTheme() throws Exception {
        ThemeMaterialLib store = Robolectric.buildActivity(ThemeMaterialLib.class).setup().get();
        RecyclerView list = shown(store, R.id.theme_list);
        assertEquals(2, list.getChildCount());
        // Love, which is on the device, shows "Apply", and Party shows "Free".
        assertEquals("Apply", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_hint)).getText().toString());
        assertEquals("Free", ((TextView) list.getChildAt(1).findViewById(R.id.item_tv_hint)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(store).getResultCode());
        // Clicking the first row must finish with RESULT_OK and carry the theme's name, not its
        // id, under the "theme" extra.
        assertEquals("Love", Shadows.shadowOf(store).getResultIntent().getStringExtra("theme"));
    }

    @Test
    public void aFreshInstallWithoutTheStoreSaysThereIsNoTheme() throws Exception {
        // Re-caching an empty list replaces the themes from setUp, so the store has nothing to
        // show.
        ThemeCache.getInstance().cacheThemes(RuntimeEnvironment.getApplication(), new ArrayList<ThemeInfo>());
        ThemeMaterialLib store = Robolectric.buildActivity(ThemeMaterialLib.class).setup().get();
        View none = store.findViewById(R.id.material_none);
        // Polls for up to about one second until the empty-state view becomes visible.
        for (int i = 0; i < 100 && none.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(0, ((RecyclerView) store.findViewById(R.id.theme_list)).getAdapter().getItemCount());
    }

    @Test
    public void settingsListsThemesOnTheDeviceAndDeletesOne() throws Exception {
        ThemeSettingActivity settings = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        RecyclerView list = shown(settings, R.id.rv_data);
        // Only Love has a directory, so the settings list shows a single row.
        assertEquals(1, list.getChildCount());
        assertEquals("Love", ((TextView) list.getChildAt(0).findViewById(R.id.material_name)).getText().toString());
        // the store still lists the theme that is not on the device
        assertEquals(2, ThemeCache.getInstance().getThemes(settings).size());
        list.getChildAt(0).findViewById(R.id.setting_item_delete).performClick();
        // The delete runs only after the ok button of the newest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(themeDir.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void draggingAThemeDownStoresTheNewOrder() throws Exception {
        // Giving Party a directory puts both themes on the device, so dragging row 0 onto row 1
        // swaps them.
        File party = new File(themeDir.getParentFile(), "Party");
        party.mkdirs();
        new File(party, "config.json").createNewFile();
        List<ThemeInfo> stored = dragAndStore(0, 1);
        assertEquals("Party", stored.get(0).name);
        assertEquals("Love", stored.get(1).name);
    }

    @Test
    public void draggingAThemePastTwoStoresTheOrderShown() throws Exception {
        // The cached list is read back, extended with Zoo and cached again, so the order becomes
        // Love, Party, Zoo.
        List<ThemeInfo> themes = ThemeCache.getInstance().getThemes(RuntimeEnvironment.getApplication());
        ThemeInfo zoo = new ThemeInfo();
        zoo.name = "Zoo";
        zoo.id = "Zoo_id";
        themes.add(zoo);
        ThemeCache.getInstance().cacheThemes(RuntimeEnvironment.getApplication(), themes);
        for (String name : new String[]{"Party", "Zoo"}) {
            File dir = new File(themeDir.getParentFile(), name);
            dir.mkdirs();
            new File(dir, "config.json").createNewFile();
        }
        // Dragging Love from 0 onto 2 moves it to the end, and the rows between shift up, giving
        // Party, Zoo, Love. A swap would instead give Zoo, Party, Love.
        List<ThemeInfo> stored = dragAndStore(0, 2);
        assertEquals("Party", stored.get(0).name);
        assertEquals("Zoo", stored.get(1).name);
        assertEquals("Love", stored.get(2).name);
    }

    /** Opens the theme settings, drags the item at from onto the one at to, and reads the order stored. */
    private static List<ThemeInfo> dragAndStore(int from, int to) throws Exception {
        ThemeSettingActivity settings = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        RecyclerView list = shown(settings, R.id.rv_data);
        // onMove is called directly on a DragCallback bound to the screen's adapter, with no touch
        // gesture.
        new DragCallback(settings, (ThemeSettingActivity.ThemeAdapter) list.getAdapter())
                .onMove(list, list.getChildViewHolder(list.getChildAt(from)), list.getChildViewHolder(list.getChildAt(to)));
        // The empty task is queued after the save started by onMove, and the test waits for it.
        // This relies on the executor running tasks in submission order, so the order is read only
        // after it has been stored.
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        HomeFlowExecutor.EXECUTOR.execute(saved);
        saved.get();
        return ThemeCache.getInstance().getThemes(settings);
    }
}
