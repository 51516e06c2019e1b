package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.services.DownloadService;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import musicserver.MusicServer;

import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeSettingActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.base.ImageMediaItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The slideshow as the photo picker opens it: three pictures in MediaStoragePaths.imageItems.
    private SlideShowActivity open() throws Exception {
        List<ImageMediaItem> images = new ArrayList<ImageMediaItem>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = folder.newFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            images.add(new ImageMediaItem(file.getPath()));
        }
        MediaStoragePaths.imageItems = images;
        return Robolectric.buildActivity(SlideShowActivity.class, new Intent()).setup().get();
    }

    private static void run(long ms) throws Exception {
        for (long i = 0; i < ms; i += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void opensAndPlaysTheSlides() throws Exception {
        SlideShowActivity activity = open();
        assertFalse(activity.isFinishing());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.timeSeekBar);
        assertTrue(seekBar.getMax() > 0);
        run(1000);
        assertTrue(seekBar.getProgress() > 0);
    }

    @Test
    public void shareStartsTheShareScreenWithTheParam() throws Exception {
        SlideShowActivity activity = open();
        activity.findViewById(R.id.vTopShare).performClick();
        run(300);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2007, started.requestCode);
        assertFalse(started.intent.getBooleanExtra("isSaved", true));
        VideoConvertParam param = started.intent.getParcelableExtra("param");
        assertEquals(3, param.mSrcLists.size());
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }

    private static String shownFirst(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void aThemeDownloadedInTheStoreShowsInSettingsAndIsAppliedOnTheSlideshow() throws Exception {
        File party = folder.newFolder("server", "Party");
        Files.write(new File(party, "config.json").toPath(), "{\"name\":\"Party\",\"transIds\":[1]}".getBytes("UTF-8"));
        HomeFlowConfig.rootPath = folder.newFolder("device").getPath() + "/";
        MusicServer server = new MusicServer(party.getParentFile(), 0);
        System.setProperty(HomeFlowManager.THEME_SETTING, server.address() + "/themes/config");
        try {
            ThemeMaterialLib store = Robolectric.buildActivity(ThemeMaterialLib.class).setup().get();
            RecyclerView themes = (RecyclerView) store.findViewById(R.id.theme_list);
            for (int i = 0; i < 100 && shownFirst(themes, R.id.item_tv_hint) == null; i++) {
                Thread.sleep(10);
            }
            assertEquals("Free", shownFirst(themes, R.id.item_tv_hint));
            themes.getChildAt(0).performClick();
            for (int i = 0; i < 100 && "Free".equals(shownFirst(themes, R.id.item_tv_hint)); i++) {
                Thread.sleep(10);
            }
            assertEquals("Apply", shownFirst(themes, R.id.item_tv_hint));
            ThemeSettingActivity settings = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
            assertEquals("Party", shownFirst((RecyclerView) settings.findViewById(R.id.rv_data), R.id.material_name));
        } finally {
            server.stop();
            System.clearProperty(HomeFlowManager.THEME_SETTING);
        }
        SlideShowActivity activity = open();
        run(300);
        activity.themeListView.getItemView(3).performClick();
        run(300);
        assertEquals("Party", activity.currentTheme.name);
    }

    @Test
    public void aLockedThemeTappedIsNotExported() throws Exception {
        SlideShowActivity activity = open();
        run(300);
        // Travel, locked: the reward dialog opens, and no reward is ever granted
        activity.themeListView.getItemView(2).performClick();
        activity.findViewById(R.id.vTopShare).performClick();
        run(300);
        VideoConvertParam param = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("param");
        assertEquals("Classic", param.themeName);
    }

    private static long gifRows(String where) {
        return DatabaseUtils.queryNumEntries(GifSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "Gif_ResourceInfo", where);
    }

    @Test
    public void aGifOfTheGifStoresGroupIsAddedToTheSlideshow() throws Exception {
        File animals = folder.newFolder("server", "animals");
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("gif/gif_star.gif"), new File(animals, "cat.gif").toPath());
        MusicServer server = new MusicServer(animals.getParentFile(), 0);
        System.setProperty(GifLibrary.GIF_SETTING, server.address() + "/gifs/config");
        try {
            // the application's main-process start, which Robolectric's process id 0 skips
            GifLibrary.init(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && gifRows("_group = 'animals'") == 0; i++) {
                run(20);
            }
            SlideShowActivity activity = open();
            activity.openGifLibrary();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            GifLibraryActivity library = Robolectric.buildActivity(GifLibraryActivity.class, started.intent).setup().get();
            run(200);
            ViewPager groups = (ViewPager) library.findViewById(R.id.store_pager);
            assertEquals("animals", groups.getAdapter().getPageTitle(0));
            RecyclerView list = (RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_gif_library);
            assertEquals(1, ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount());
            // a tap where the download button shows, in the list as the screen lays it out
            View button = list.getChildAt(0).findViewById(R.id.item_download);
            Rect shown = new Rect(0, 0, button.getWidth(), button.getHeight());
            list.offsetDescendantRectToMyCoords(button, shown);
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
            run(20);
            Intent download = shadowOf(library.getApplication()).getNextStartedService();
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            for (int i = 0; i < 100 && gifRows("_group = 'animals' AND download_state = 0") == 0; i++) {
                run(20);
            }
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
            assertEquals(1, activity.stickerManager.countByType(3));
        } finally {
            server.stop();
            System.clearProperty(GifLibrary.GIF_SETTING);
        }
    }
}
