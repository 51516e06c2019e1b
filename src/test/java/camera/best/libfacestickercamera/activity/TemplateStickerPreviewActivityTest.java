/*
 * Robolectric tests drive the photo preview screen from start to finish. A PNG written to app
 * storage is passed by path in the "bitmapio" extra, the screen decodes it into previewImage, and
 * button clicks then save it, answer the share prompt and delete it. HomePreview points the home
 * screen at the plain Activity class, so a test can read which component the delete path starts.
 * Loading and saving finish off the main thread, so each test polls a field while idling the main
 * looper before it asserts.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.support.v7.app.AlertDialog;

import camera.best.libfacestickercamera.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TemplateStickerPreviewActivityTest {

    /**
     * Subclassed only to point getHomeActivityClass at Activity. The delete test here relies on
     * that, and so does the record tests' preview routing.
     */
    public static class HomePreview extends TemplateStickerPreviewActivity {
        @Override
        public Class getHomeActivityClass() {
            return Activity.class;
        }
    }

    @Test
    public void aPhotoIsSavedToThePicturesFolderAndItsCopyDeleted() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera_ori_img.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(shot);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent().putExtra("bitmapio", shot.getPath());
        HomePreview activity = Robolectric.buildActivity(HomePreview.class, intent).setup().get();
        // Decoding finishes in the background, and the drawable stays null until it does. Polling
        // every 20 ms for at most 250 rounds allows about 5 s, and idling the looper lets the
        // posted result reach the view.
        for (int i = 0; i < 250 && activity.previewImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(activity.previewImage.getDrawable());

        activity.findViewById(R.id.ly_save).performClick();
        // sourceName stays null until the save completes, so it serves as the completion flag for
        // the same 5 s poll.
        for (int i = 0; i < 250 && activity.sourceName == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        File saved = new File(activity.sourceName);
        assertTrue(saved.exists());
        // The saved picture keeps the 30-pixel height of the 40 x 30 bitmap written above.
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getHeight());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's click is handled on the main looper, which is idled before
        // hasShared is read; the prompt dismissed this way still leaves hasShared set.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.hasShared);

        activity.findViewById(R.id.ly_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the delete with the positive button removes the saved file, starts the home
        // class and finishes the screen.
        assertFalse(saved.exists());
        assertEquals(Activity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAPhotoNotSaved() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera_ori_img.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(shot);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        HomePreview activity = Robolectric.buildActivity(HomePreview.class,
                new Intent().putExtra("bitmapio", shot.getPath())).setup().get();

        // Back is sent as a down then up pair, the way a key press arrives. With nothing saved
        // yet, the screen shows a prompt instead of finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
