/*
 * Points the theme root at a temporary folder and caches three themes, then creates theme
 * directories with a config.json for only two of them. ThemeDownloader must list just the themes
 * that have a directory, in cache order. After deleting one by id, its directory must be gone, the
 * list must shrink to one, and the remaining theme must still count as downloaded.
 */
package org.ixvoro.slideshow.homeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ThemeInfo theme(String name, String id) {
        ThemeInfo theme = new ThemeInfo();
        theme.name = name;
        theme.id = id;
        return theme;
    }

    @Test
    public void listsTheStoredThemesOnTheDeviceAndDeletesOne() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Setting this static root first makes getThemeDir resolve under the temporary folder,
        // which JUnit deletes after the test.
        HomeFlowConfig.rootPath = folder.getRoot().getAbsolutePath() + "/";
        ThemeCache.getInstance().cacheThemes(context, Arrays.asList(theme("Rain", "7"), theme("Beach", "8"), theme("Snow", "9")));
        ThemeDownloader downloader = new ThemeDownloader(context);
        for (String name : new String[] {"Snow", "Rain"}) {
            File dir = new File(downloader.getThemeDir(), name);
            dir.mkdirs();
            // An empty JSON object in config.json is enough for a directory to count as an
            // on-device theme in these asserts.
            new FileWriter(new File(dir, "config.json")).append("{}").close();
        }

        final List<String> onDevice = new ArrayList<>();
        // The listener clears the list on each callback, so the second load replaces the first
        // result instead of adding to it.
        ThemeDownloader.ThemeListListener names = new ThemeDownloader.ThemeListListener() {
            @Override
            public void onThemeListLoaded(List<ThemeInfo> themes) {
                onDevice.clear();
                for (ThemeInfo theme : themes) {
                    onDevice.add(theme.name);
                }
            }
        };
        downloader.loadThemeList(names);
        // Directories were created for Snow before Rain, yet the expected order is Rain, Snow,
        // which is the cache order (Rain, Beach, Snow) with Beach left out because it has no
        // directory.
        assertEquals(Arrays.asList("Rain", "Snow"), onDevice);

        // Deletion is by id: "7" maps to Rain, so Rain's directory has to go.
        downloader.delete("7");
        assertFalse(new File(downloader.getThemeDir(), "Rain").exists());
        downloader.loadThemeList(names);
        assertEquals(Arrays.asList("Snow"), onDevice);
        assertTrue(downloader.isDownloaded(theme("Snow", "9")));
    }
}
