/*
 * Checks the picture-in-picture frame resource against a real file in the app's files directory.
 * Before the file exists, the resource reports that it is not downloaded and has no icon. Once the
 * file is created, the resource goes into an Intent extra, through a Parcel, and back with its
 * name, image path and icon intact.
 */
package com.calnovio.videoeffect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PIPResTest {

    @Test
    public void aFrameOnTheDeviceShowsItsPictureAndTravelsInThePipExtra() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "heart.png");
        PIPRes missing = new PIPRes("heart", "heart", picture.getPath());
        assertFalse(missing.isDownloaded());
        assertNull(missing.getIconFileName());

        assertTrue(picture.createNewFile());
        Intent intent = new Intent().putExtra("pip", new PIPRes("heart", "heart", picture.getPath()));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts at the first byte written; without this, the
        // Intent would be read from the end.
        parcel.setDataPosition(0);
        PIPRes received = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("pip");
        assertEquals("heart", received.getUniqueName());
        assertEquals(picture.getPath(), received.getImagePath());
        assertEquals(picture.getPath(), received.getIconFileName());
    }
}
