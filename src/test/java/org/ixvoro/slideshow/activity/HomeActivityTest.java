/*
 * Robolectric tests of the launch flow and the home screen: the splash hands over to home after a
 * delay, home's buttons and drawer open their screens once permissions are granted, and Back
 * behaves differently with the drawer open or closed. Every screen that home starts is also built
 * from the captured intent, so a crash on start fails the test. One test serves template folders
 * through a ServerRule and points VideoSlideLoader at them through a system property that @After
 * clears.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.calnovio.videoeffect.activity.VideoSelectorActivity2;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.nio.file.Files;

import org.ixvoro.slideshow.data.VideoSlideLoader;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.videoslide.ui.VideoSlidePreview;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * These are granted together on the application shadow; until they are granted, home asks for
     * them instead of opening screens.
     */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void launcherOpensHomeAfterTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The splash starts nothing at once. Advancing the main looper clock by 1500 ms runs its
        // delayed start of HomeActivity, after which the splash is finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreensOnceStorageAndCameraAreGranted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A permission request with code 258 is made at creation. Tapping slide show without the
        // grants makes a new request with code 6 instead of opening a screen.
        assertEquals(258, shadowOf(home).getLastRequestedPermission().requestCode);
        home.findViewById(R.id.btn_slide_show).performClick();
        assertEquals(6, shadowOf(home).getLastRequestedPermission().requestCode);
        // Clears what was recorded before the grant, so opens() only sees starts made afterwards.
        shadowOf(home).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Set to 480 first, so the 720 checks below show that the slide-show button itself set
        // both dimensions.
        VideoParam.VIDEO_WIDTH = 480;
        home.findViewById(R.id.btn_slide_show).performClick();
        Intent started = opens(TemplateMultiVideoSelectorActivity.class, home);
        assertEquals(1, started.getIntExtra("menu_mode", 0));
        assertEquals(720, VideoParam.VIDEO_WIDTH);
        assertEquals(720, VideoParam.VIDEO_HEIGHT);
        home.findViewById(R.id.btn_video_editor).performClick();
        assertEquals(2, opens(TemplateMultiVideoSelectorActivity.class, home).getIntExtra("menu_mode", 0));
        home.findViewById(R.id.collage).performClick();
        assertEquals(1, opens(CollagePhototSelectActivity.class, home).getIntExtra("menu_mode", 0));
        home.findViewById(R.id.video_effect_panel).performClick();
        opens(VideoSelectorActivity2.class, home);
        home.findViewById(R.id.fl_setting).performClick();
        opens(SettingActivity.class, home);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back leaves home open and the second one finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    /**
     * Provides a temporary folder and a server over it, through folder.server.
     */
    @Rule
    public ServerRule folder = new ServerRule();

    @After
    public void clearSetting() {
        System.clearProperty(VideoSlideLoader.CONFIG_SETTING);
    }

    @Test
    public void homeShowsTheServedTemplatesAndATapOpensThePreview() throws Exception {
        for (String name : new String[] {"Birthday", "Wedding"}) {
            // Each folder holding a config.json is expected to appear as one template named after
            // the folder, Birthday first and Wedding second.
            Files.write(new File(folder.newFolder(name), "config.json").toPath(), "{\"layers\":[{\"resIndex\":1}]}".getBytes("UTF-8"));
        }
        System.setProperty(VideoSlideLoader.CONFIG_SETTING, folder.server.address() + "/videoslide/list");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // waitFor polls until the template panel becomes visible, which happens once the served
        // list has loaded.
        waitFor(() -> home.findViewById(R.id.home_slide_p).getVisibility() == View.VISIBLE);
        View root = home.getWindow().getDecorView();
        // The decor view is measured at exactly 320x470 so the list creates views for both
        // templates.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_slide_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Birthday", ((TextView) list.getChildAt(0).findViewById(R.id.slide_lib_item_name)).getText().toString());
        assertEquals("Wedding", ((TextView) list.getChildAt(1).findViewById(R.id.slide_lib_item_name)).getText().toString());

        shadowOf(home).clearNextStartedActivities();
        // The second cell is tapped, and the preview is then built from the captured intent to
        // check that the name "Wedding" is carried over.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoSlidePreview.class.getName(), started.getComponent().getClassName());
        VideoSlidePreview preview = Robolectric.buildActivity(VideoSlidePreview.class, started).setup().get();
        assertEquals("Wedding", ((TextView) preview.findViewById(R.id.video_slide_name)).getText().toString());
    }

    /** The screen that home started, opened as the app opens it (it must start without a crash). */
    private static Intent opens(Class<? extends android.app.Activity> screen, HomeActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, and idling runs what they posted, so a crash in
        // either fails the calling test.
        Robolectric.buildActivity(screen, started).setup();
        ShadowLooper.idleMainLooper();
        return started;
    }

    @Test
    public void settingsOpenAboutWhichShowsTheVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The version text is read from the About screen reached through Settings, and Back on
        // that screen finishes it.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_info)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    // With the menu drawer open, Back closes it, so the two presses that end home take one more.
    @Test
    public void backClosesAnOpenDrawerFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the drawer open, the first Back only closes the drawer, so after two presses home
        // is still open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
    }

    // A picked track whose content Uri names no file: home says so instead of opening the editor on "null".
    @Test
    public void aPickedTrackWithoutAFileOpensNoEditor() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        // Delivers a result for request code 256 whose content Uri resolves to no file in the test
        // environment. Home must then start nothing.
        home.onActivityResult(256, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
