/*
 * Robolectric tests for the photo slideshow editor and the screens it opens for result: the photo
 * picker, the share screen, and the theme and GIF stores. Pictures are solid-colour PNGs in a
 * JUnit temporary folder, handed over through the static MediaStoragePaths.imageItems before the
 * activity is built, and the window is laid out by hand at 320x1200. Playback runs on another
 * thread, so run() alternates real sleeps with 20 ms advances of the main looper. The store tests
 * serve a temporary folder with MusicServer through a system property that each clears in finally.
 * Checks read the activity's fields directly and the intents it starts.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.ixvoro.slideshow.edit.view.TimeSeekBar;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeSettingActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowActivityTest {
    /**
     * JUnit gives each test a new folder and deletes it afterwards, so pictures and server folders
     * do not carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File picture(int color) throws Exception {
        // A 120x90 picture of one colour, written to a new file with a unique name on each call.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    // The slideshow as the photo picker opens it: three pictures in MediaStoragePaths.imageItems,
    // laid out on a 320 px wide screen (its player square).
    private SlideShowActivity open() throws Exception {
        List<ImageMediaItem> images = new ArrayList<ImageMediaItem>();
        // The order gives slide 0 red, slide 1 green and slide 2 blue.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            images.add(new ImageMediaItem(picture(color).getPath()));
        }
        MediaStoragePaths.imageItems = images;
        SlideShowActivity activity = Robolectric.buildActivity(SlideShowActivity.class, new Intent()).setup().get();
        layout(activity);
        return activity;
    }

    /** The slideshow with the Edit tab's bar item opened, laid out. */
    private SlideShowActivity openEditBarItem(int item) throws Exception {
        SlideShowActivity activity = open();
        // Lets startup work finish before the Edit tab is clicked.
        run(300);
        activity.findViewById(R.id.EditBtn).performClick();
        activity.findViewById(item).performClick();
        // Lays the window out again after the panel opens, so its new views have sizes and
        // positions for item clicks.
        run(400);
        layout(activity);
        return activity;
    }

    private static void layout(SlideShowActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs of 320x1200 and a layout at the origin give every view a size and a place in
        // the window, which taps and getLocationInWindow depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 1200);
    }

    private static String text(SlideShowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view, float x, float y) {
        // A down and an up 50 ms apart at the same point, with event times starting at 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // A text typed in the Edit tab's text editor and confirmed.
    private static void typeText(SlideShowActivity activity, String text) {
        activity.findViewById(R.id.EditBtn).performClick();
        // The Edit bar's text button uses this id.
        activity.findViewById(android.support.v4.R.id.text).performClick();
        ViewGroup editor = (ViewGroup) activity.textView.getChildAt(1);
        ((EditText) editor.getChildAt(0)).setText(text);
        editor.getChildAt(1).performClick();
    }

    private static void run(long ms) throws Exception {
        // Runs in 20 ms steps, rounding up: run(30) takes two steps, 40 ms. Each real sleep lets
        // the render thread move on, and idleFor then runs the main-looper tasks due within those
        // 20 ms.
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
        // A positive max shows the show's length was set on the seek bar.
        assertTrue(seekBar.getMax() > 0);
        run(1000);
        assertTrue(seekBar.getProgress() > 0);
    }

    @Test
    public void aTapOnThePlayButtonOverThePausedPlayerPlays() throws Exception {
        SlideShowActivity activity = open();
        run(300);
        // Puts the player paused at the start with the button shown, then lays the window out
        // again so the button's window position is current.
        activity.slideView.pause();
        activity.slideView.seekTo(0);
        activity.playButton.setVisibility(View.VISIBLE);
        layout(activity);
        int[] at = new int[2];
        activity.playButton.getLocationInWindow(at);
        // Tapping through the decor view hit-tests down to the button as a real touch would.
        tap(activity.getWindow().getDecorView(), at[0] + 5, at[1] + 5);
        // the tap's tasks one at a time, up to the toggle it posts: the render thread, which the
        // toggle's play starts, can finish the show (and show the button again) within one idle
        for (int i = 0; i < 20 && activity.playButton.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.INVISIBLE, activity.playButton.getVisibility());
        // Playing shows as the play position moving on from the start. The render thread's sleeps
        // move the clock on, so it may play the whole show before any check of the playing state.
        for (int i = 0; i < 100 && activity.slideView.getCurPlayTimeMs() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.slideView.getCurPlayTimeMs() > 0);
    }

    @Test
    public void theTimeBarSetsEverySlidesTimeAndTheShowsLength() throws Exception {
        SlideShowActivity activity = open();
        run(300);
        // Seeking to the end puts the bar's progress at its end, which must still hold once the
        // length changes.
        activity.slideView.seekTo(activity.slideView.getDuration());
        run(100);
        // three slides of 3 s with 0.8 s transitions between them
        assertEquals("00:10", text(activity, R.id.totalTimeView));
        activity.findViewById(R.id.TimeBtn).performClick();
        TimeSeekBar bar = (TimeSeekBar) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        SeekBar seekBar = (SeekBar) bar.findViewById(R.id.seekBar);
        // setProgress is wrapped in the bar's own start and stop tracking calls, as a user's drag
        // reports it.
        bar.onStartTrackingTouch(seekBar);
        seekBar.setProgress(10);
        bar.onStopTrackingTouch(seekBar);
        run(100);
        assertEquals("00:16", text(activity, R.id.totalTimeView));
        // 16600 ms matches three 5 s slides plus the same two 0.8 s transitions: 15000 + 1600.
        assertEquals(16600, activity.timeSeekBar.getMax());
        // the show's end is its end still
        assertEquals(16600, activity.timeSeekBar.getProgress());
        activity.findViewById(R.id.vTopShare).performClick();
        run(300);
        VideoConvertParam param = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("param");
        // The share parameters carry the new length.
        assertEquals(16600, param.durationMSecs);
    }

    @Test
    public void theEditPanelsTimeEditorOpensAtTheSlidesTimeAndACopyCountsInTheTotals() throws Exception {
        SlideShowActivity activity = openEditBarItem(R.id.edit);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Selects slide 1, the green one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        activity.findViewById(R.id.edit_time).performClick();
        TimeSeekBar editor = (TimeSeekBar) activity.baseEditView.findViewById(R.id.timeSeekBar);
        // The editor opens at 3 s, the slide's time.
        assertEquals(3f, editor.getCurSelectTime(), 0f);
        activity.findViewById(R.id.edit_copy).performClick();
        run(100);
        assertEquals("Total: 4", text(activity, R.id.total_text));
        // Four slides: 4 × 3000 + 3 × 800 = 14400 ms, which shows as 00:14.
        assertEquals("00:14", text(activity, R.id.totalTimeView));
    }

    @Test
    public void theTransitionPanelsOkKeepsTheTransitionAndCloses() throws Exception {
        SlideShowActivity activity = openEditBarItem(R.id.trans);
        GridView grid = (GridView) activity.randomEditView.findViewById(R.id.gridView);
        // Selects slide 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((TransToolBar) activity.findViewById(R.id.tb_trans)).a(null, 1, 1);
        activity.findViewById(R.id.edit_view_confirm).performClick();
        run(500);
        // The panel's field is null once the panel has closed.
        assertEquals(null, activity.randomEditView);
        assertEquals("Blinds", activity.slideList.get(0).getTransRes().getName());
    }

    @Test
    public void thePhotosPickedAgainFromTheFilterPanelKeepTheirSlidesFilter() throws Exception {
        SlideShowActivity activity = openEditBarItem(R.id.filter);
        GridView grid = (GridView) activity.filterView.findViewById(R.id.gridView);
        // The filter panel's item 1 is slide 1, the green one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        WBHorizontalListView filters = (WBHorizontalListView) activity.filterView.findViewById(R.id.hrzFilter);
        // the Mono filter's sample picture
        Bitmap sample = ((BitmapDrawable) ((ImageView) filters.getItemView(1).findViewById(R.id.img_main)).getDrawable()).getBitmap();
        int pixel = sample.getPixel(1, 1);
        // Red and blue within 1 of each other on the sample mark a grey, desaturated sample.
        assertEquals(Color.red(pixel), Color.blue(pixel), 1);
        filters.getItemView(1).performClick();
        // the cell after the slides opens the picker: the first photo out, a new one in
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        TemplateMultiPhotoSelectorActivity picker = Robolectric.buildActivity(TemplateMultiPhotoSelectorActivity.class, started.intent).setup().get();
        run(200);
        String first = activity.slideList.get(0).getMediaItem().getPath();
        picker.onItemClick(new MediaItemRes(Uri.fromFile(new File(first)), first, false, 0), null);
        File yellow = picture(Color.YELLOW);
        picker.onItemClick(new MediaItemRes(Uri.fromFile(yellow), yellow.getPath(), false, 0), null);
        picker.findViewById(R.id.selected_done).performClick();
        // Only the picker's result code is handed back; the data is null.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), null);
        assertEquals(3, activity.slideList.size());
        // The red photo was taken out, so green moves to index 0 and keeps the Mono filter it was
        // given.
        assertEquals("Mono", activity.slideList.get(0).getFilter().getName());
        assertEquals(yellow.getPath(), activity.slideList.get(2).getMediaItem().getPath());
    }

    /** A tap at the view's centre, through the window of the screen's size. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How far apart a label's colour and the colour it is drawn over are (1 to 21; text reads from 3). */
    private static double contrast(TextView label) {
        View under = label;
        // Walks up the parents to the nearest view whose background is a ColorDrawable, the colour
        // the label is drawn over.
        while (!(under.getBackground() instanceof ColorDrawable)) {
            under = (View) under.getParent();
        }
        float a = Color.luminance(label.getCurrentTextColor());
        float b = Color.luminance(((ColorDrawable) under.getBackground()).getColor());
        // WCAG contrast ratio from relative luminances: white on black gives 1.05 / 0.05 = 21,
        // equal colours give 1.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyTabReadsOnceVisitedAndTheTopButtonSavesAndStartsTheShareScreen() throws Exception {
        SlideShowActivity activity = open();
        activity.getWindow().getDecorView().requestLayout();
        run(300);
        // ThemeBtn is both first and last, so the labels are checked again after returning to the
        // first tab.
        int[] tabs = {R.id.ThemeBtn, R.id.MusicBtn, R.id.TimeBtn, R.id.EditBtn, R.id.EffectBtn, R.id.GifStickerBtn, R.id.ThemeBtn};
        for (int tab : tabs) {
            tap(activity, activity.findViewById(tab));
            for (int label : tabs) {
                TextView shown = (TextView) activity.findViewById(label);
                // After each tap every label must keep a contrast of at least 3 and fit on one
                // line; the message names the label and the tab tapped.
                assertTrue(shown.getText() + " after " + activity.getResources().getResourceEntryName(tab), contrast(shown) >= 3 && shown.getLineCount() == 1);
            }
        }
        // the Theme tab, tapped last, is marked
        assertEquals(activity.getResources().getColor(R.color.theme_assistant_color), ((TextView) activity.findViewById(R.id.ThemeBtn)).getCurrentTextColor());
        TextView top = (TextView) activity.findViewById(R.id.vTopShare);
        assertEquals(activity.getString(R.string.ss_save), top.getText().toString());
        tap(activity, top);
        run(300);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), started.intent.getComponent().getClassName());
        // The share screen is started with request code 2007.
        assertEquals(2007, started.requestCode);
        // The default is true, so the extra must be present and false.
        assertFalse(started.intent.getBooleanExtra("isSaved", true));
        VideoConvertParam param = started.intent.getParcelableExtra("param");
        assertEquals(3, param.mSrcLists.size());
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }

    private static String shownFirst(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Raw ints used as measure specs have no mode bits, so 480 and 800 are UNSPECIFIED specs
        // with those sizes.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        // null when the list has no children yet, which the polling loops wait on.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void aThemeDownloadedInTheStoreShowsInSettingsAndIsAppliedOnTheSlideshow() throws Exception {
        File party = folder.newFolder("server", "Party");
        // One theme folder, "Party", whose config.json names one transition id.
        Files.write(new File(party, "config.json").toPath(), "{\"name\":\"Party\",\"transIds\":[1]}".getBytes("UTF-8"));
        // Downloaded themes go under this device folder; the path needs its trailing slash.
        HomeFlowConfig.rootPath = folder.newFolder("device").getPath() + "/";
        MusicServer server = new MusicServer(party.getParentFile(), 0);
        System.setProperty(HomeFlowManager.THEME_SETTING, server.address() + "/themes/config");
        try {
            ThemeMaterialLib store = Robolectric.buildActivity(ThemeMaterialLib.class).setup().get();
            RecyclerView themes = (RecyclerView) store.findViewById(R.id.theme_list);
            // Polls up to 100 times 10 ms until the list shows its first item.
            for (int i = 0; i < 100 && shownFirst(themes, R.id.item_tv_hint) == null; i++) {
                Thread.sleep(10);
            }
            // "Free" before the download and "Apply" after, on the same item.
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
        // Opened after the server has stopped, so the theme is read from the device folder.
        SlideShowActivity activity = open();
        run(300);
        // Item 3 of the theme list is the downloaded theme.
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
        // The export keeps the theme it had before the tap.
        assertEquals("Classic", param.themeName);
    }

    @Test
    public void aTextThatCanNotBeSavedStopsTheShareWithAMessage() throws Exception {
        SlideShowActivity activity = open();
        run(300);
        typeText(activity, "Hello");
        // a folder stands where the text's picture goes
        int id = activity.slideView.getSfcView_faces().getStickers().get(0).id;
        new File(Environment.getExternalStorageDirectory(), "." + activity.getString(R.string.app_name) + "/tmp/video_sticker_" + id + ".png").mkdirs();
        activity.findViewById(R.id.vTopShare).performClick();
        run(300);
        assertEquals(activity.getString(R.string.warning_failed_save), ShadowToast.getTextOfLatestToast());
        // No screen was started for result after the failed save.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private static long gifRows(String where) {
        // Counts rows of the GIF table that match the where clause.
        return DatabaseUtils.queryNumEntries(GifSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "Gif_ResourceInfo", where);
    }

    @Test
    public void aGifOfTheGifStoresGroupIsAddedToTheSlideshow() throws Exception {
        File animals = folder.newFolder("server", "animals");
        // The GIF is copied from the app's assets into the served group folder.
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("gif/gif_star.gif"), new File(animals, "cat.gif").toPath());
        MusicServer server = new MusicServer(animals.getParentFile(), 0);
        System.setProperty(GifLibrary.GIF_SETTING, server.address() + "/gifs/config");
        try {
            // the application's main-process start, which Robolectric's process id 0 skips
            GifLibrary.init(RuntimeEnvironment.getApplication());
            // Waits until the library has written rows for the group.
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
            // The group holds one GIF.
            assertEquals(1, ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount());
            // a tap where the download button shows, in the list as the screen lays it out
            View button = list.getChildAt(0).findViewById(R.id.item_download);
            // The button's bounds converted into the list's coordinates, so the tap lands on it
            // through the list's touch dispatch.
            Rect shown = new Rect(0, 0, button.getWidth(), button.getHeight());
            list.offsetDescendantRectToMyCoords(button, shown);
            tap(list, shown.centerX(), shown.centerY());
            run(20);
            // The download service is built and started by hand from the intent the library
            // started, since Robolectric does not run started services.
            Intent download = shadowOf(library.getApplication()).getNextStartedService();
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // Waits until a row of the group has download_state 0.
            for (int i = 0; i < 100 && gifRows("_group = 'animals' AND download_state = 0") == 0; i++) {
                run(20);
            }
            // A tap at (10,10) lands on the first item, which now finishes the library with its
            // result.
            tap(list, 10, 10);
            assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
            // One sticker of type 3 on the slideshow after the result.
            assertEquals(1, activity.stickerManager.countByType(3));
        } finally {
            server.stop();
            System.clearProperty(GifLibrary.GIF_SETTING);
        }
    }

    @Test
    public void theGifBarsAddButtonOpensTheGifLibraryWhereTheTextBarWasOpen() throws Exception {
        SlideShowActivity activity = open();
        run(300);
        typeText(activity, "Hello");
        // A GIF file for the library's result to point at.
        File gif = new File(folder.getRoot(), "star.gif");
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("gif/gif_star.gif"), gif.toPath());
        activity.findViewById(R.id.GifStickerBtn).performClick();
        Intent library = shadowOf(activity).getNextStartedActivityForResult().intent;
        // fileType 1 and a filePath add the GIF, as a library pick does.
        shadowOf(activity).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("fileType", 1).putExtra("filePath", gif.getPath()));
        // the GIF tab shows the GIFs' bar; its add button adds a GIF
        activity.findViewById(R.id.GifStickerBtn).performClick();
        // With the GIF bar open, its add button opens the library again.
        activity.findViewById(R.id.sticker_control_add).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GifLibraryActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
