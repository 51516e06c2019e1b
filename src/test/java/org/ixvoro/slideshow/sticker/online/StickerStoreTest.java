/*
 * Runs the online sticker store end to end against a local MusicServer over the temporary folder.
 * The first test points the store's config at the server through a system property, downloads a
 * group from the library's preview, returns the group's name to the library and shows the group in
 * the picker. The second test covers the store with no config set, a group whose thumbnail is
 * missing, and a paid group. StickerData's cached instance and the property are cleared around
 * every test.
 */
package org.ixvoro.slideshow.sticker.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import musicserver.MusicServer;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.slideshow.sticker.StickerView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.util.PreferenceUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs both before and after each test, so no test sees groups or a config address left by
     * another.
     */
    @Before
    @After
    public void forgetGroups() throws Exception {
        // StickerData keeps the groups of the app it was made for; each test has an app of its own.
        Field instance = StickerData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes StickerData.get build anew for the current app.
        instance.set(null, null);
        System.clearProperty(ConfigLoader.CONFIG_SETTING);
    }

    @Test
    public void groupListedByTheStoreIsDownloadedAndShownByThePicker() throws Exception {
        File group = folder.newFolder("animals");
        png(new File(group, "icon.png"), Color.RED);
        png(new File(group, "01.png"), Color.BLUE);
        png(new File(group, "02.png"), Color.GREEN);
        // Port 0 is given, and the bound address is read back through address().
        MusicServer server = new MusicServer(folder.getRoot(), 0);
        // The store reads its group list from the server's /stickers/config path named by this
        // property.
        System.setProperty(ConfigLoader.CONFIG_SETTING, server.address() + "/stickers/config");
        try {
            // As the effects screen's StickerSelectListener opens the library.
            final Activity store = Robolectric.buildActivity(LibMaterialsActivity.class,
                    new Intent().putExtra("mode", 1).putExtra("index", 0)).setup().get();
            // The list and its adapter appear only after the store has loaded, so the test waits
            // for both.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    RecyclerView list = (RecyclerView) store.findViewById(R.id.content_list);
                    return list != null && list.getAdapter() != null;
                }
            });
            RecyclerView list = (RecyclerView) store.findViewById(R.id.content_list);
            // The banner, the two groups of the app's assets, then the store's group.
            assertEquals(4, list.getAdapter().getItemCount());
            // Scrolls and idles so position 3 is laid out and has a holder.
            list.scrollToPosition(3);
            shadowOf(Looper.getMainLooper()).idle();
            View tile = list.findViewHolderForAdapterPosition(3).itemView;
            // The served folder animals is listed with a capitalised name and a free action.
            assertEquals("Animals", ((TextView) tile.findViewById(R.id.name)).getText().toString());
            assertEquals("Free", ((TextView) tile.findViewById(R.id.iv_action_name)).getText().toString());

            tile.performClick();
            // The tile starts the preview for a result, but Robolectric does not launch it, so the
            // preview is built from that intent.
            Intent previewIntent = shadowOf(store).getNextStartedActivityForResult().intent;
            final Activity preview = Robolectric.buildActivity(OnlineDownloadView.class, previewIntent).setup().get();
            assertEquals("animals", ((TextView) preview.findViewById(R.id.online_download_name)).getText().toString());
            preview.findViewById(R.id.online_download_button).performClick();
            // The preview finishes only after its download, so the test waits for that.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return preview.isFinishing();
                }
            });
            ShadowActivity shadowPreview = shadowOf(preview);
            assertEquals(Activity.RESULT_OK, shadowPreview.getResultCode());
            // The preview's result is handed to the library by hand, and the library then finishes
            // and answers with the group's name.
            shadowOf(store).receiveResult(previewIntent, Activity.RESULT_OK, shadowPreview.getResultIntent());
            assertTrue(store.isFinishing());
            String groupName = shadowOf(store).getResultIntent().getStringExtra("group_name");
            assertEquals("animals", groupName);

            // As the effects screen shows the group that the library answers with.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            StickerView picker = new StickerView(screen);
            screen.setContentView(picker);
            // The picker opens on the named group at page 2, after the app's two asset groups.
            picker.showGroup(groupName);
            shadowOf(Looper.getMainLooper()).idle();
            final ViewPager pager = (ViewPager) picker.findViewById(R.id.sticker_pager);
            assertEquals(2, pager.getCurrentItem());
            // Searches every page the pager holds for a cell 1 whose image shows the green of the
            // downloaded 02.png.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        RecyclerView.ViewHolder cell = ((RecyclerView) pager.getChildAt(i)).findViewHolderForAdapterPosition(1);
                        ImageView image = cell == null ? null : (ImageView) cell.itemView.findViewById(R.id.img_main);
                        if (image != null && image.getDrawable() instanceof BitmapDrawable
                                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == Color.GREEN) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } finally {
            // Stopped in finally, so a failed assertion still shuts the server down.
            server.stop();
        }
    }

    @Test
    public void storeWithoutItsServerOrLockedGroupsDownloadsNothing() throws Exception {
        // With the config property cleared, the store only toasts about the network.
        Activity store = Robolectric.buildActivity(LibMaterialsActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Please check your network", ShadowToast.getTextOfLatestToast());

        File group = folder.newFolder("cats");
        png(new File(group, "icon.png"), Color.RED);
        MusicServer server = new MusicServer(folder.getRoot(), 0);
        String files = server.address() + "/files/cats/";
        // Saved straight into preferences: cats has an icon on the server and one thumbnail,
        // gone.png, that the server lacks; gold is vip with a value of 30 and has no thumbnails.
        PreferenceUtil.save(store, "config", "stickerconfig", "[{uniqid:'cats',group_name:'cats',iconFileName:'"
                + files + "icon.png',thumbs:['" + files + "gone.png']},{uniqid:'gold',group_name:'gold',vip:true,vipValue:30,"
                + "iconFileName:'" + files + "icon.png',thumbs:[]}]");
        try {
            final Activity failed = Robolectric.buildActivity(OnlineDownloadView.class,
                    new Intent().putExtra("resUniqid", "cats").putExtra("download_into", 1)).setup().get();
            final View button = failed.findViewById(R.id.online_download_button);
            // The button is enabled again once the failed download ends.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return button.isEnabled();
                }
            });
            // A failed download shows a failure toast and leaves the preview open.
            assertEquals(failed.getString(R.string.sticker_download_failed), ShadowToast.getTextOfLatestToast());
            assertTrue(!failed.isFinishing());
            // After a reload, the group after the two asset groups is still of type ONLINE, so
            // nothing from the failed download is kept.
            StickerData.get(store).reload();
            assertEquals(GroupRes.GroupType.ONLINE, StickerData.get(store).getGroups().get(2).getGroupType());

            Activity locked = Robolectric.buildActivity(OnlineDownloadView.class,
                    new Intent().putExtra("resUniqid", "gold").putExtra("download_into", 1)).setup().get();
            TextView price = (TextView) locked.findViewById(R.id.online_download_button);
            // A locked group shows its price on a disabled button and keeps the progress hidden.
            assertEquals("30", price.getText().toString());
            assertTrue(!price.isEnabled());
            assertEquals(View.GONE, locked.findViewById(R.id.online_download_progress).getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Writes a solid 8 × 8 PNG of one colour, which the store and the picker can decode.
     */
    static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Polls for up to 500 × 10 ms, which is 5 s, idling the main looper on each pass so posted
     * work runs, then asserts the condition so a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
