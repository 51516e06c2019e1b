/*
 * Opens a SingleVideoSelectorActivity subclass with
 * MultiVideoImageSelectorActivityTest.MediaProvider registered under the media store authority.
 * The test waits for the grid's adapter to fill, lays the grid out by hand, checks the first
 * cell's duration label, and checks that tapping the cell hands its content uri to onVideoClicked.
 */
package org.ixvoro.sys.sysvideoselector;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoSelectorActivityTest {

    /**
     * Supplies the callbacks the selector needs with empty bodies, except onVideoClicked, which
     * keeps its uri for the assertion.
     */
    public static class PickerActivity extends SingleVideoSelectorActivity {
        Uri clicked;

        @Override
        public void onVideoSelected(Uri uri) {
        }

        @Override
        public void onVideoClicked(Uri uri) {
            clicked = uri;
        }

        @Override
        public void onVideoChosen(Uri uri) {
        }

        @Override
        public void startVideoCapture() {
        }

        @Override
        public void showMessage(String msg) {
        }

        @Override
        public void onSelectPictureException(String err) {
        }
    }

    @Test
    public void aTappedVideoIsHandedOn() throws InterruptedException {
        Robolectric.setupContentProvider(MultiVideoImageSelectorActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.video_grid);
        // The grid fills asynchronously: up to 500 rounds of a 10 ms sleep and a main-looper idle,
        // ending once the adapter reports any item.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A RecyclerView has no child views until it is measured and laid out, so without this
        // getChildAt(0) would find nothing.
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        // The first cell must show its duration as minutes and seconds, here "1:05".
        assertEquals("1:05", ((TextView) grid.getChildAt(0).findViewById(R.id.media_duration)).getText().toString());
        grid.getChildAt(0).performClick();
        // The tap must report the uri of video row 3 on the external volume, exactly as parsed
        // here.
        assertEquals(Uri.parse("content://media/external/video/media/3"), activity.clicked);
    }
}
