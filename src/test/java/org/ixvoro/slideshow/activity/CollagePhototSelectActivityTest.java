package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.Arrays;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CollagePhototSelectActivityTest {

    @Test
    public void twoPickedPhotosOpenTheCollageWithTheirUris() throws InterruptedException {
        // The provider has to be registered under MediaStore.AUTHORITY before the activity is
        // built, because setup() runs onCreate, which may query the store straight away.
        Robolectric.setupContentProvider(MultiVideoImageSelectorActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
        CollagePhototSelectActivity activity = Robolectric.buildActivity(CollagePhototSelectActivity.class,
                new Intent().putExtra("menu_mode", 1)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.media_grid);
        // Polls up to 500 times, 10 ms apart (about 5 s), running the main looper's posted tasks
        // each round so a background load can deliver its rows; it stops as soon as the adapter
        // reports any item.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Robolectric lays nothing out by itself, so the grid is measured and laid out at 480x800
        // to create child views; without this getChildAt returns null.
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        // Cells 0 and 2 are tapped and cell 1 is skipped, so the assertion also shows that an
        // untapped cell is not picked.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        activity.findViewById(R.id.selected_done).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("content://media/external/images/media/2", "content://media/external/images/media/1"),
                started.getStringArrayListExtra("uris"));
    }
}
